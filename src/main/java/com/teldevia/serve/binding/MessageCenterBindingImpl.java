/*
 * Concrete binding for the message center layout. The public constructor lets
 * ViewDataBinding.mapBindings fill a ten-slot array with the root and nine views looked up by id.
 * The private constructor casts each slot to its view type in the order the base constructor
 * expects. A single dirty-flag word, guarded by the instance lock, tracks whether a binding pass
 * is owed: invalidateAll raises it and requests a rebind, hasPendingBindings tests it, and
 * executeBindings clears it.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teldevia.serve.R;
import com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel;

public class MessageCenterBindingImpl extends MessageCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Indices begin at 1 because slot 0 is the root. For example, bindings[9] becomes the
        // RecyclerView only because its id is mapped to 9 here.
        sViewsWithIds.put(R.id.linearLayout_contact, 1);
        sViewsWithIds.put(R.id.frameLayout_system, 2);
        sViewsWithIds.put(R.id.textView_notice_system, 3);
        sViewsWithIds.put(R.id.frameLayout_activity, 4);
        sViewsWithIds.put(R.id.textView_notice_activity, 5);
        sViewsWithIds.put(R.id.frameLayout_work, 6);
        sViewsWithIds.put(R.id.textView_notice_work, 7);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }

    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mRootView;

    public MessageCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MessageCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[9]
                , (SwipeRefreshLayout) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
        );
        this.mDirtyFlags = -1L;
        mRootView = (LinearLayout) bindings[0];
        mRootView.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then queues the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The nonzero value 0x2 makes hasPendingBindings report true until the next
            // executeBindings.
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
        // Variable id 1 returns true and any other id false. A non-null argument that is not the
        // profile view model throws ClassCastException.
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
            // The flags are taken and zeroed inside the lock that invalidateAll also holds. A
            // concurrent invalidation is therefore never lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
