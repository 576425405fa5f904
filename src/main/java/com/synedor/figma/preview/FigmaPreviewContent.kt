package com.synedor.figma.preview

import androidx.compose.runtime.Composable

import com.synedor.figma.Figma
import com.synedor.figma.player.View
import com.synedor.figma.player.createState
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.removeAction
import com.synedor.figma.player.smallAvatarSize

/**
 * Sample player row for the preview: the user themself (isMe) with level 1.2, built from the default
 * factories. The remove handler is an empty lambda.
 */
@Composable
fun FigmaPreviewContent(){
    Figma.Player.View(
        state = Figma.Player.Model.createState(
            user = Figma.Player.Model.User.defaultUser(
                name = "Maria",
                imageUrl =
                    "https://www.elnacional.cat/uploads/s1/38/05/71/24/cristiano-ronaldo-ceno-fruncido-portugal.jpeg",
                isMe = true
            ),
            level = Figma.Player.Model.Level.defaultLevel(
                value = 1.2.toBigDecimal()
            ),
        ),
        action = Figma.Player.Model.Action.removeAction {},
        loading = false,
        size = Figma.Player.Model.AvatarSize.smallAvatarSize()
    )
}
