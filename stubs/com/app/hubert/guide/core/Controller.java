/*
 * Stand-in for com.app.hubert.guide.core.Controller (NewbieGuide library, not served by any
 * registry): lays a guide's pages one after the other over the activity's content and removes the
 * guide.
 */
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private static final String PREFERENCES = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences preferences;
    private FrameLayout guideLayout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        this.preferences = builder.activity.getSharedPreferences(PREFERENCES, 0);
    }

    /** Shows the first page, unless the label was shown before and alwaysShow is off. */
    void show() {
        if (builder.guidePages.isEmpty() || guideLayout != null
                || (!builder.alwaysShow && builder.label != null && preferences.getBoolean(builder.label, false))) {
            return;
        }
        guideLayout = new FrameLayout(builder.activity);
        guideLayout.setClickable(true);
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.addView(guideLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.label != null) {
            preferences.edit().putBoolean(builder.label, true).apply();
        }
        showPage(0);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    /**
     * Private in this stub, so with everywhereCancelable off a page can be left only through
     * remove(); the library's Controller also offers a public showPage and showPreviewPage.
     */
    private void showPage(int index) {
        current = index;
        final GuidePage page = builder.guidePages.get(index);
        guideLayout.removeAllViews();
        guideLayout.setBackgroundColor(page.getBackgroundColor());
        guideLayout.setOnClickListener(page.isEverywhereCancelable() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextPage();
            }
        } : null);
        guideLayout.setClickable(true);
        View view = page.getLayoutResId() != 0
                ? LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), guideLayout, false) : null;
        if (view != null) {
            guideLayout.addView(view);
        }
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
    }

    /** Moves to the next page, or removes the guide after the last one. */
    private void showNextPage() {
        if (current + 1 < builder.guidePages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (guideLayout == null) {
            return;
        }
        ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        guideLayout = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }
}
