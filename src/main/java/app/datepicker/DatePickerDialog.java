/*
 * Shows a modal dialog whose body is a date wheel and, on confirm, hands the wheel's selected
 * year, month and day to the registered listener. The wheel field is assigned only in
 * createBodyView, and cancelling does nothing.
 */
package app.datepicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import app.datepicker.listener.OnDatePickedListener;

public class DatePickerDialog extends ModalDialog {
    protected DateWheelLayout dateWheelLayout;

    private OnDatePickedListener onDatePickedListener;

    public DatePickerDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        dateWheelLayout = new DateWheelLayout(activity);
        return dateWheelLayout;
    }

    @Override
    protected void initView() {
        super.initView();
        titleView.setText("日期选择");
    }

    @Override
    protected void onCancel() {
        // ignored
    }

    @Override
    protected void onOk() {
        // Without a listener the confirmed date is dropped, so the wheel is read only when someone
        // will receive the values.
        if (onDatePickedListener != null) {
            int year = dateWheelLayout.getSelectedYear();
            int month = dateWheelLayout.getSelectedMonth();
            int day = dateWheelLayout.getSelectedDay();
            onDatePickedListener.onDatePicked(year, month, day);
        }
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }

    /**
     * Returns null until createBodyView has run, because the field is assigned only there.
     */
    public final DateWheelLayout getDateWheelLayout() {
        return dateWheelLayout;
    }
}
