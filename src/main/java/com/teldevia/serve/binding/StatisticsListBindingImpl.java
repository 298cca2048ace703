/*
 * Binds a statistics list layout rooted in a FrameLayout. mapBindings gathers sixteen slots by
 * view ID, and the private constructor casts them into StatisticsListBindingBase's parameter order
 * and requests a first pass. Variable id 1 is routed to a profile view model setter that stores
 * nothing, so no view depends on data. Each rebind only swaps the dirty flags back to zero under
 * the lock.
 */
package com.teldevia.serve.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.teldevia.serve.R;

public class StatisticsListBindingImpl extends StatisticsListBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 15 come from these view IDs; slot 0, the FrameLayout root, has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editText_search, 1);
        sViewsWithIds.put(R.id.textView_search, 2);
        sViewsWithIds.put(R.id.textView_all, 3);
        sViewsWithIds.put(R.id.textView_rent, 4);
        sViewsWithIds.put(R.id.textView_idle, 5);
        sViewsWithIds.put(R.id.textView_waitDelivery, 6);
        sViewsWithIds.put(R.id.textView_waitClose, 7);
        sViewsWithIds.put(R.id.linearLayout_date, 8);
        sViewsWithIds.put(R.id.textView_month, 9);
        sViewsWithIds.put(R.id.textView_year, 10);
        sViewsWithIds.put(R.id.recyclerView_date, 11);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 12);
        sViewsWithIds.put(R.id.recyclerView_content, 13);
        sViewsWithIds.put(R.id.linearLayout_orderInput, 14);
        sViewsWithIds.put(R.id.linearLayout_addCar, 15);
    }
    private final android.widget.FrameLayout mboundView0;

    public StatisticsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 slots cover the root plus the fifteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private StatisticsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order: textViewAll takes bindings[3] and textViewIdle
        // takes bindings[5], matching the IDs above. The views in slots 8, 14 and 15 are cast to
        // LinearLayout here.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // initialize mboundView0
        mboundView0 = (android.widget.FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // 0x2 is the only flag set, and any non-zero value counts as pending in
                    // hasPendingBindings.
                    dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; other ids return false and set nothing.
        if (1 == variableId) {
            setProfileViewModel((com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The body is empty: the model is not kept and no flag changes, so no rebind follows.
     */
    public void setProfileViewModel(com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel ProfileViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags under the lock; there is no bound expression to run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Every bit starts set, so the binding is pending until invalidateAll and the first
     * executeBindings run.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
