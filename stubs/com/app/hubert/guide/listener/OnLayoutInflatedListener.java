/*
 * Stand-in for com.app.hubert.guide.listener.OnLayoutInflatedListener (NewbieGuide library, not
 * served by any registry): receives a guide page's inflated layout, to bind its views.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
