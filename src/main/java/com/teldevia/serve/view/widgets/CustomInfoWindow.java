/*
 * An AMap info-window adapter that inflates its layout once, caches it and writes the destination
 * text into it on every render. countDown starts a one-second Timer whose ticks hop to the UI
 * thread. Each tick replaces that same text with an elapsed-wait counter seeded by setLastTime,
 * and stopCountDown cancels the timer.
 */
package com.teldevia.serve.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.teldevia.serve.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomInfoWindow implements AMap.InfoWindowAdapter{

    private View infoWindow = null;
    private Context mContext;
    private TextView destTxt;
    String des="";
    public CustomInfoWindow(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The layout is inflated only on the first call; render uses destTxt, so it must not run
        // before this.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_wait_view, null);
             destTxt=infoWindow.findViewById(R.id.txtDes);
        }
        render(marker, infoWindow);
        return infoWindow;
    }
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
    public void setDest(String des){
        this.des=des;
    }
    public void render(Marker marker, View view) {
        destTxt.setText(des);
    }
    int count=0;
    public void setLastTime(long time){
        // Converts milliseconds to whole seconds, truncating; 90500 becomes 90.
        count=(int)(time/1000);
    }
    public void countDown(final Activity mContext){
        // Only one timer runs at a time; further calls are ignored until stopCountDown clears the
        // field.
        if (timer==null){
            timer = new Timer();
            final TimerTask mTask2 = new TimerTask() {
                @Override
                public void run() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destTxt!=null){
                                // The post-increment means the first tick shows the seeded value
                                // and each later second adds one. destTxt is null until
                                // getInfoWindow has inflated the layout.
                                destTxt.setText(setTime(count++));
                            }
                        }
                    });
                }
            };
            timer.schedule(mTask2, 0, 1000);
        }

    }

    /** Stops the countDown ticker; the screen calls it when it is destroyed. */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    Timer timer;
    /**
     * Formats seconds as zero-padded minutes and seconds after the prefix; 125 gives 02:05, and
     * 6000 gives 100:00.
     */
    private String setTime(int count){
        StringBuffer sbf=new StringBuffer();
        sbf.append("已等待：");
        int min=count/60;
        int sec=count%60;
        if (min<10){
            sbf.append("0");
        }
        sbf.append(min);
        sbf.append(":");
        if (sec<10){
            sbf.append("0");
        }
        sbf.append(sec);
        return sbf.toString();
    }
}
