/*
 * Shows the company name from an ErpHomeViewModel's user info in a TextView and keeps it current.
 * setViewModel stores the model, raises a flag and requests a rebind. executeBindings then walks
 * viewModel.getUserInfo().getValue().getCompanyName(), registers the LiveData in observed slot 0
 * and sets the text. When that LiveData changes, the framework calls onFieldChange with slot 0,
 * which marks flag 0x1 so the next pass rereads the chain. Every flag change is made under the
 * instance lock, and executeBindings takes and clears the flags there before reading the model.
 */
package com.teldevia.serve.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.teldevia.serve.R;
import com.teldevia.serve.erp.bean.UserInfoBean;
import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel;

public class UserInfoBindingImpl extends UserCenterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userInfoLL, 2);
        sViewsWithIds.put(R.id.headImage, 3);
        sViewsWithIds.put(R.id.userNameTxt, 4);
        sViewsWithIds.put(R.id.imageView_tag, 5);
        sViewsWithIds.put(R.id.companyNameTxt, 6);
        sViewsWithIds.put(R.id.textView_total, 7);
        sViewsWithIds.put(R.id.textView_toRecharge, 8);
        sViewsWithIds.put(R.id.textView_recharge, 9);
        sViewsWithIds.put(R.id.textView_reward, 10);
        sViewsWithIds.put(R.id.textView_detail, 11);
        sViewsWithIds.put(R.id.taskCenterLL, 12);
        sViewsWithIds.put(R.id.goShoppingMallUrl, 13);
        sViewsWithIds.put(R.id.bonusLL, 14);
        sViewsWithIds.put(R.id.bonusTxt, 15);
        sViewsWithIds.put(R.id.companyLL, 16);
        sViewsWithIds.put(R.id.companyStateTxt, 17);
        sViewsWithIds.put(R.id.gpsBindLL, 18);
        sViewsWithIds.put(R.id.callServiceLL, 19);
        sViewsWithIds.put(R.id.settingLL, 20);
    }

    public UserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 slots cover index 0, the ScrollView root, through index 20, the highest ID slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private UserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, id 0, which executeBindings fills
        // with the user info LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.companyNameItemText.setTag(null);
        this.scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // 0x4 has no variable of its own; it only forces a full pass, and the 0x7 mask
                    // in executeBindings includes it.
                    dirtyFlags = 0x4L;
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
        if (1 == variableId) {

            // The cast assumes any value passed with id 1 is an ErpHomeViewModel.
            setViewModel((ErpHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ErpHomeViewModel ViewModel) {
        // There is no null check; a null model leaves every chain value null, so the next pass
        // passes null text and clears the LiveData registration.
        this.mErpViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies with id 1, the same id setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field; other slot ids fall through to false and
                // cause no rebind.
                return onChangeVmUserInfo((MutableLiveData<UserInfoBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserInfo(MutableLiveData<UserInfoBean> VmUserInfo, int fieldId) {
        // Only fieldId 0 marks the LiveData dirty; returning true lets the base class schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied to a local and cleared inside the lock, so a change arriving during the
        // pass sets fresh bits for another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String vmUserInfoCompanyName = null;
        MutableLiveData<UserInfoBean> vmUserInfo = null;
        UserInfoBean vmUserInfoBean = null;
        ErpHomeViewModel erpViewModel = mErpViewModel;

        // The mask 0x7 covers all three flags. For example, a LiveData change sets 0x1, and 0x1 &
        // 0x7 = 1 is non-zero, so the whole chain is reread from the model, not just the LiveData
        // value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (erpViewModel != null) {
                    // read erpViewModel.userInfo
                    vmUserInfo = erpViewModel.getUserInfo();
                }
                // Runs even when vmUserInfo is null, so switching models replaces or drops the
                // previous LiveData in slot 0 instead of leaving it observed.
                updateLiveDataRegistration(0, vmUserInfo);


                // Each null step, whether the model, the LiveData or its value, leaves the company
                // name null and skips the later reads.
                if (vmUserInfo != null) {
                    // read vmUserInfo.getValue()
                    vmUserInfoBean = vmUserInfo.getValue();
                }


                if (vmUserInfoBean != null) {
                    // read vmUserInfoBean.companyName
                    vmUserInfoCompanyName = vmUserInfoBean.getCompanyName();
                }
        }
        // Uses the same mask, so the text is written on every pass that had any flag set,
        // including passes where the name is null.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyNameItemText, vmUserInfoCompanyName);
        }
    }
    /**
     * Every bit starts set, so the first pass after construction always evaluates the chain,
     * whatever invalidateAll has stored.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmUserInfo
        flag 1 (0x2L): erpViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
