/*
 * Callback told which Item was added or removed.
 */
package app.drawing;

import app.model.Item;

public interface StateChangeListener {
    void onItemAdded(Item item);

    void onItemRemoved(Item item);
}
