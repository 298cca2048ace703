/*
 * A composite view that pairs an OilMassView selector with a ClockView dial. It inflates
 * view_clock and starts the selector at position 7. Every selector change is then mirrored onto
 * the dial's completed degree via getPercentage.
 */
package com.teldevia.serve.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldevia.serve.R;
import com.teldevia.serve.view.widgets.dashbord.ClockView;

public class MyOilView extends RelativeLayout {
    private OilMassView oilMassView;
    private ClockView clockView;
    public MyOilView(Context context) {
        this(context, null);
    }

    public MyOilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context mContext) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_clock, null);
        clockView = (ClockView) inflate.findViewById(R.id.circle_clock);
        oilMassView = (OilMassView) inflate.findViewById(R.id.set_oil_mass);
        oilMassView.setCurPosition(7);
        clockView.setCompleteDegree(oilMassView.getPercentage());
        // The listener ignores its arguments and reads the percentage back from the selector.
        oilMassView.setMListener(new OilMassView.onNumChangeListener() {
            @Override
            public void changeListener(int key_value, float percent) {
                clockView.setCompleteDegree(oilMassView.getPercentage());
            }
        });
        addView(inflate);
    }

    public String getPercentage() {
        return oilMassView.getPercentage() + "";
    }

    public void setEnable(boolean canModify) {
        oilMassView.setIsCanModify(canModify);
    }

    /**
     * Maps a 0–100 percentage onto positions 0 to 8, truncating: 50 gives 4, and 99 gives 7.92 and
     * so position 7. The dial is then resynced.
     */
    public void setPosition(float percent) {
        float pec= (percent / 100) * 8;
        oilMassView.setCurPosition((int)pec);
        clockView.setCompleteDegree(oilMassView.getPercentage());
    }
}
