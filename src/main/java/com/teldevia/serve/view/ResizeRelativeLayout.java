/*
 * Behaves exactly like RelativeLayout and only forwards the three standard constructors. The
 * two-argument one is the one LayoutInflater calls when inflating from XML.
 */
package com.teldevia.serve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the ERP web page layout (fragment_erp_order_layout).
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
