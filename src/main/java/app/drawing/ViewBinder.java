/*
 * Callback that fills a given View from one Item.
 */
package app.drawing;

import android.view.View;

import app.model.Item;

public interface ViewBinder {
    void bind(View view, Item value);
}
