/*
 * Declares the twelve views of a search list layout as constructor parameters for
 * SearchListBindingImpl, from the search field and clear icon to the date, type and content lists.
 * The constructor forwards only the binding component, root and observed-field count to
 * ViewDataBinding and keeps none of the views itself.
 */
package com.teldevia.serve.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchListBindingBase extends ViewDataBinding {
    protected SearchListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText editTextSearch
        , android.widget.ImageView imageViewClear
        , com.teldevia.serve.view.widgets.AttachButton linearLayoutAddCar
        , android.widget.LinearLayout linearLayoutDate
        , com.teldevia.serve.view.widgets.AttachButton linearLayoutOrderInput
        , androidx.recyclerview.widget.RecyclerView recyclerViewContent
        , androidx.recyclerview.widget.RecyclerView recyclerViewDate
        , androidx.recyclerview.widget.RecyclerView recyclerViewType
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
        , android.widget.TextView textViewMonth
        , android.widget.TextView textViewSearch
        , android.widget.TextView textViewYear
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
