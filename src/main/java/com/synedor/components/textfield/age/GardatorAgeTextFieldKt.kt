/*
 * Returns a new Date moved by n calendar years; negative n moves back.
 */
package com.synedor.components.textfield.age

import java.util.Calendar
import java.util.Date

internal fun Date.addYears(n: Int): Date {
    val c = Calendar.getInstance()
    c.timeInMillis = this.time
    c.add(Calendar.YEAR, n)
    return c.time
}
