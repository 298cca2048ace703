/*
 * Holds the views for a banner layout's binding: the constructor takes six views from the subclass
 * and passes the binding component, root and observed-field count to ViewDataBinding. Of the six
 * views it keeps only linearLayoutContainer, exposed as the final container field.
 */
package com.teldevia.serve.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BannerBindingBase extends ViewDataBinding {
    protected BannerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.youth.banner.Banner banner
        , android.widget.LinearLayout includeBanner
        , android.widget.LinearLayout linearLayoutContainer
        , androidx.core.widget.NestedScrollView nestedScrollView
        , android.widget.RelativeLayout relativeLayoutLocPermission
        , android.widget.TextView textViewToGranted
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = linearLayoutContainer;
    }
    public final android.widget.LinearLayout container;
}
