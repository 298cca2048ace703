/*
 * Wraps the given InfoItem list in a BottomPopAdapter shown in a vertical RecyclerView inside an
 * XPopup bottom sheet. initPopupContent wires the list and the cancel text, and showDialog builds
 * and shows the popup through ImageLoaderBuilder.
 */
package com.teldevia.serve.view;

import android.content.Context;
import android.view.View;

import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.teldevia.serve.R;
import com.teldevia.serve.model.obj.Order;
import com.teldevia.serve.view.adapter.BottomPopAdapter;
import com.teldevia.serve.view.utils.ChangeFormPageUtil;

import dialog.popup.builder.ImageLoaderBuilder;

/**
 * Bottom sheet listing the editable forms of an order; a tapped form opens its page.
 */
public class NormalBottomPop extends BottomPopupView {
    private final Context mContext;
    private final BottomPopAdapter adapter;
    private final Order order;

    public NormalBottomPop(Context context, List<BottomPopAdapter.InfoItem> items, Order order) {
        super(context);
        this.mContext = context;
        this.adapter = new BottomPopAdapter(items);
        this.order = order;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.normal_bottom_pop;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ap, View view, int position) {
                dismiss();
                String name = adapter.getData().get(position).name;
                // Finds the first item with the same name; position minus first is the tapped
                // item's index among the entries that share that name. Example: names [A, B, B]
                // and a tap on position 2 give first 1, so 1 is passed to changeFromPageRoute. The
                // loop always ends because the tapped item itself matches.
                int first = 0;
                while (!adapter.getData().get(first).name.equals(name)) {
                    first++;
                }
                ChangeFormPageUtil.Companion.changeFromPageRoute(mContext, name, order, position - first);
            }
        });
        findViewById(R.id.cancelTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the given popup; tapping outside it or pressing back closes it.
     */
    public void showDialog(NormalBottomPop dialog) {
        // Dismissal on an outside touch and on back press is set on the builder before the popup
        // is attached and shown.
        ImageLoaderBuilder b = ImageLoaderBuilder.create(mContext);
        b.dismissOnTouchOutside(true);
        b.dismissOnBackPressed(true);
        b.popup(dialog);
        b.show();
    }
}
