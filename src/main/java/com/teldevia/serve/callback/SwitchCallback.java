/*
 * Declares one hook setting a boolean for a non-null key, with the same signature as
 * ChangeOrderCallback's setChecked.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface SwitchCallback {
    void setChecked(@NotNull String key, boolean value);
}
