/*
 * Centered popup that shows one tip message from dialog_ask_tip and dismisses itself when its
 * onClick is called.
 */
package com.teldevia.serve.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.teldevia.serve.R;

public class AskTipDialog extends CenterPopupView implements View.OnClickListener {

    private String tipDes;

    public AskTipDialog(Context context,String tipDes) {
        super(context);
        this.tipDes = tipDes;
    }

    /**
     * Leaves tipDes null, so the tip view shows empty text.
     */
    public AskTipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_ask_tip;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tipTxt = findViewById(R.id.tip_txt);
        tipTxt.setText(tipDes);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
