// Stand-in for the project's own popup builder over XPopup (missing from the sources): delegates to
// dialog.popup.builder.ImageLoaderBuilder, which does the work.
package ui.dialog.core;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class ImageLoaderBuilder {

    private final dialog.popup.builder.ImageLoaderBuilder builder;

    private ImageLoaderBuilder(Context context) {
        this.builder = dialog.popup.builder.ImageLoaderBuilder.with(context);
    }

    public static ImageLoaderBuilder with(Context context) {
        return new ImageLoaderBuilder(context);
    }

    /** The popup to show. */
    public ImageLoaderBuilder setContent(BasePopupView popupView) {
        builder.setCustomView(popupView);
        return this;
    }

    public void show() {
        builder.show();
    }
}
