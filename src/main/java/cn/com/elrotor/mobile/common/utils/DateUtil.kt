/*
 * Formats times for display with the Chinese locale: relative text for recent publish times and a
 * fixed pattern for full dates.
 */
package cn.com.elrotor.mobile.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    /**
     * A publish time in seconds: "刚刚" within a minute, "N分钟前", "N小时前" within a day, else the
     * date ("MM-dd" this year); null for no time.
     */
    @JvmStatic
    fun formatPublishTime(publishTime: Long): String? {
        if (publishTime <= 0) {
            return null
        }
        // Both sides are in seconds; a time in the future gives a negative difference and so also
        // reads as 刚刚.
        val seconds = System.currentTimeMillis() / 1000 - publishTime
        return when {
            seconds < 60 -> "刚刚"
            // Integer division rounds down: 125 seconds gives 2分钟前, and 7199 seconds gives 1小时前.
            seconds < 3600 -> "${seconds / 60}分钟前"
            seconds < 86400 -> "${seconds / 3600}小时前"
            else -> {
                val date = Date(publishTime * 1000)
                val year = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)
                // Both calendars and the formatter use the device's default time zone, so the year
                // test and the printed date agree.
                val pattern = if (year == Calendar.getInstance().get(Calendar.YEAR)) "MM-dd" else "yyyy-MM-dd"
                SimpleDateFormat(pattern, Locale.CHINA).format(date)
            }
        }
    }

    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date)
}
