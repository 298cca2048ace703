// Stand-in for XPopup 1.x (not served here): a popup shown in the middle of the screen; subclasses
// give its layout through getImplLayoutId().
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }
}
