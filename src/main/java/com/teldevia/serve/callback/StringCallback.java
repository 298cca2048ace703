/*
 * Declares account-related actions whose string arguments are all non-null. submitAll takes five
 * strings, save and update share one three-string signature, and clear takes none.
 */
package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

public interface StringCallback {
    void submitAll(@NotNull String phone, @NotNull String code, @NotNull String account,
                   @NotNull String password, @NotNull String key);
    void validate(@NotNull String account);
    void save(@NotNull String account, @NotNull String password, @NotNull String key);
    void update(@NotNull String account, @NotNull String password, @NotNull String key);
    void clear();
    void open(@NotNull String password);
    void select(@NotNull String account);
}
