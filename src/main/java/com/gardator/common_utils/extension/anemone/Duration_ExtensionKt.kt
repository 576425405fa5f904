/*
 * Derives display text and unit checks for a Duration. toUnitLabel picks a singular string when
 * amount is 1 and a plural one otherwise, for each of seven units. toDisplayString puts the amount
 * before that label. The is* properties test exact amount and unit pairs without converting
 * between units.
 */
package com.gardator.common_utils.extension.anemone

import com.synedor.utils.getString
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.generic.convertToUnit
import com.gardator.common_utils.R
import com.synedor.utils.Context

fun Duration.toUnitLabel(): String = getString(
  when (this.unit) {
    Duration.Unit.seconds -> if (this.amount == 1) {
      R.string.Z0
    } else {
      R.string.a1
    }

    Duration.Unit.minutes -> if (this.amount == 1) {
      R.string.U0
    } else {
      R.string.W0
    }

    Duration.Unit.hours -> if (this.amount == 1) {
      R.string.S0
    } else {
      R.string.T0
    }

    Duration.Unit.days -> if (this.amount == 1) {
      R.string.Q0
    } else {
      R.string.R0
    }

    Duration.Unit.weeks -> if (this.amount == 1) {
      R.string.b1
    } else {
      R.string.c1
    }

    Duration.Unit.months -> if (this.amount == 1) {
      R.string.X0
    } else {
      R.string.Y0
    }

    Duration.Unit.years -> if (this.amount == 1) {
      R.string.d1
    } else {
      R.string.e1
    }
  }
)

val Duration.isTwentyFourHours: Boolean
  get() {
    // Matches only when stored in hours, so 1 day is not 24 hours here; isOneDay covers that case
    // separately.
    return amount == 24 && unit == Duration.Unit.hours
  }

val Duration.isOneDay: Boolean
  get() {
    return amount == 1 && unit == Duration.Unit.days
  }

val Duration.isOneMonth: Boolean
  get() {
    return amount == 1 && unit == Duration.Unit.months
  }

val Duration.isOneWeek: Boolean
  get() {
    return amount == 1 && unit == Duration.Unit.weeks
  }

val Duration.isOneYear: Boolean
  get() {
    return amount == 1 && unit == Duration.Unit.years
  }

val Duration.toDisplayString: String
  get() {
    // For example, amount 3 in minutes gives "3 " followed by the plural minutes string.
    return "${amount} ${toUnitLabel()}"
  }

val Duration.hourAmount: Int
  get() {
    // Hours are returned unchanged; every other unit goes through convertToUnit, and its resulting
    // amount is used as is.
    return when (unit) {
      Duration.Unit.seconds, Duration.Unit.minutes, Duration.Unit.days,
      Duration.Unit.weeks, Duration.Unit.months, Duration.Unit.years -> {
        this.convertToUnit(Duration.Unit.hours).amount
      }

      Duration.Unit.hours -> amount
    }
  }
