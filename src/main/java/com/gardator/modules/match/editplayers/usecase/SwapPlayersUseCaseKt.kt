package com.gardator.modules.match.editplayers.usecase

import com.gardator.modules.match.R
import com.synedor.utils.getString

/**
 * Maps each swap error to the text shown in a snackbar.
 */
fun SwapPlayersError.snackbarMessage(): String = when (this) {
    SwapPlayersError.incompatibleGenders -> getString(R.string.error_incompatible_genders)
    // Any other error falls back to the generic message.
    else -> getString(R.string.error_generic)
}
