/*
 * Draws the profile avatar at 72dp inside a box that carries the caller's modifier, so a caller's
 * click handler covers the whole picture. The avatar model takes the user's name and image URL,
 * with an empty name when there is no user.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.model.ProfileHeaderStateUser
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.createUser
import com.synedor.figma.avatar.placeholderUserState
import com.synedor.figma.avatar.userState

@Composable
internal fun ProfileHeaderPlayerPictureView(
  user: ProfileHeaderStateUser?,
  modifier: Modifier = Modifier,
) {
  Box(modifier, contentAlignment = Alignment.TopStart) {
    val avatarUser = Figma.Avatar.Model.createUser(
      name = user?.name ?: "",
      imageUrl = user?.image
    )

    val solidColors = solidColorsLocal.current

    // Only isPremium picks the state: premium users get the placeholder user state, everyone else,
    // including a null user, the regular user state.
    Figma.Avatar.avatar(
      state = if (user?.isPremium == true) {
        Figma.Avatar.Model.State.placeholderUserState(avatarUser)
      } else {
        Figma.Avatar.Model.State.userState(avatarUser)
      },
      size = 72.dp
    )
  }
}
