/*
 * Concrete binding for the shop home layout. ViewDataBinding.mapBindings walks the inflated tree
 * into a ten-slot array, with the root at slot 0 and nine id-mapped views at 1 to 9. The private
 * constructor casts those slots into the argument order of the base constructor. Pending work is
 * one dirty-flag word under the instance lock: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings checks it, and executeBindings resets it.
 */
package com.teldevia.serve.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldevia.serve.R;
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel;
import com.youth.banner.Banner;

public class ShopHomeBindingImpl extends ShopHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Each index here must match a cast in the private constructor. For example, inputLL at 4
        // is cast to TextView, so the view with that id must be a TextView or construction fails.
        sViewsWithIds.put(R.id.rootLL, 1);
        sViewsWithIds.put(R.id.searchRl, 2);
        sViewsWithIds.put(R.id.searchImage, 3);
        sViewsWithIds.put(R.id.inputLL, 4);
        sViewsWithIds.put(R.id.upLoadCarLL, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.banner, 7);
        sViewsWithIds.put(R.id.actionRecyclerView, 8);
        sViewsWithIds.put(R.id.carShoppingRecyclerView, 9);
    }

    private long mDirtyFlags;

    @NonNull
    private final FrameLayout mRootView;

    public ShopHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: one for the root and one for each of the nine mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ShopHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[8]
                , (Banner) bindings[7]
                , (RecyclerView) bindings[9]
                , (TextView) bindings[4]
                , (SmartRefreshLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (LinearLayout) bindings[5]
        );
        this.mDirtyFlags = -1L;
        mRootView = (FrameLayout) bindings[0];
        mRootView.setTag(null);
        // setRootTag associates the root view with this binding before the first pass is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Nonzero flags mean a pass is pending. executeBindings sets them back to 0.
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
        // Returns true only for id 1. A non-null value of the wrong type fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((ErpHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ErpHomeViewModel ViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset share the lock with invalidateAll. An invalidation during
            // this pass either lands before the read or stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
