package com.synedor.compose.components.list

import com.synedor.compose.theme.medium
import com.synedor.compose.theme.smallMedium

private val GardatorListItem.isButtonPresent: Boolean
    get() = enderList.filterIsInstance<GardatorListItem.Ender.button>().isNotEmpty()

/**
 * Rows with a button ender or big artwork use smallMedium; all others use medium.
 */
internal val GardatorListItem.verticalPadding: Float
    get() = if (isButtonPresent || artwork?.size == GardatorListItem.Artwork.Size.big) {
        smallMedium
    } else {
        medium
    }
