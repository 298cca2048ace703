/*
 * Abstract base for the workbench binding. The subclass passes in a Banner, two RecyclerViews, a
 * SmartRefreshLayout, a linear layout and two text views. Only the component, root and local field
 * count go on to ViewDataBinding.
 */
package com.teldevia.serve.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class WorkbenchBinding extends ViewDataBinding {
  protected WorkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RecyclerView orderTaskRecyclerView, SmartRefreshLayout refreshLayout,
      LinearLayout rootViewFl, TextView textViewNotcertified, TextView textViewTitle,
      RecyclerView workAreaRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
