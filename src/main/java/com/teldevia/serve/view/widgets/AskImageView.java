/*
 * An image view that shows a dialog with help text when tapped. The constructor reads the text
 * once from XML attributes and keeps the context, and initView installs the click handler that
 * uses both.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.teldevia.serve.R;
import com.teldevia.serve.view.dialog.AskTipDialog;

import ui.dialog.core.ImageLoaderBuilder;

public class AskImageView extends AppCompatImageView {
    private String tipDes;
    private Context mContext;
    public AskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AskImageBtn);
        if (typedArray != null) {
            tipDes = typedArray.getString(R.styleable.AskImageBtn_tipDes);
        }
        typedArray.recycle();
        mContext=context;
        initView();
    }

    private void initView() {

        // Each tap builds a fresh builder and AskTipDialog from the stored tipDes, which stays
        // null when the attribute is absent in XML.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoaderBuilder builder=ImageLoaderBuilder.with(mContext);
                builder.setContent(new AskTipDialog(mContext,tipDes));
                builder.show();
            }
        });
    }
}
