/*
 * Renders an activity card from one ActivityHeaderCardViewItem: a circular badge beside an
 * optional one-line warning and the title, then a description, a link button and a row of chips.
 * The only state is isExpanded, which is local to each card and starts collapsed. Both the
 * description's line limit and the link label read that flag. When the item's action is seeMore,
 * the link flips the flag; for any other action, the tap goes to the caller's onClick, which
 * defaults to doing nothing.
 */
package com.gardator.common_utils.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.button.linkButton
import com.synedor.compose.components.chip.HorizontalChipPicker
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4

@Composable
public fun ActivityHeaderCard(
    modifier: Modifier = Modifier,
    item: ActivityHeaderCardViewItem,
    onClick: () -> Unit = ::noOp,
) {
    // Held with remember, so the flag is kept across recompositions but resets to collapsed when
    // the card leaves the composition or the activity is recreated.
    var isExpanded by remember { mutableStateOf(false) }

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge is cropped to fill an 80dp circle; lessonBadge must be a drawable resource
            // id for painterResource.
            Image(
                painter = painterResource(id = item.lessonBadge),
                contentDescription = "class badge",
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )

            Column(modifier = Modifier.fillMaxWidth()) {
                // A null alertText drops the warning line, so the title sits alone beside the
                // badge.
                item.alertText?.let {
                    Text(
                        it,
                        font = fontsLocal.current.detail.detailS,
                        color = solidColorsLocal.current.semantic.warning,
                        maxLines = 1
                    )
                }

                Text(
                    item.title,
                    font = fontsLocal.current.header.headerL,
                    maxLines = 3
                )
            }
        }

        Spacer(Modifier.height(space16))

        // A description that is empty or only whitespace skips both the text and its 4dp spacer,
        // so the link sits directly under the 16dp gap.
        if (item.description.isNotBlank()) {
            // Collapsed, the description is clamped to 4 lines; expanded, Int.MAX_VALUE removes
            // any practical limit.
            Text(
                text = item.description,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content2,
                maxLines = if (isExpanded) Int.MAX_VALUE else 4
            )
            Spacer(Modifier.height(space4))
        }

        linkButton(
            text = actionLabel(item.action, isExpanded),
            onClick = {
                // "See more" toggles the description; any other action is delegated to the caller
                if (item.action == ActivityHeaderViewAction.seeMore) {
                    isExpanded = !isExpanded
                } else {
                    onClick()
                }
            },
        )

        Spacer(Modifier.height(space12))

        // The chips are shown with nothing selected, and selections go to onChipSelected, which
        // ignores the value.
        HorizontalChipPicker(
            elements = item.chips,
            selectedItem = null,
            onSelected = ::onChipSelected
        )
    }
}

/**
 * This must be composable because stringResource reads resources from the composition. For
 * example, seeMore with isExpanded true gives see_less, while seeCourseDetail gives
 * see_course_detail whatever the flag is.
 */
@Composable
private fun actionLabel(
    action: ActivityHeaderViewAction,
    isExpanded: Boolean,
): String =
    if (action == ActivityHeaderViewAction.seeMore) {
        if (isExpanded) {
            stringResource(com.gardator.common_utils.R.string.see_less)
        } else {
            stringResource(com.gardator.common_utils.R.string.see_more)
        }
    } else {
        stringResource(com.gardator.common_utils.R.string.see_course_detail)
    }

/**
 * This is the default onClick, so a seeCourseDetail link does nothing unless the caller supplies a
 * handler.
 */
private fun noOp(){}

private fun onChipSelected(value: Any?) { }

/**
 * The item has a long description and the seeMore action, so it exercises both the four-line clamp
 * and the toggling label.
 */
private val sampleItem = ActivityHeaderCardViewItem(
        title = "Masterclass tipos de remate",
        description = "Clase particular con nuestro entrenador " +
                "Mario Vidal, donde podras elegir que " +
                "golpes practicar y nuestro entrenador te " +
                "dara consejos... donde podras elegir " +
                "que golpes practicar y nuestro entrenador " +
                "te dara consejos... donde podras elegir " +
                "que golpes practicar y nuestro en.",
        alertText = "Hurry up! Only 1 spots left",
        action = ActivityHeaderViewAction.seeMore,
        lessonBadge = R.drawable.sample_lesson_badge,
        chips = listOf("PADEL", "PUBLIC")
    )
