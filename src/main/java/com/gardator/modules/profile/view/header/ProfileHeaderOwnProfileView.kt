/*
 * Renders the header for the viewer's own profile. It shows an avatar beside the name and
 * location, then an optional bio, counters and a call-to-action. Every interaction leaves through
 * the single dispatchAction callback. Tapping the avatar asks for a full-screen image, and tapping
 * the missing-location prompt asks to edit the profile at its location section. Counters and CTA
 * get viewState and the same callback. The user is passed apart from viewState and may be null,
 * which blanks the name and drops location and bio while counters and CTA still render.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateUser
import com.synedor.R
import com.synedor.compose.components.text.ExpandableText
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.foundation.composedTextStyle
import com.synedor.foundation.toTextStyle

@Composable
internal fun ProfileHeaderOwnProfileView(
  modifier: Modifier = Modifier,
  viewState: ProfileHeaderState,
  user: ProfileHeaderStateUser?,
  dispatchAction: (ProfileHeaderAction) -> Unit
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Spacer(modifier = Modifier.height(space24))

    // Picture and name
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Spacer(modifier = Modifier.width(space16))
      // The clickable covers the whole picture and fires even with no user or image;
      // dispatchFullScreenImage then sends nothing.
      ProfileHeaderPlayerPictureView(
        user = user,
        modifier = Modifier.clickable {
          dispatchFullScreenImage(user, dispatchAction)
        }
      )
      Spacer(modifier = Modifier.width(space16))
      // The 82dp minimum with centred spacing keeps name and location vertically centred beside
      // the 72dp avatar when the text is short; longer text grows the column past it.
      Column(
        modifier = Modifier.heightIn(min = 82.dp),
        verticalArrangement = Arrangement.spacedBy(space4, alignment = Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
      ) {
        Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically
        ) {
          // Only a user whose isPrivate is true gets the leading lock image; a null user counts as
          // not private.
          if (user?.isPrivate == true) {
            Image(
              painter = painterResource(id = R.drawable.v4),
              contentDescription = "Lock"
            )
          }

          // weight with fill = false lets the name shrink to leave room for the trailing badge
          // without stretching when short. Pro users get one line that ends in an ellipsis, so a
          // long pro name never wraps under the badge; others wrap without limit.
          Text(
            text = user?.name ?: "",
            modifier = Modifier.weight(weight = 1f, fill = false),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (user?.isPro == true) 1 else Int.MAX_VALUE,
            style = fontsLocal.current.header.headerM.composedTextStyle()
          )

          // Placed after the name so the badge sits at the row's end; its end padding only exists
          // when the badge is shown.
          if (user?.isPro == true) {
            Image(
              painter = painterResource(id = R.drawable.c3),
              contentDescription = "checkmark",
              modifier = Modifier.padding(
                start = space8,
                end = space16
              )
            )
          }
        }

        // Location, or a prompt to add one; nothing without a user
        if (user != null) {
          val location = user.location
          // isNullOrBlank treats "" and whitespace-only text like null, so such a location shows
          // the add prompt instead of an empty line.
          if (!location.isNullOrBlank()) {
            Row(
              modifier = Modifier,
              horizontalArrangement = Arrangement.spacedBy(0.dp),
              verticalAlignment = Alignment.Top
            ) {
              // The location is inserted as the format argument of the Z0 string resource; this
              // line has no click handler.
              Text(
                text = stringResource(com.gardator.modules.profile.R.string.Z0, location),
                style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
              )
            }
          } else {
            // Only this prompt is clickable, so an existing location cannot be tapped to edit it.
            Text(
              text = stringResource(com.gardator.modules.profile.R.string.Y0),
              modifier = Modifier.clickable { dispatchAddLocation(dispatchAction) },
              style = fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(solidColorsLocal.current.content.content2)
            )
          }
        }
      }
    }

    Spacer(
      modifier = Modifier.height(space16)
    )

    // Blank bios are dropped, so the bio and its following 16dp spacer appear together or not at
    // all; the bio starts collapsed to two lines.
    user?.bio?.takeIf { it.isNotBlank() }?.let {
      ExpandableText(
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            start = space16,
            end = space16
          ),
        text = it,
        maxLines = 2
      )

      Spacer(modifier = Modifier.height(space16))
    }

    // Counters
    ProfileHeaderCounters(
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          start = space16,
          end = space16
        ),
      state = viewState,
      dispatchAction = dispatchAction
    )

    Spacer(modifier = Modifier.height(space24))

    // CTA
    ProfileHeaderCta(
      modifier = Modifier
        .fillMaxWidth()
        .padding(
          start = space16,
          end = space16
        ),
      state = viewState,
      dispatchAction = dispatchAction
    )
  }
}

/**
 * Dispatches only when both the user and its image are non-null; otherwise the avatar tap does
 * nothing.
 */
private fun dispatchFullScreenImage(
  user: ProfileHeaderStateUser?,
  dispatchAction: (ProfileHeaderAction) -> Unit
) {
  user?.image?.let {
    dispatchAction(ProfileHeaderAction.showFullScreenImage(it))
  }
}

/**
 * Sends editProfile with the location scroll position and the fixed "Add Location CTA" string,
 * whatever the current user state.
 */
private fun dispatchAddLocation(dispatchAction: (ProfileHeaderAction) -> Unit) {
  dispatchAction(
    ProfileHeaderAction.editProfile(EditProfileScrollPosition.location, "Add Location CTA")
  )
}
