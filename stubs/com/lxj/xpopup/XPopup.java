// Stand-in for XPopup 1.x (not served here): the entry point. XPopup.get(context) gives a builder;
// asCustom(popup) or asImageViewer(...) picks the popup, dismissOnTouchOutside / dismissOnBackPressed
// set how it may be closed, and show() shows it.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    private final Context context;
    private BasePopupView popupView;
    private Boolean dismissOnTouchOutside;
    private Boolean dismissOnBackPressed;

    private XPopup(Context context) {
        this.context = context;
    }

    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    public XPopup dismissOnTouchOutside(Boolean dismiss) {
        this.dismissOnTouchOutside = dismiss;
        return this;
    }

    public XPopup dismissOnBackPressed(Boolean dismiss) {
        this.dismissOnBackPressed = dismiss;
        return this;
    }

    public XPopup asCustom(BasePopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    /** A full-screen viewer of the picture at url, loaded by imageLoader; srcView is its thumbnail. */
    public XPopup asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
        this.popupView = new ImageViewerPopupView(context)
                .setSingleSrcView(srcView, url)
                .setXPopupImageLoader(imageLoader);
        return this;
    }

    public BasePopupView show() {
        if (popupView == null) return null;
        if (dismissOnTouchOutside != null) popupView.setDismissOnTouchOutside(dismissOnTouchOutside);
        if (dismissOnBackPressed != null) popupView.setDismissOnBackPressed(dismissOnBackPressed);
        return popupView.show();
    }
}
