/*
 * Turns Date values and millisecond or second counts into display strings: fixed-pattern date
 * text, whole-day counts, relative day labels such as 今天, zero-padded clock times and hour/minute
 * durations. All the Date formatters go through normalFormat, which uses the device's default
 * locale and time zone, as do the Calendar-based helpers. The object holds no state, so its
 * methods can be called in any order.
 */
package com.teldevia.serve.view.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

object TimeUtils
{
    fun convertYMD(date: Date): String
    {
        return normalFormat(date, "yyyy-MM-dd")
    }

    fun convertYMD_HM(date: Date): String
    {
        return normalFormat(date, "yyyy-MM-dd HH:mm")
    }

    fun convertYMDHM(date: Date): String
    {
        return normalFormat(date, "yyyy.MM.dd HH:mm")
    }
    
    fun convertChinaMD(date: Date): String
    {
        return normalFormat(date, "MM月dd日 HH:mm")
    }

    fun convertChinaYMDHM(date: Date): String
    {
        return normalFormat(date, "yyyy年MM月dd日 HH:mm")
    }

    fun convertChinaYMDHMs(date: Date): String
    {
        return normalFormat(date, "yyyy:MM:dd HH:mm:ss")
    }

    fun convertChinaY_M_DHMs(date: Date): String
    {
        return normalFormat(date, "yyyy-MM-dd HH:mm:ss")
    }

    fun converChinaHMS(date: Date): String
    {
        return normalFormat(date, "HH:mm:ss")
    }

    fun convertChinaMDNum(date: Date): String
    {
        return normalFormat(date, "MM.dd HH:mm")
    }

    fun convertChinaMDNoHour(date: Date): String
    {
        return normalFormat(date, "MM.dd")
    }

    fun convertD(timeion: Long): String
    {
        // Input is milliseconds and the quotient is rounded up, so any partial day counts as a
        // whole one: 90,000,000 ms is about 1.04 days and yields "2", while 0 yields "0".
        val day = ceil(timeion / 1000.0 / 60.0 / 60.0 / 24).toInt()
        return day.toString()
    }

    fun getRobFirstTime(timion: Long): String
    {
        var strStartTime = ""
        val nowTime = Calendar.getInstance()
        val yead = nowTime.get(Calendar.YEAR)
        val month = nowTime.get(Calendar.MONTH)
        val day = nowTime.get(Calendar.DAY_OF_MONTH)
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = timion
        val yead1 = startTime.get(Calendar.YEAR)
        val month1 = startTime.get(Calendar.MONTH)
        val day1 = startTime.get(Calendar.DAY_OF_MONTH)
        // Both calendars use the default time zone. Tomorrow and the day after are matched by
        // adding to the day-of-month within the same year and month, so a date one day ahead
        // across a month end falls through to the month/day text.
        if (yead == yead1 && month == month1 && day == day1) {                //今天
            strStartTime = "今天"
        } else if (yead == yead1 && month == month1 && day + 1 == day1) {     //明天
            strStartTime = "明天"
        } else if (yead == yead1 && month == month1 && day + 2 == day1) {     //后天
            strStartTime = "后天"
        } else {
            // Calendar.MONTH is zero-based
            strStartTime = (month1 + 1).toString() + "月" + day1 + "日"
        }
        return strStartTime
    }

    fun getRobTwoTime(timion: Long): String
    {
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = timion
        val hour = startTime.get(Calendar.HOUR_OF_DAY)
        val minute = startTime.get(Calendar.MINUTE)
        // Hours come from HOUR_OF_DAY, so the result uses a 24-hour clock: 9:05 in the evening
        // becomes "21:05".
        var strHour = String.format("%02d", hour)
        var strMinute = String.format("%02d", minute)
        return "$strHour:$strMinute"
    }

    fun getMessageTime(timeion: Long): String
    {
        val nowTime = Calendar.getInstance()
        val yead = nowTime.get(Calendar.YEAR)
        val month = nowTime.get(Calendar.MONTH)
        val day = nowTime.get(Calendar.DAY_OF_MONTH)
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = timeion
        val yead1 = startTime.get(Calendar.YEAR)
        val month1 = startTime.get(Calendar.MONTH)
        val day1 = startTime.get(Calendar.DAY_OF_MONTH)


        return "今天 18:99"
    }

    fun convertHM(timeion: Long): String
    {
        val second = timeion
        val hour = second / 60 / 60
        // Input is seconds, and one minute is added after flooring, so 3,600 gives "1小时1分钟" and 59
        // gives "1分钟".
        val minute = second / 60 % 60 + 1
        if (hour <= 0) {
            return minute.toString() + "分钟"
        } else {
            return hour.toString() + "小时" + minute.toString() + "分钟"
        }
    }

    fun convertHMNo(timeion: Long): String
    {
        val second = timeion
        val hour = second / 60 / 60
        // Unlike convertHM, the minutes are floored with nothing added, so 59 seconds gives "0分钟"
        // and 3,660 gives "1小时1分钟".
        val minute = second / 60 % 60
        if (hour <= 0) {
            return minute.toString() + "分钟"
        } else {
            return hour.toString() + "小时" + minute.toString() + "分钟"
        }
    }

    fun normalFormat(date: Date, pattern: String): String
    {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which keeps
        // mutable internal state, is shared between threads.
        val dateFormat = SimpleDateFormat(pattern)
        return dateFormat.format(date)
    }


}
