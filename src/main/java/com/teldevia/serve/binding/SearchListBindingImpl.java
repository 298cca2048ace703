/*
 * Binds a search list layout rooted in a FrameLayout. mapBindings fills a thirteen-slot array from
 * the view IDs below, and the private constructor casts each slot to the view type
 * SearchListBindingBase expects, then requests a first pass. A profile view model can be passed
 * under variable id 1, but the setter keeps nothing. executeBindings therefore has no expressions
 * to evaluate and only resets the dirty flags.
 */
package com.teldevia.serve.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.teldevia.serve.R;

public class SearchListBindingImpl extends SearchListBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 are keyed by view ID; slot 0 is the root FrameLayout and has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editText_search, 1);
        sViewsWithIds.put(R.id.imageView_clear, 2);
        sViewsWithIds.put(R.id.textView_search, 3);
        sViewsWithIds.put(R.id.recyclerView_type, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.linearLayout_date, 6);
        sViewsWithIds.put(R.id.textView_month, 7);
        sViewsWithIds.put(R.id.textView_year, 8);
        sViewsWithIds.put(R.id.recyclerView_date, 9);
        sViewsWithIds.put(R.id.recyclerView_content, 10);
        sViewsWithIds.put(R.id.linearLayout_orderInput, 11);
        sViewsWithIds.put(R.id.linearLayout_addCar, 12);
    }
    private final android.widget.FrameLayout mboundView0;

    public SearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 is one more than the highest slot used, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // linearLayoutAddCar, the third parameter, takes bindings[12], while linearLayoutDate
        // takes bindings[6].
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.teldevia.serve.view.widgets.AttachButton) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (com.teldevia.serve.view.widgets.AttachButton) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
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
                    // The invalidate flag here is 0x2; any non-zero value keeps hasPendingBindings
                    // true until executeBindings resets the field to 0.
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
        // Only id 1 is accepted; any other id returns false, reporting the variable as not set.
        if (1 == variableId) {
            setProfileViewModel((com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The body is empty: the model is neither stored nor marks a flag, so calling this schedules
     * no rebind.
     */
    public void setProfileViewModel(com.teldevia.serve.erp.viewmodel2.ErpProfileViewModel ProfileViewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock; no view is updated afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
