/*
 * Subtracts minutes from a date by adding the negated count.
 */
package com.gardator.modules.match.presenter.community.date

import com.gardator.foundation.extension.addMinutes
import java.util.Date

fun Date.minusMinutes(minutes: Int): Date = addMinutes(-minutes)
