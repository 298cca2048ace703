/*
 * Callback that receives one int value each time it is notified.
 */
package app.drawing;

public interface IntValueListener {

    void onValueChanged(int source);

}
