// Stand-in for the hjq Toast library's ToastUtils under the project's package ui.toast.util (not
// served here): init(Application) once, an optional gravity for every toast, then show(text) or
// show(@StringRes id) from any thread shows an android.widget.Toast, replacing the one on screen.
package ui.toast.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static Handler sHandler;
    private static Toast sToast;
    private static boolean sGravitySet;
    private static int sGravity;
    private static int sXOffset;
    private static int sYOffset;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravitySet = true;
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(int id) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        show(sApplication.getText(id));
    }

    public static void show(final CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        if (sGravitySet) {
            sToast.setGravity(sGravity, sXOffset, sYOffset);
        }
        sToast.show();
    }
}
