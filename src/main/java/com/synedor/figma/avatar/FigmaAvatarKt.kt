/*
 * Builds avatar states and draws them as a circle in Compose. The factory extensions wrap a user,
 * an empty slot or a count into a State variant. avatar then reads that state once to pick a
 * border, a background colour and the content, in that order. Theme colours come from the
 * solidColorsLocal composition local, so avatar and placeholderUserState can only be called from
 * composable code.
 */
package com.synedor.figma.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.synedor.R
import com.synedor.components.user.abbreviation
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.extensions.ImageOptions
import com.synedor.extensions.getColorForUser
import com.synedor.figma.Figma

fun Figma.Avatar.Model.createUser(
    name: String,
    imageUrl: String? = null,
    icon: Int? = null,
    anonymous: Boolean = false,
): Figma.Avatar.Model.User = Model.User(name, imageUrl, icon, anonymous)

/**
 * The argument must be a Model.User at run time; any other implementation makes the cast throw
 * ClassCastException.
 */
fun Figma.Avatar.Model.State.Companion.userState(user: Figma.Avatar.Model.User): Figma.Avatar.Model.State =
    Model.State.User(user as Model.User)

/**
 * A user with a border in the premium colour.
 */
@Composable
fun Figma.Avatar.Model.State.Companion.placeholderUserState(user: Figma.Avatar.Model.User): Figma.Avatar.Model.State =
    Model.State.Border(user as Model.User, Model.Border.Automatic(solidColorsLocal.current.semantic.premium.color))

/**
 * No user: while loading the circle is shown disabled.
 */
fun Figma.Avatar.Model.State.Companion.emptyState(loading: Boolean = false): Figma.Avatar.Model.State =
    Model.State.Empty(enabled = !loading)

fun Figma.Avatar.Model.State.Companion.counter(count: String): Figma.Avatar.Model.State = Model.State.Counter(count)

/**
 * A round avatar of the given size: the user's picture, else the initials of the name on a colour
 * picked by the name (grey for an anonymous user); an empty or counter circle; and the border a
 * bordered state asks for.
 */
@Composable
fun Figma.Avatar.avatar(
    modifier: Modifier = Modifier,
    state: Figma.Avatar.Model.State,
    size: Dp,
) {
    val colors = solidColorsLocal.current
    // Only a Border state carries a border; every other state yields null here and gets no
    // outline.
    val border = (state as? Model.State.Border)?.border
    val borderModifier = when (border) {
        is Model.Border.Automatic -> Modifier.border(2.dp, border.color, CircleShape)
        is Model.Border.Custom -> Modifier.border(border.width, border.color, CircleShape)
        null -> Modifier
    }
    // User and Border states both carry a user; Empty and Counter yield null, and the background
    // and content choices below rely on that.
    val user = when (state) {
        is Model.State.User -> state.user
        is Model.State.Border -> state.user
        else -> null
    }
    // Branches are tried in order. A disabled Empty state takes the disabled colour. Any other
    // state without a user, such as Counter or an enabled Empty, gets background2. An anonymous
    // user also gets the disabled colour, so only a named user gets a colour from getColorForUser.
    val background = when {
        state is Model.State.Empty && !state.enabled -> colors.contentStates.disabled.color
        user == null -> colors.background.background2.color
        user.anonymous -> colors.contentStates.disabled.color
        else -> Color.getColorForUser(user.name)
    }
    // The border comes before clip, so it is not cut. The background and the content come after
    // the clip and are cut to the circle.
    Box(
        modifier = modifier.size(size).then(borderModifier).clip(CircleShape).background(background),
        contentAlignment = Alignment.Center
    ) {
        // Text is 40% of the diameter: a 40.dp avatar gives 16.sp, because the dp value is reused
        // as sp.
        val textStyle = TextStyle(fontSize = (size.value * 0.4f).sp)
        // Counter is checked first, then a picture, then initials. An Empty state matches none of
        // these and shows only its background.
        when {
            state is Model.State.Counter -> Text(state.count, style = textStyle, color = colors.content.content1.color)
            // A non-null imageUrl here also proves that user is non-null. An anonymous user with a
            // picture still shows it, and the placeholder is the user's icon, else the default
            // user drawable.
            user?.imageUrl != null -> GardatorImage(
                modifier = Modifier.size(size),
                url = user.imageUrl,
                placeholder = user.icon ?: R.drawable.placeholder_user,
                options = ImageOptions.FIT_AROUND_FACES,
            )
            user != null -> Text(user.name.abbreviation(2), style = textStyle, color = colors.content.inverse.color, maxLines = 1)
        }
    }
}
