/*
 * One-method callback; implementers get the confirmed date as three separate ints.
 */
package app.datepicker.listener;

/**
 * Told the year, month (1-12) and day that the date picker's wheels show when it is confirmed.
 */
public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
