/*
 * Binds a banner layout whose root is a CoordinatorLayout. The public constructor has mapBindings
 * collect the layout's views into a seven-slot array, and the private one hands them to
 * BannerBindingBase and schedules a first pass. The binding has no variables and no observed
 * fields, so a rebind pass only clears the dirty flags that invalidateAll set.
 */
package com.teldevia.serve.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.teldevia.serve.R;

public class BannerBindingImpl extends BannerBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view ID to its slot in the bindings array; slot 0 is the root and slot 1,
     * the container, has no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout_locPermission, 2);
        sViewsWithIds.put(R.id.textView_toGranted, 3);
        sViewsWithIds.put(R.id.nested_scroll_view, 4);
        sViewsWithIds.put(R.id.include_banner, 5);
        sViewsWithIds.put(R.id.banner, 6);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public BannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 7 covers slots 0 to 6, the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Bound views have their tags cleared after mapping; the root then gets its tag from
        // setRootTag, which links the root view back to this binding.
        this.container.setTag(null);
        // initialize mboundView0
        mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // 0x1 is the only flag this binding uses; any non-zero value keeps
                    // hasPendingBindings true until executeBindings runs.
                    dirtyFlags = 0x1L;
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
        // Accepts any variable id and reports it as set, without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock; there is no expression to evaluate
        // afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so a binding is pending from construction; the constructor's
     * invalidateAll then narrows it to 0x1.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
