/*
 * Lists the fifteen views of a statistics list layout as constructor parameters for
 * StatisticsListBindingImpl. They include a search field, text views for all, rent, idle,
 * wait-delivery and wait-close, and the date and content lists. Only the binding component, root
 * and observed-field count reach ViewDataBinding, and no view is kept as a field.
 */
package com.teldevia.serve.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StatisticsListBindingBase extends ViewDataBinding {
    protected StatisticsListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editTextSearch
        , android.widget.LinearLayout linearLayoutAddCar
        , android.widget.LinearLayout linearLayoutDate
        , android.widget.LinearLayout linearLayoutOrderInput
        , androidx.recyclerview.widget.RecyclerView recyclerViewContent
        , androidx.recyclerview.widget.RecyclerView recyclerViewDate
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.widget.TextView textViewAll
        , android.widget.TextView textViewIdle
        , android.widget.TextView textViewMonth
        , android.widget.TextView textViewRent
        , android.widget.TextView textViewSearch
        , android.widget.TextView textViewWaitClose
        , android.widget.TextView textViewWaitDelivery
        , android.widget.TextView textViewYear
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
