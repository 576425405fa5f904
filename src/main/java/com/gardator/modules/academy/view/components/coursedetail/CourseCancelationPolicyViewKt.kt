/*
 * Renders a course's cancellation policy as a titled column. It shows a card with a policy list
 * item, a subtitle and the policy message. Only when policy.showCancelButton is true does it add a
 * second, clickable card that sends CourseDetailAction.tapUnsubscribeCourse through dispatch.
 * Fonts and colours are read once from the theme composition locals and shared by every text and
 * the danger-coloured unsubscribe row. The function keeps no state of its own: everything it shows
 * comes from policy and string resources.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.coursedetail.CancellationPolicyItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createResourceArtwork
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.smallSize

/**
 * modifier applies only to the outer column. The inner cards set their own modifiers, so a
 * caller's size or padding frames the whole block but does not change the card widths.
 */
@Composable
internal fun CancellationPolicyView(
    modifier: Modifier = Modifier,
    policy: CancellationPolicyItem,
    dispatch: (CourseDetailAction) -> Unit
) {
    // These locals are read once here, inside the composable, and both values are captured by the
    // nested content lambdas below.
    val fonts = fontsLocal.current
    val solidColors = solidColorsLocal.current
    // spacedBy(space16) inserts the same gap only between children: between the title and the
    // policy card, and before the unsubscribe card when it is shown. When the button is hidden, no
    // trailing gap is added.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.course_cancellation_policy_title),
            font = fonts.header.headerM,
            textAlign = TextAlign.Start,
        )

        // This card fills the available width, while the unsubscribe card below has no width
        // modifier and keeps the card's default sizing.
        card(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Figma.ListItem.showListItem(
                    artwork = Figma.ListItem.Model.Artwork.createResourceArtwork(
                        resource = com.synedor.R.drawable.policy_artwork,
                        size = Figma.ListItem.Model.Artwork.Size.smallSize()
                    ),
                    content = Figma.ListItem.Model.Content.createLabelContent(
                        labelText = stringResource(id = R.string.course_cancellation_policy_card_title)
                    )
                )
                // Padding is horizontal and bottom only, with no top padding, so the subtitle
                // follows the list item with just the column's own arrangement.
                Column(
                    modifier = Modifier
                        .padding(horizontal = space16)
                        .padding(bottom = space16),
                    verticalArrangement = Arrangement.spacedBy(space8),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.course_cancellation_policy_subtitle),
                        font = fonts.header.headerXS,
                        textAlign = TextAlign.Start
                    )

                    // The message is displayed exactly as given. An empty message still forms a
                    // text child, so the space8 gap after the subtitle remains.
                    Text(
                        text = policy.message,
                        font = fonts.body.bodyM,
                        color = solidColors.content.content2,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
        // When the flag is false, the column ends with the policy card and the view gives no way
        // to trigger tapUnsubscribeCourse.
        if (policy.showCancelButton) {
            // A tap anywhere on the card dispatches tapUnsubscribeCourse directly. No confirmation
            // step happens in this view, so what follows depends on whoever handles the action.
            card(
                onClick = { dispatch(CourseDetailAction.tapUnsubscribeCourse) }
            ) {
                // The icon, label and chevron all use the semantic danger colour, which keeps the
                // whole row visually consistent.
                Figma.ListItem.showListItem(
                    artwork = Figma.ListItem.Model.Artwork.createIconArtwork(
                        icon = GardatorIcon.alertsSlash24,
                        color = solidColors.semantic.danger
                    ),
                    content = Figma.ListItem.Model.Content.createLabelContent(
                        labelText = stringResource(id = R.string.course_unsubscribe),
                        colorToken = solidColors.semantic.danger,
                    ),
                    ender = Figma.ListItem.Model.Ender.createChevronEnder(
                        solidColors.semantic.danger,
                        null
                    )
                )
            }
        }
    }
}
