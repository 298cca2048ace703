/*
 * Stand-in for com.app.hubert.guide.core.Builder (NewbieGuide library, not served by any registry):
 * collects a guide's label, pages and listener, and shows it.
 */
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    final Activity activity;
    String label;
    boolean alwaysShow;
    OnGuideChangedListener onGuideChangedListener;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The name under which the guide remembers that it was shown. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Shows the guide even when it was shown before under the same label. */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller show() {
        // A null label is accepted here and the guide then shows on every call; the NewbieGuide
        // library's show() throws when no label was set.
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
