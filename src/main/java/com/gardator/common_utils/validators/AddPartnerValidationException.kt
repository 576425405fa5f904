/*
 * Defines add-partner validation failures as exception classes, each taking its message from a
 * string resource through getString.
 */
package com.gardator.common_utils.validators

import com.synedor.utils.getString
import com.gardator.common_utils.R
import com.synedor.utils.Context

sealed class AddPartnerValidationException {
    class LevelNotValid : Exception(getString(R.string.o))
    class GenderNotValid : Exception(getString(R.string.n))
    class AlreadyAdded : Exception(getString(R.string.m))
    class Unknown : Exception(getString(R.string.p))
}
