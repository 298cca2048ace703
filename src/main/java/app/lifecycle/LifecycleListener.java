/*
 * Four fragment lifecycle callbacks that both lifecycle fragments forward to.
 */
package app.lifecycle;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();

}
