/*
 * Concrete binding for the web view error layout. mapBindings fills a three-slot array: slot 0 is
 * the resizable root, slot 1 the error layout and slot 2 the web view. The private constructor
 * casts those slots for the base class and then clears the root and error layout tags. Rebinding
 * is tracked by one dirty-flag word under the instance lock, set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings.
 */
package com.teldevia.serve.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldevia.serve.R;
import com.teldevia.serve.erp.normalWebView.NewWebView;
import com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel;
import com.teldevia.serve.view.ResizeRelativeLayout;

public class WebViewErrorBindingImpl extends WebViewErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Only the web view is mapped by id. Slot 1, cast to the error layout, is not listed here,
        // so mapBindings has to fill it from a binding tag on that view.
        sViewsWithIds.put(R.id.webView, 2);
    }

    private long mDirtyFlags;

    @NonNull
    private final ResizeRelativeLayout mRootView;

    public WebViewErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3: root at 0, error layout at 1, web view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WebViewErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (NewWebView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        mRootView = (ResizeRelativeLayout) bindings[0];
        mRootView.setTag(null);
        // Clears the binding tag used during mapping, as is done for the root. errorLayout is
        // already set by the base constructor at this point.
        errorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 returns true. A non-null value that is not the profile view model throws
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((ErpProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ErpProfileViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed under the same lock as invalidateAll, so no concurrent
            // invalidation is dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
