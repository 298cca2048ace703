/*
 * Turns an ArrayMap of upload arguments into a multipart form body in which each file part streams
 * through ProgressRequestBody. convert first takes the progress emitter out of the map and stores
 * it in a field. buildMultipart then hands that emitter to every part and finally gives it the
 * summed file sizes as the total for percentages.
 */
package com.teldevia.serve.converter;

import android.util.ArrayMap;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.teldevia.serve.upload.UploadProgressEmitter;
import com.teldevia.serve.upload.body.ProgressRequestBody;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class MultipartBodyConverter implements Converter<ArrayMap<String, Object>, RequestBody> {

    UploadProgressEmitter subscriber;

    @Override
    public RequestBody convert(ArrayMap<String, Object> map) throws IOException {
        // This is stored in a field before building because buildMultipart reads the emitter from
        // the field, not from the map.
        subscriber = (UploadProgressEmitter) map.get("LoadOnSubscribe");
        // filePathList is checked before files, so a map holding both builds the body from the
        // path strings.
        if (map.containsKey("filePathList")) {
            return buildMultipart((List<String>) map.get("filePathList"));

        } else if (map.containsKey("files")) {
            return buildMultipart((List<File>) map.get("files"));
        }

        // With neither key present, no body is built and null is returned.
        return null;
    }

    public synchronized <T> MultipartBody buildMultipart(List<T> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        long sumLeng = 0;
        for (T pathParam : params) {
            File file;
            if (pathParam instanceof File) {
                file = (File) pathParam;
            } else if (pathParam instanceof String) {
                file = new File((String) pathParam);

            } else {
                // An element that is neither a File nor a String ends the loop, so later elements
                // are dropped and the parts already added stay; for example, [File a, 42, File b]
                // uploads only a.
                break;
            }
            sumLeng += file.length();
            ProgressRequestBody requestBody = new ProgressRequestBody(
                    file, "multipart/form-data", subscriber);
            // Every part uses the same form field name, "file", with the file's own name as the
            // filename.
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        // The total is the sum of the lengths of the parts added, e.g. 300 and 700 bytes give
        // 1000, which onRead divides into the bytes read.
        subscriber.setTotalLength(sumLeng);
        return builder.build();
    }
}
