/*
 * Parses a date string with the deprecated Date.parse and reformats it with the given pattern and
 * English month names.
 */
package com.zalmeno.bromleyfgm.adapters

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    fun getDateFormattedString(date: String, format: String): String {

        val postedDate = Date.parse(date)
        val formatter = SimpleDateFormat(format, Locale.ENGLISH)
        return formatter.format(postedDate)
    }
}
