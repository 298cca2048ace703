// Stand-in for XPopup 1.x (not served here): the big-image viewer behind XPopup.asImageViewer, a
// full-screen dark popup showing one picture through the given XPopupImageLoader; a tap closes it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Unlike XPopup's image viewer, this stub shows one picture that cannot be zoomed, paged or saved,
 * never calls getImageFile, and uses srcView only for its drawable, not for an opening animation.
 */
public class ImageViewerPopupView extends BasePopupView {

    private Object url;
    private XPopupImageLoader imageLoader;
    private ImageView srcView;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    /** The picture to show and, as placeholder, the drawable of the thumbnail it was opened from. */
    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        this.url = url;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.FILL;
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        setBackgroundColor(Color.BLACK);
        int height = getResources().getDisplayMetrics().heightPixels;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (srcView != null) {
            imageView.setImageDrawable(srcView.getDrawable());
        }
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        if (imageLoader != null) {
            imageLoader.loadImage(0, url, imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
