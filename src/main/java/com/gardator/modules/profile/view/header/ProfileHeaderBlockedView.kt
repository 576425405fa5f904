/*
 * Draws a profile header: the user's picture, name, an optional pro badge and an optional
 * location, followed by one of two lower sections. When showContent is true, the lower section is
 * the bio, the call-to-action row and spacing. Otherwise it is a bordered, centred notice. The
 * composable keeps no state of its own. viewState and dispatchAction are passed unchanged to
 * ProfileHeaderCta, so every user action goes back to the caller through dispatchAction. A null
 * user still renders, with empty text and no badge or location.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateUser
import com.synedor.R
import com.synedor.compose.components.text.ExpandableText
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.foundation.composedTextStyle
import com.synedor.foundation.toTextStyle

@Composable
internal fun ProfileHeaderBlockedView(
    modifier: Modifier = Modifier,
    viewState: ProfileHeaderState,
    user: ProfileHeaderStateUser?,
    showContent: Boolean,
    dispatchAction: (ProfileHeaderAction) -> Unit
) {
    // A null user or a null name or bio becomes an empty string, so Text is always given a value.
    val name: String = user?.name ?: ""
    val bio: String = user?.bio ?: ""

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(space24))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.width(space16))
            ProfileHeaderPlayerPictureView(
                user = user
            )
            Spacer(modifier = Modifier.width(space16))
            // The fixed 82dp height, with spacing centred vertically, keeps the name and location
            // centred beside the picture whether or not the location row appears.
            Column(
                modifier = Modifier.height(82.dp),
                verticalArrangement = Arrangement.spacedBy(space4, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Pro users get one line with an ellipsis, which leaves room for the badge in
                    // the same row. Everyone else wraps without limit.
                    Text(
                        text = name,
                        style = fontsLocal.current.header.headerM.composedTextStyle(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (user?.isPro == true) 1 else Int.MAX_VALUE
                    )

                    // The badge shows only when isPro is exactly true. A null user or a null or
                    // false flag shows no badge.
                    if (user?.isPro == true) {
                        Image(
                            painter = painterResource(id = R.drawable.c3),
                            contentDescription = "",
                            modifier = Modifier.padding(
                                start = space8,
                                end = space16
                            ),
                        )
                    }
                }

                // The row is composed only for a non-null, non-blank location. The location is
                // passed as the format argument of string Z0.
                user?.location?.takeIf { it.isNotBlank() }?.let {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(0.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(com.gardator.modules.profile.R.string.Z0, it),
                            style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
                        )
                    }
                }

            }
        }

        // showContent picks between the full lower section and the centred notice. The picture,
        // name and location above are always drawn.
        if (showContent) {
            // The gap above the bio is added only when the bio has visible text, so an empty or
            // blank bio adds no extra space. ExpandableText is still composed in that case.
            if (bio.isNotBlank()) {
                Spacer(modifier = Modifier.height(space24))
            }
            // This reads user?.bio again instead of bio, but both give the same string. The text
            // starts collapsed to two lines.
            ExpandableText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = space16,
                        end = space16
                    ),
                text = user?.bio ?: "",
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(space24))
            // The whole viewState goes to the call-to-action row, which reports taps back through
            // dispatchAction.
            ProfileHeaderCta(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = space16),
                state = viewState,
                dispatchAction = dispatchAction
            )
            Spacer(modifier = Modifier.height(space16))
        } else {
            // fillMaxSize makes the notice box take all the space the parent offers below the
            // header. The 16dp padding is applied before the rounded bordered style.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(space16)
                    .applyViewStyle(ViewStyle.RoundedBorderedMedium20),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The notice text from string k0 gets 16dp of vertical padding inside the box.
                Text(
                    text = stringResource(
                        com.gardator.modules.profile.R.string.k0
                    ),
                    modifier = Modifier
                        .padding(vertical = space16),
                    font = fontsLocal.current.body.bodyM
                )
            }
        }
    }
}
