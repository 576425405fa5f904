/*
 * Holds one player's avatar data; the getters recompute the initials, an id-based background,
 * white text and the border color on every read.
 */
package com.synedor.compose.components.players

import androidx.compose.ui.graphics.Color
import com.gardator.foundation.extension.orDefault
import com.synedor.components.user.abbreviation
import com.synedor.compose.theme.Gardator
import com.synedor.extensions.getColorForUser

data class GardatorPlayerPictureItem(
    val id: String,
    val name: String,
    val image: String?,
    val isHighlighted: Boolean = false,
    val highlightColor: Color? = null,
) {
    val abbreviation: String
        get() = name.abbreviation(2)
    val backgroundColor: Color
        get() = Color.getColorForUser(id)
    val textColor: Color
        get() = Color.Gardator.white
    val borderColor: Color
        get() = if (isHighlighted) highlightColor.orDefault(Color.Gardator.secondaryEnergy) else Color.Gardator.white
}
