// Stand-in for the project's own big-image preview builder over XPopup (missing from the sources):
// delegates to dialog.popup.builder.ImageLoaderBuilder, which does the work.
package image.preview.popup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageLoaderBuilder {

    private final dialog.popup.builder.ImageLoaderBuilder builder;

    private ImageLoaderBuilder(Context context) {
        this.builder = dialog.popup.builder.ImageLoaderBuilder.with(context);
    }

    public static ImageLoaderBuilder from(Context context) {
        return new ImageLoaderBuilder(context);
    }

    /** Shows the picture at url full screen, loaded by imageLoader, opened from imageView. */
    public ImageLoaderBuilder setImage(ImageView imageView, Object url, XPopupImageLoader imageLoader) {
        builder.setImage(imageView, url, imageLoader);
        return this;
    }

    public void show() {
        builder.show();
    }
}
