package com.synedor.compose.components.list

import androidx.annotation.DrawableRes
import com.synedor.compose.components.players.GardatorPlayerPictureItem
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.foundation.tokens.ColorToken

/**
 * Enumeration of different image types that can be represented in Gardator's UI.
 * This does not represent all possible image types but only those that are used by Gardator
 * components.
 */
sealed class ImageType {
    // Resource image
    data class resource(@DrawableRes val icon: Int) : ImageType()

    // Image from a URL
    data class url(
        val url: String,
        @DrawableRes val placeholder: Int? = null
    ) : ImageType()

    // Player Picture
    data class player(val item: GardatorPlayerPictureItem) : ImageType()

    // Gardator icon
    data class icon(
        val icon: GardatorIcon,
        val colorToken: ColorToken? = null,
        val backgroundShape: ColoredBackgroundShape? = null
    ) : ImageType()

    /**
     * Lets callers write ImageType(value), with the argument's type choosing the subtype: Int
     * gives resource, String gives url, a picture item gives player.
     */
    companion object {
        operator fun invoke(@DrawableRes resource: Int): ImageType = resource(icon = resource)
        /**
         * The url created here has no placeholder.
         */
        operator fun invoke(url: String): ImageType = url(url = url)
        operator fun invoke(picture: GardatorPlayerPictureItem): ImageType = player(item = picture)
        /**
         * Unlike the icon data class, this overload takes color and background shape with no
         * defaults, so both must be passed, even as null.
         */
        operator fun invoke(
            icon: GardatorIcon,
            color: ColorToken?,
            backgroundShape: ColoredBackgroundShape?
        ): ImageType = icon(
            icon = icon,
            colorToken = color,
            backgroundShape = backgroundShape
        )
    }
}
