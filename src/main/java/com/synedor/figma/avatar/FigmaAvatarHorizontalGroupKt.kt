/*
 * Builds the models of a horizontal avatar group and draws it. The factory extensions on the
 * public Figma.AvatarHorizontalGroup types return HorizontalModel instances. ShowAvatarGroup turns
 * each of them into a Figma.Avatar state and draws it at the given size. A user avatar's border
 * decides whether that state carries a coloured ring.
 */
package com.synedor.figma.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.figma.Figma

/**
 * A user of the horizontal group; a missing user (no id behind it) is drawn as anonymous.
 */
fun Figma.AvatarHorizontalGroup.Model.newUser(
    name: String,
    imageUrl: String? = null,
    isMissing: Boolean = false,
): Figma.AvatarHorizontalGroup.Model.User = HorizontalModel.User(name, imageUrl, anonymous = isMissing)

/**
 * Default is also the border userAvatar uses when none is given.
 */
fun Figma.AvatarHorizontalGroup.Model.Border.Companion.defaultBorder(): Figma.AvatarHorizontalGroup.Model.Border =
    HorizontalModel.Border.Default

fun Figma.AvatarHorizontalGroup.Model.Border.Companion.highlightedBorder(): Figma.AvatarHorizontalGroup.Model.Border =
    HorizontalModel.Border.Highlighted

fun Figma.AvatarHorizontalGroup.Model.Border.Companion.winnerBorder(): Figma.AvatarHorizontalGroup.Model.Border =
    HorizontalModel.Border.Winner

/**
 * The casts expect a user made by newUser and a border from the functions above; any other
 * implementation throws ClassCastException.
 */
fun Figma.AvatarHorizontalGroup.Model.Avatar.Companion.userAvatar(
    user: Figma.AvatarHorizontalGroup.Model.User,
    border: Figma.AvatarHorizontalGroup.Model.Border = HorizontalModel.Border.Default,
): Figma.AvatarHorizontalGroup.Model.Avatar =
    HorizontalModel.Avatar.User(user as HorizontalModel.User, border as HorizontalModel.Border)

fun Figma.AvatarHorizontalGroup.Model.Avatar.Companion.emptyAvatar(enabled: Boolean = true): Figma.AvatarHorizontalGroup.Model.Avatar =
    HorizontalModel.Avatar.Empty(enabled)

fun Figma.AvatarHorizontalGroup.Model.Avatar.Companion.counterAvatar(count: String): Figma.AvatarHorizontalGroup.Model.Avatar =
    HorizontalModel.Avatar.Counter(count)

/**
 * The avatars in a row, each one overlapping the previous by a quarter of its size. The default
 * border draws none, highlighted uses the accent colour and winner the premium colour.
 */
@Composable
fun Figma.AvatarHorizontalGroup.ShowAvatarGroup(
    modifier: Modifier = Modifier,
    avatars: List<Figma.AvatarHorizontalGroup.Model.Avatar>,
    size: Dp,
) {
    // Read once, so the ring colours follow the theme current at this composition.
    val colors = solidColorsLocal.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(-(size / 4)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The negative spacing of a quarter size pulls each avatar back over the one before it.
        // For example, at size 40.dp each avatar starts 30.dp after the previous one. Later
        // avatars are drawn over earlier ones.
        avatars.forEach { avatar ->
            val state: Figma.Avatar.Model.State = when (avatar) {
                is HorizontalModel.Avatar.Empty -> Model.State.Empty(avatar.enabled)
                is HorizontalModel.Avatar.Counter -> Model.State.Counter(avatar.count)
                is HorizontalModel.Avatar.User -> {
                    // The third argument is null, and the anonymous flag set by newUser is passed
                    // on.
                    val user = Model.User(avatar.user.name, avatar.user.imageUrl, null, avatar.user.anonymous)
                    // A Default border gives a plain user state; the other two wrap the same user
                    // in an Automatic border.
                    when (avatar.border) {
                        HorizontalModel.Border.Default -> Model.State.User(user)
                        HorizontalModel.Border.Highlighted ->
                            Model.State.Border(user, Model.Border.Automatic(colors.semantic.accent.color))
                        HorizontalModel.Border.Winner ->
                            Model.State.Border(user, Model.Border.Automatic(colors.semantic.premium.color))
                    }
                }
                else -> Model.State.Empty(enabled = true)
            }
            // Every avatar gets the same size, so every overlap is the same.
            Figma.Avatar.avatar(state = state, size = size)
        }
    }
}
