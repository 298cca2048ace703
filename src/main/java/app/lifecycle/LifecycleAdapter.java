/*
 * Supplies empty start, stop and destroy callbacks; subclasses of this abstract class must still
 * implement onDestroyView.
 */
package app.lifecycle;

public abstract class LifecycleAdapter implements LifecycleListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
