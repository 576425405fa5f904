package com.gardator.modules.profile.presenter

import com.gardator.modules.profile.R
import com.synedor.utils.getString
import com.synedor.utils.getFormattedString

/**
 * Messages are localized once, when the enum is first initialized.
 */
internal enum class LocationError(val stringValue: String) {
    inaccurateLocation(getString(R.string.location_inaccurate_error)),
    badRequest(getString(R.string.location_badrequest_error))
}
