/*
 * Renders a course class's coaches as cards, choosing the layout from how many coaches there are.
 * CourseClassCoachesView draws nothing for an empty list, one full-width card for a single coach,
 * and a horizontally scrolling row of fixed-width cards otherwise. Each CoachCard stacks the
 * coach's ActivityCoachCard over a row of two InfoColumn cells split by a vertical divider. Clicks
 * on ActivityCoachCard are passed up as the coach's id through itemClick.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.views.ActivityCoachCard
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.coursedetail.CourseClassCoachItem
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1

/**
 * Shows a label above its value with a space8 gap between them; the label uses the body font in
 * content1 colour, and the value uses the larger header font.
 */
@Composable
private fun InfoColumn(
    modifier: Modifier = Modifier,
    title: String,
    info: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space8)
    ) {
        Text(
            text = title,
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content1
        )
        Text(
            text = info,
            font = fontsLocal.current.header.headerM
        )
    }
}

/**
 * Card for one coach, used both alone and as a lazy row item; the caller's modifier decides its
 * width.
 */
@Composable
private fun CoachCard(
    modifier: Modifier = Modifier,
    coach: CourseClassCoachItem,
    onClick: (String) -> Unit,
) {
    card(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(space16),
            verticalArrangement = Arrangement.spacedBy(space16)
        ) {
            // ActivityCoachCard's callback takes no argument, so it is wrapped to hand the caller
            // this coach's id.
            ActivityCoachCard(
                coach = coach.bio,
                onClick = { onClick(coach.id) }
            )
            // IntrinsicSize.Max makes the row as tall as its tallest cell, so the divider's
            // fillMaxHeight spans exactly that height.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space16)
            ) {
                // Both cells have weight(1f), so the width left after the divider and the two
                // space16 gaps is split equally between them.
                InfoColumn(
                    title = stringResource(R.string.course_coach_classes),
                    info = coach.numberOfClasses,
                    modifier = Modifier.weight(1f)
                )
                Divider(
                    modifier = Modifier
                        .width(stroke1)
                        .applyViewStyle(ViewStyle.Separator)
                        .fillMaxHeight(),
                )
                InfoColumn(
                    title = stringResource(R.string.course_coach_days),
                    info = coach.days,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
fun CourseClassCoachesView(
    modifier: Modifier = Modifier,
    coaches: List<CourseClassCoachItem>,
    itemClick: (String) -> Unit,
) {
    when {
        // An empty list emits no layout at all, so the modifier is not applied either.
        coaches.isEmpty() -> {}
        // A single coach fills the width, inset by space16 on each side, instead of sitting in a
        // scrolling row.
        coaches.size == 1 -> {
            CoachCard(
                coach = coaches.first(),
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = space16),
                onClick = itemClick
            )
        }
        else -> {
            // The row itself has no horizontal padding; the inset at each end comes from the
            // spacer items added in populateCoachesRow.
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(space16),
                modifier = modifier
                    .fillMaxWidth()
            ) {
                populateCoachesRow(
                    coaches = coaches,
                    itemClick = itemClick,
                )
            }
        }
    }
}

private fun LazyListScope.populateCoachesRow(
    coaches: List<CourseClassCoachItem>,
    itemClick: (String) -> Unit,
) {
    // This zero-size spacer is still a list item, so spacedBy(space16) puts a space16 gap after
    // it, and the first card starts space16 from the edge, matching the single-card padding; the
    // trailing spacer does the same after the last card.
    item {
        Spacer(modifier = Modifier)
    }
    // A lazy row measures items with unbounded width, so each card needs the explicit 312.dp
    // width.
    items(coaches) { coach ->
        CoachCard(
            coach = coach,
            modifier = Modifier.width(312.dp),
            onClick = itemClick,
        )
    }
    item {
        Spacer(modifier = Modifier)
    }
}
