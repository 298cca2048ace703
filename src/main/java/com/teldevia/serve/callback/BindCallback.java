package com.teldevia.serve.callback;

import org.jetbrains.annotations.NotNull;

/**
 * ignoreOrder and updateInfo take identical parameters; only the method name distinguishes them.
 */
public interface BindCallback {
    void ignoreOrder(@NotNull String account, @NotNull String password);
    void updateInfo(@NotNull String account, @NotNull String password);
    void destroy();
}
