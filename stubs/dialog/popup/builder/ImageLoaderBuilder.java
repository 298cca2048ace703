// Stand-in for the project's own popup builder over XPopup (missing from the sources): picks the
// popup (a custom popup view, or the big-image viewer), how it may be closed, and shows it. The
// ImageLoaderBuilder classes of image.preview.builder, image.preview.popup, image.viewer.builder and
// ui.dialog.core delegate to this one.
package dialog.popup.builder;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageLoaderBuilder {

    private final XPopup xPopup;

    private ImageLoaderBuilder(Context context) {
        this.xPopup = XPopup.get(context);
    }

    public static ImageLoaderBuilder with(Context context) {
        return new ImageLoaderBuilder(context);
    }

    public static ImageLoaderBuilder create(Context context) {
        return new ImageLoaderBuilder(context);
    }

    /** The popup to show. */
    public ImageLoaderBuilder setCustomView(BasePopupView popupView) {
        xPopup.asCustom(popupView);
        return this;
    }

    public ImageLoaderBuilder setPopupView(BasePopupView popupView) {
        return setCustomView(popupView);
    }

    public ImageLoaderBuilder popup(BasePopupView popupView) {
        return setCustomView(popupView);
    }

    /** Shows the picture at url full screen, loaded by imageLoader, opened from imageView. */
    public ImageLoaderBuilder setImage(ImageView imageView, Object url, XPopupImageLoader imageLoader) {
        xPopup.asImageViewer(imageView, url, imageLoader);
        return this;
    }

    /** Whether a tap outside the popup closes it. */
    public ImageLoaderBuilder setOutCancel(boolean outCancel) {
        xPopup.dismissOnTouchOutside(outCancel);
        return this;
    }

    /** Whether the popup may be closed other than by its own views: by a tap outside or by back. */
    public ImageLoaderBuilder setCancelable(boolean cancelable) {
        xPopup.dismissOnTouchOutside(cancelable);
        xPopup.dismissOnBackPressed(cancelable);
        return this;
    }

    /**
     * The popups shown here draw their own cancel text (NormalDialog hides it itself), so this
     * builder has no cancel text of its own to show or hide.
     */
    public ImageLoaderBuilder setShowCancelText(boolean showCancelText) {
        return this;
    }

    public ImageLoaderBuilder dismissOnTouchOutside(boolean dismiss) {
        xPopup.dismissOnTouchOutside(dismiss);
        return this;
    }

    public ImageLoaderBuilder dismissOnBackPressed(boolean dismiss) {
        xPopup.dismissOnBackPressed(dismiss);
        return this;
    }

    public void show() {
        xPopup.show();
    }
}
