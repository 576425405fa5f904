/*
 * Maps each snackbar variant to an optional drawable resource, and plain yields null, so no icon
 * is drawn.
 */
package com.synedor.compose.components.alerts

import com.synedor.R

enum class GardatorSnackbarType {
    plain,
    error,
    success,
    info;

    fun getIcon(): Int? {
        return when (this) {
            plain -> null
            error -> R.drawable.o5
            success -> R.drawable.L5
            info -> R.drawable.c6
        }
    }
}
