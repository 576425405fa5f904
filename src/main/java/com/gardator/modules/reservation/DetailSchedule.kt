/*
 * Holds a date and a duration, both as preformatted strings.
 */
package com.gardator.modules.reservation

data class DetailSchedule(
    val date: String,
    val duration: String,
)
