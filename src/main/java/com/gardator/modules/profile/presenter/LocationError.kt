package com.gardator.modules.profile.presenter

import com.gardator.modules.profile.R
import com.synedor.utils.localize

/**
 * Messages are localized once, when the enum is first initialized.
 */
internal enum class LocationError(val stringValue: String) {
    inaccurateLocation(localize(R.string.location_inaccurate_error)),
    badRequest(localize(R.string.location_badrequest_error))
}
