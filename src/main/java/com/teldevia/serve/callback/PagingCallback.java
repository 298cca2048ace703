/*
 * Declares an argument-free reload hook and a page-range setter taking an index and a total.
 */
package com.teldevia.serve.callback;

public interface PagingCallback {
    void reload();
    void setPageRange(int index, int total);
}
