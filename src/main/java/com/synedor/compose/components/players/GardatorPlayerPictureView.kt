/*
 * Renders a circular player avatar, either a network image or a circle of initials. The item
 * overload turns a GardatorPlayerPictureItem into explicit colors plus a font sized from the
 * avatar size, then delegates to the explicit overload. That overload picks its branch from
 * whether a picture URL is present.
 */
package com.synedor.compose.components.players

import com.synedor.compose.theme.brand
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.synedor.R
import com.synedor.components.user.abbreviation
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.text.RoundedText
import com.synedor.compose.theme.Gardator
import com.synedor.extensions.ImageOptions

@Composable
fun GardatorPlayerPictureView(
    modifier: Modifier = Modifier,
    item: GardatorPlayerPictureItem,
    borderWidth: Dp = 1.dp,
    size: Int,
) {
    // The font scales with the avatar at 40% of size, so size 32 gives 12.8 sp.
    val fontSize = (size * 0.4).sp
    val solidFontFamily = FontFamily.brand.secondaryFont
    val textStyle = TextStyle(fontSize = fontSize, fontFamily = solidFontFamily)
    // The item overload never passes disabled, so images drawn through it keep the default
    // non-grayscale look.
    GardatorPlayerPictureView(modifier = modifier,
        id = item.id,
        name = item.name,
        picture = item.image,
        textColor = item.textColor,
        textStyle = textStyle,
        borderColor = item.borderColor,
        backgroundColor = item.backgroundColor,
        borderWidth = borderWidth,
        size = size)
}

@Composable
fun GardatorPlayerPictureView(
    modifier: Modifier = Modifier,
    id: String,
    name: String,
    picture: String?,
    textColor: Color,
    textStyle: TextStyle = LocalTextStyle.current,
    borderColor: Color,
    backgroundColor: Color = Color.Gardator.white,
    borderWidth: Dp = 1.dp,
    size: Int,
    disabled: Boolean = false,
) {
    // A null URL and an empty URL both fall back to initials, and disabled has no effect in this
    // branch.
    if (picture.isNullOrEmpty()) {
        // Recomputed from name with the same two-letter limit as
        // GardatorPlayerPictureItem.abbreviation.
        val abbreviation = name.abbreviation(2)
        // size is an Int read as dp here and in the image branch, and the size modifier is
        // appended after the caller's modifier.
        RoundedText(modifier = modifier.size(size.dp),
            text = abbreviation,
            textColor = textColor,
            textStyle = textStyle,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            borderWidth = borderWidth)
    } else {
        GardatorImage(
            modifier = modifier
                .clip(CircleShape)
                .border(width = borderWidth, color = borderColor,
                    shape = CircleShape)
                .size(size.dp),
            url = picture,
            placeholder = R.drawable.ic_skeleton_48,
            options = ImageOptions.FIT_AROUND_FACES,
            scale = ContentScale.Crop,
            grayscale = disabled,
        )
    }
}

@Preview
@Composable
fun GardatorPlayerPictureViewPreview() {
    // The preview omits backgroundColor and disabled, so both use their defaults; with a picture
    // URL set, it shows the image branch at 32 dp.
    GardatorPlayerPictureView(id = "",
        name = "Juanito Banana",
        picture = "https://media.example/image/upload/users/avatar.jpg",
        textColor = Color.Gardator.primary_10,
        borderColor = Color.Gardator.primary_10,
        size = 32)
}
