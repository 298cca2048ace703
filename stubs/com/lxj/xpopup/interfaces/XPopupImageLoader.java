// Stand-in for XPopup 1.x (not served here): how the image viewer loads the picture it shows
// (loadImage) and fetches it as a file (getImageFile).
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
