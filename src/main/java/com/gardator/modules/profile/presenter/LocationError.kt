package com.gardator.modules.profile.presenter

import com.dalsatia.general.exception.AnemoneException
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

/**
 * Updating an address the user has not created yet fails with "not found"; the address is then
 * created instead.
 */
internal fun getAddressAlreadyCreated(error: Exception): Boolean =
    (error as? AnemoneException)?.isNotFoundError() == true

internal fun getAddressBadRequest(error: Exception): Boolean =
    error is AnemoneException.network && error.response.code == 400
