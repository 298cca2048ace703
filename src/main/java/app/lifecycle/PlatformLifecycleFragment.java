/*
 * Framework Fragment that forwards its start, stop, destroy-view and destroy callbacks to one
 * LifecycleListener, each after the superclass call. setLifecycleListener must run before the
 * fragment starts, because every callback calls the listener without a null check.
 */
package app.lifecycle;

import android.app.Fragment;

import app.logging.Log2;

public class PlatformLifecycleFragment extends Fragment {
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
