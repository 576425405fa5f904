/*
 * Holds the bill id a call-to-action pays, plus its fixed label resource.
 */
package com.gardator.modules.academy.model.coursebillslist

import com.gardator.modules.academy.R

data class CourseBillsCtaViewItem(
    val billIdToBePaid: String
) {
    val ctaTextResId: Int
        get() = R.string.Y0
}
