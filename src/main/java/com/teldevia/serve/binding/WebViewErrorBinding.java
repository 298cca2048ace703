/*
 * Abstract base for the web view error binding. It keeps the rlError layout argument as the public
 * errorLayout field and forwards the component, root and local field count to ViewDataBinding.
 */
package com.teldevia.serve.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.teldevia.serve.erp.normalWebView.NewWebView;

public abstract class WebViewErrorBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout errorLayout;

  protected WebViewErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout rlError, NewWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = rlError;
  }
}
