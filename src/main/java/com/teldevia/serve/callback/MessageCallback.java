/*
 * Declares message-list outcomes whose fail, unlike most fail hooks in this package, carries a
 * non-null message string, plus onListMessageCenter taking one MessageBean.
 */
package com.teldevia.serve.callback;

import com.teldevia.serve.erp.bean.MessageBean;
import com.teldevia.serve.model.MessageListModel;

import org.jetbrains.annotations.NotNull;

public interface MessageCallback {
    void onGetMessageListSuccess(@NotNull MessageListModel result);
    void onGetMessageListFail(@NotNull String message);
    void onListMessageCenter(@NotNull MessageBean message);
}
