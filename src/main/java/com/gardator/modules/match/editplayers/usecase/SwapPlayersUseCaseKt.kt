package com.gardator.modules.match.editplayers.usecase

import com.gardator.modules.match.R
import com.synedor.utils.getString

/**
 * Maps each swap error to the text shown in a snackbar.
 */
fun SwapPlayersError.snackbarMessage(): String = when (this) {
    SwapPlayersError.incompatibleGenders -> R.string.error_incompatible_genders.getString()
    // Any other error falls back to the generic message.
    else -> R.string.error_generic.getString()
}
