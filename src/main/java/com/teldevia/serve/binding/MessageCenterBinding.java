/*
 * Abstract base for the message center binding. Its constructor receives three frame layouts, a
 * linear layout, a RecyclerView, a SwipeRefreshLayout and three text views mapped by the subclass.
 * It passes only the component, root and local field count on to ViewDataBinding.
 */
package com.teldevia.serve.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class MessageCenterBinding extends ViewDataBinding {
  protected MessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutActivity, FrameLayout frameLayoutSystem, FrameLayout frameLayoutWork,
      LinearLayout linearLayoutContact, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, TextView textViewNoticeActivity,
      TextView textViewNoticeSystem, TextView textViewNoticeWork) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
