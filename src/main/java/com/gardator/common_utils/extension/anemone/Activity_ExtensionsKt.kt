/*
 * Maps each ActivityGender value to a localized label, a drawable and a localized description.
 * Mixed and unrestricted share one drawable, and unrestricted reuses its label string as its
 * description.
 */
package com.gardator.common_utils.extension.anemone

import com.synedor.utils.getString
import com.dalsatia.model.activity.ActivityGender
import com.gardator.common_utils.R
import com.synedor.utils.Context

/**
 * The when expression has no else, so adding a gender value breaks compilation until every mapping
 * here covers it.
 */
val ActivityGender.genderLabel: String
  get() = getString(
    when (this) {
      ActivityGender.male -> R.string.H0
      ActivityGender.female -> R.string.F0
      ActivityGender.mixed -> R.string.I0
      ActivityGender.unrestricted -> R.string.J0
    }
  )

val ActivityGender.genderIconRes: Int
  get() = when (this) {
    ActivityGender.male -> com.synedor.R.drawable.w8
    ActivityGender.female -> com.synedor.R.drawable.v2
    ActivityGender.mixed -> com.synedor.R.drawable.A8
    ActivityGender.unrestricted -> com.synedor.R.drawable.A8
  }


val ActivityGender.genderDescription: String
  get() = when (this) {
    ActivityGender.male -> getString(R.string.D1)
    ActivityGender.female -> getString(R.string.B1)
    ActivityGender.mixed -> getString(R.string.F1)
    ActivityGender.unrestricted -> getString(R.string.J0)
  }
