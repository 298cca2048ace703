/*
 * Connects an H5 face-verification page to the device camera. setWebViewSettings prepares the
 * WebView. When the page's file chooser fires, recordVideoForApi21 checks whether the request is
 * for video; if so, it keeps the page's callback and starts a video-capture activity. The host
 * activity must then pass its onActivityResult arguments to receiveH5FaceVerifyResult, which
 * answers the page and drops the stored callback. The callback lives in one shared instance, so
 * only one capture is pending at a time.
 */
package com.teldevia.serve.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Lets an H5 face-verification page run in a WebView: the settings it needs, and its video
 * capture (an &lt;input type="file" accept="video/*"&gt;) answered with a front-camera recording.
 */
public class WBH5FaceVerifySDK {
    private static final int VIDEO_REQUEST = 0x11;
    private static WBH5FaceVerifySDK instance;
    private ValueCallback<Uri[]> filePathCallback;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Appends the two tokens to the existing user agent rather than replacing it, so the page
        // still sees the WebView's normal identification.
        settings.setUserAgentString(settings.getUserAgentString() + ";webank/h5face;webank/1.0");
    }

    /**
     * Takes over the page's file request when it asks for a video; false leaves it to the caller.
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        // Without parameters or accept types the request cannot be classified, so it is left to
        // the caller.
        if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null) {
            return false;
        }
        boolean wantsVideo = false;
        // Every entry is checked, so one video type among image types is enough to claim the
        // request.
        for (String type : fileChooserParams.getAcceptTypes()) {
            if (type != null && type.contains("video")) {
                wantsVideo = true;
            }
        }
        if (!wantsVideo) {
            return false;
        }
        // Kept until receiveH5FaceVerifyResult answers it; a later request replaces it.
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Front camera, as the verification films the user's face.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        // These extras are hints outside the ACTION_VIDEO_CAPTURE contract, so a camera app may
        // ignore them and use its own default camera.
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
        return true;
    }

    /**
     * Hands the recording to the page; true when the result was the recording's (the page's image
     * chooser answers under the same request code and is left to the caller).
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        // A result with this code but no stored callback returns false, so the caller's own
        // handling still runs.
        if (requestCode != VIDEO_REQUEST || filePathCallback == null) {
            return false;
        }
        // A cancelled capture, missing data or a missing uri all become null, which tells the page
        // that no file was chosen.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared so that a repeated result cannot answer the page twice.
        filePathCallback = null;
        return true;
    }
}
