/*
 * Builds WeChat media messages and sends them through the app-wide WeChat API. Web pages are sent
 * at once with a thumbnail the caller already prepared. Pictures are first loaded on a ThreadUtils
 * task, then get a thumbnail from compressThumbnail before being sent. send labels each request
 * with a transaction string of type plus time, and the outcome arrives later in WXEntryActivity as
 * a share result.
 */
package com.teldevia.serve.wxapi.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.teldevia.serve.model.WechatShareModel;
import com.teldevia.serve.view.CustomerApplication;
import com.teldevia.serve.view.utils.ThreadUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares web pages and pictures to WeChat (chat or moments, by the model's scene).
 */
public class WechatShareTools {

    /** Thumbnails are scaled to fit this many pixels a side. */
    private static final int THUMB_SIZE = 150;

    /**
     * A page: url, title, description and the compressed thumbnail in bitmapData.
     */
    public static void shareWebPage(WechatShareModel model) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = model.getUrl();
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = model.getTitle();
        msg.description = model.getDesc();
        // The model's bytes are used as given; compressThumbnail is not applied on this path.
        msg.thumbData = model.getBitmapData();
        send("webpage", msg, model.scene);
    }

    /**
     * A picture, given in img as an http(s) address or as base64 (with or without a data: prefix).
     * It is fetched off the main thread.
     */
    public static void sharePicture(WechatShareModel model) {
        // The fields are read before the task starts, so later changes to the model do not reach
        // it.
        final String img = model.getImg();
        final int scene = model.scene;
        ThreadUtils.INSTANCE.addTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    // Anything starting with http is fetched over the network; everything else is
                    // decoded as base64.
                    if (img.startsWith("http")) {
                        InputStream in = new URL(img).openStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } else {
                        // indexOf returns -1 when there is no comma, so substring(0) keeps the
                        // whole string; with a data: prefix, everything up to and including the
                        // comma is dropped.
                        byte[] bytes = Base64.decode(img.substring(img.indexOf(',') + 1), Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (Exception e) {
                    // Network, decode and base64 errors end the task without sending, so no share
                    // result follows.
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                // The full bitmap goes into the image object; only the thumbnail is scaled and
                // compressed to 32000 bytes.
                msg.thumbData = compressThumbnail(bitmap, 32000, false, true);
                send("img", msg, scene);
            }
        });
    }

    /**
     * JPEG bytes of the bitmap at most maxBytes long (WeChat refuses thumbnails over 32 KB),
     * lowering the quality step by step. scale first shrinks it to a 150-pixel thumbnail;
     * recycle frees the source bitmap afterwards.
     */
    public static byte[] compressThumbnail(Bitmap bitmap, int maxBytes, boolean recycle, boolean scale) {
        if (bitmap == null) {
            return null;
        }
        Bitmap source = bitmap;
        if (scale) {
            // The ratio is 150 divided by the longer side, never above 1: a 600×400 bitmap gives
            // 0.25 and a 150×100 thumbnail, while smaller images keep their size.
            float ratio = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            source = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                    Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Quality drops by 10 from 100 while the output is too large, for at most ten encodings;
        // at quality 10 the bytes are returned even if they still exceed maxBytes.
        source.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            out.reset();
            quality -= 10;
            source.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The scaled copy is freed only when it is a separate object from the caller's bitmap.
        if (source != bitmap) {
            source.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    private static void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // The outcome is not known here; WeChat answers later through WXEntryActivity.
        CustomerApplication.instance.mWxApi.sendReq(req);
    }
}
