/*
 * Concrete binding for the workbench layout. The public constructor has mapBindings place the root
 * at slot 0 and seven id-mapped views at slots 1 to 7 of an eight-slot array. The private
 * constructor casts those slots in the order the base constructor takes them. One dirty-flag word
 * under the instance lock records a pending pass: invalidateAll sets it and requests a rebind,
 * hasPendingBindings tests it, and executeBindings clears it.
 */
package com.teldevia.serve.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldevia.serve.R;
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel;
import com.youth.banner.Banner;

public class WorkbenchBindingImpl extends WorkbenchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The indices are tied to the casts in the private constructor. For example, refreshLayout
        // at 2 is cast to SmartRefreshLayout, so reordering one side without the other breaks
        // construction.
        sViewsWithIds.put(R.id.rootViewFl, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.textView_title, 4);
        sViewsWithIds.put(R.id.orderTaskRecyclerView, 5);
        sViewsWithIds.put(R.id.textView_notcertified, 6);
        sViewsWithIds.put(R.id.workAreaRecyclerView, 7);
    }

    private long mDirtyFlags;

    @NonNull
    private final FrameLayout mRootView;

    public WorkbenchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WorkbenchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Banner) bindings[3]
                , (RecyclerView) bindings[5]
                , (SmartRefreshLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[7]
        );
        this.mDirtyFlags = -1L;
        mRootView = (FrameLayout) bindings[0];
        mRootView.setTag(null);
        // setRootTag associates the root with this binding. invalidateAll then schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending work until executeBindings resets it.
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
        // Returns true only for id 1. A non-null argument of another type fails the cast with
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
            // The read and the reset happen inside the lock invalidateAll uses. An invalidation
            // arriving mid-pass therefore survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
