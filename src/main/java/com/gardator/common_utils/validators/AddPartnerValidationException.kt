package com.gardator.common_utils.validators

import com.gardator.common_utils.R
import com.synedor.utils.Context

/**
 * Each case is an Exception whose message is looked up from a string resource when it is
 * constructed.
 */
sealed class AddPartnerValidationException {
    class LevelNotValid : Exception(Context.getString(R.string.o))
    class GenderNotValid : Exception(Context.getString(R.string.n))
    class AlreadyAdded : Exception(Context.getString(R.string.m))
    class Unknown : Exception(Context.getString(R.string.p))
}
