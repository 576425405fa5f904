/*
 * Turns an exception into user-facing text. Timeouts from either exception family share one
 * string. Network errors prefer the server's localized message, then a string specific to code
 * 500. Generic errors prefer their own error text, and anything else falls back to its
 * localizedMessage or its class name.
 */
package com.gardator.common_utils.extension.anemone

import com.synedor.utils.getString
import com.dalsatia.general.exception.AnemoneException
import com.gardator.common_utils.R
import com.gardator.foundation.model.FoundationException
import com.synedor.utils.Context

fun Exception.toErrorMessage(): String {
  return when (this) {
    is AnemoneException -> when (this) {
      is AnemoneException.timeout -> getString(R.string.P1)
      is AnemoneException.network -> this.serverMessage?.localizedMessage
        ?: if (this.response.code == 500) getString(R.string.h1)
        else getString(R.string.P1)

      is AnemoneException.generic -> this.error ?: getString(R.string.g1)
      else -> getString(R.string.g1)
    }

    is FoundationException -> when (this) {
      is FoundationException.timeout -> getString(R.string.P1)
      else -> getString(R.string.g1)
    }

    else -> localizedMessage ?: javaClass.name
  }
}
