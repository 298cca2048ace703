/*
 * Stand-in for com.app.hubert.guide.NewbieGuide (NewbieGuide library, not served by any registry):
 * the entry point that starts building a guide shown over a fragment's activity.
 */
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }
}
