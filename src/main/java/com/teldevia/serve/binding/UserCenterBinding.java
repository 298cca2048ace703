/*
 * Abstract base for the user center binding. Its constructor receives many views, but only one
 * text view and the scroll view are kept in public final fields. The rest, with the component,
 * root and local field count, go no further than this constructor.
 */
package com.teldevia.serve.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.teldevia.serve.erp.viewmodel2.ErpHomeViewModel;

public abstract class UserCenterBinding extends ViewDataBinding {
    /**
     * Protected so a subclass can hold a view model. The base constructor never assigns it, so it
     * starts null.
     */
    protected ErpHomeViewModel mErpViewModel;

    @NonNull
    public final TextView companyNameItemText;

    @NonNull
    public final ScrollView scrollContainer;

    protected UserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout bonusLL, TextView bonusTxt, LinearLayout callServiceLL, LinearLayout companyLL, TextView companyNameItemTxt, TextView companyNameTxt, TextView companyStateTxt, ImageView goShoppingMallUrl, LinearLayout gpsBindLL, ImageView headImage, ImageView imageViewTag, ScrollView scrollView, LinearLayout settingLL, ImageView taskCenterLL, TextView textViewDetail, TextView textViewRecharge, TextView textViewReward, TextView textViewToRecharge, TextView textViewTotal, LinearLayout userInfoLL, TextView userNameTxt) {
        super(_bindingComponent, _root, _localFieldCount);

        // The argument named companyNameItemTxt is stored as companyNameItemText. Callers must use
        // the field name, not the parameter name.
        this.companyNameItemText = companyNameItemTxt;

        // The scrollView argument is exposed as scrollContainer.
        this.scrollContainer = scrollView;
    }


}
