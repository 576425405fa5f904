package com.synedor.figma.preview

import androidx.compose.runtime.Composable

import com.synedor.figma.Figma
import com.synedor.figma.player.createPlayerModel
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.playerView
import com.synedor.figma.player.removeAction
import com.synedor.figma.player.smallAvatarSize

/**
 * Sample player row for the preview: a verified user with level 1.2, built from the default
 * factories. The remove handler is an empty lambda.
 */
@Composable
fun FigmaPreviewContent(){
    Figma.Player.playerView(
        model = Figma.Player.Model.createPlayerModel(
            user = Figma.Player.Model.User.defaultUser(
                name = "Maria",
                imageUrl =
                    "https://www.elnacional.cat/uploads/s1/38/05/71/24/cristiano-ronaldo-ceno-fruncido-portugal.jpeg",
                isVerified = true
            ),
            level = Figma.Player.Model.Level.defaultLevel(
                level = 1.2.toBigDecimal()
            ),
        ),
        onRemoveClick = Figma.Player.Model.Action.removeAction {},
        isEnabled = true,
        showLevel = false,
        avatarSize = Figma.Player.Model.AvatarSize.smallAvatarSize()
    )
}
