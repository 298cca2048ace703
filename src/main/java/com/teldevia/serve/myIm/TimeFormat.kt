/*
 * Formats one stored timestamp against the current clock: the pattern is chosen by comparing
 * calendar days and years, then applied in the default locale.
 */
package com.teldevia.serve.myIm

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Chat time header: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else the full date.
 */
class TimeFormat(private val context: Context, private val time: Long) {

    fun getDetailTime(): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance()
        then.timeInMillis = time
        val pattern = when {
            isSameDay(now, then) -> "HH:mm"
            isYesterday(now, then) -> "昨天 HH:mm"
            now.get(Calendar.YEAR) == then.get(Calendar.YEAR) -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(then.time)
    }

    private fun isSameDay(a: Calendar, b: Calendar): Boolean {
        // Day of year counts only together with the year, so the same date a year apart is not the
        // same day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    private fun isYesterday(now: Calendar, then: Calendar): Boolean {
        val yesterday = now.clone() as Calendar
        // Works on a clone so now is left unchanged; on 1 January this gives 31 December of the
        // previous year, so the year check still holds.
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(yesterday, then)
    }
}
