/*
 * Abstract base for the shop home binding. The subclass passes in two RecyclerViews, a Banner, a
 * SmartRefreshLayout, a text view, two linear layouts, an image view and a relative layout. Only
 * the component, root and local field count reach ViewDataBinding.
 */
package com.teldevia.serve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class ShopHomeBinding extends ViewDataBinding {
  protected ShopHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView actionRecyclerView, Banner banner, RecyclerView carShoppingRecyclerView,
      TextView inputLL, SmartRefreshLayout refreshLayout, LinearLayout rootLL, ImageView searchImage,
      RelativeLayout searchRl, LinearLayout upLoadCarLL) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
