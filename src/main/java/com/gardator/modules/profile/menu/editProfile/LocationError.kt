/*
 * Lists the location errors, each holding a user-facing message that is resolved from string
 * resources once, when the enum class is first initialized.
 */
package com.gardator.modules.profile.menu.editProfile

import com.gardator.modules.profile.R
import com.synedor.utils.getString

enum class LocationError(
    val stringValue: String,
) {
    inaccurateLocation(getString(R.string.E)),
    badRequest(getString(R.string.D)),
}
