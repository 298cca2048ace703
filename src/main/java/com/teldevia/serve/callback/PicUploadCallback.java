/*
 * Declares picture-info and upload success/fail pairs; the upload methods match the other upload
 * hooks in this package by signature.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.model.PicInfoModel;
import com.teldevia.serve.model.UploadModel;

import org.jetbrains.annotations.NotNull;

public interface PicUploadCallback {
    void getPicSucess(@NotNull PicInfoModel picInfo);
    void getPicError();
    void onUploadSuccess(@NotNull UploadModel upload, int total);
    void onUploadFail();
}
