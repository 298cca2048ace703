/*
 * AndroidX counterpart of PlatformLifecycleFragment with the same forwarding. Each of the four
 * callbacks calls the superclass first and then the LifecycleListener, which must be set before
 * onStart because none of the calls checks it for null.
 */
package app.lifecycle;

import androidx.fragment.app.Fragment;

import app.logging.Log2;

public class SupportLifecycleFragment extends Fragment {
    LifecycleListener lifecycleListener;

    public void setLifecycleListener(LifecycleListener lifecycle) {
        this.lifecycleListener = lifecycle;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log2.log("onStart: ");
        lifecycleListener.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleListener.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleListener.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log2.log("onDestroy: ");
        lifecycleListener.onDestroy();
    }
}
