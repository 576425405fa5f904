/*
 * Renders a course's classes tab as either a centered empty-state message or a scrolling list with
 * a summary header followed by one expandable card per class. CourseDetailClassesTab picks the
 * branch from the runtime type of the view item. ClassDetail builds the list, ClassesSummary turns
 * the three counts into label/value pairs, and each ClassCard keeps its own expanded flag. A class
 * tap reaches onClassClicked only through an expanded card's LessonCard, and only when that card
 * carries non-null data.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.model.coursedetail.CourseClassStatus
import com.gardator.modules.academy.model.coursedetail.CourseClassViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailClassesTabViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailClassesViewItem
import com.gardator.modules.academy.view.components.lessonslist.LessonCard
import com.gardator.modules.academy.view.components.lessonslist.previewOpenCard
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.R as UiR

@Composable
fun CourseDetailClassesTab(
    modifier: Modifier = Modifier,
    classesDetail: CourseDetailClassesTabViewItem,
    onClassClicked: (AcademyClassModel) -> Unit
) {
    // Used as a statement, so a view item matching neither case renders nothing rather than
    // failing.
    when (classesDetail) {
        is CourseDetailClassesTabViewItem.empty -> EmptyState(modifier)
        is CourseDetailClassesTabViewItem.loaded -> ClassDetail(modifier, classesDetail.data, onClassClicked)
    }
}

@Composable
private fun EmptyState(modifier: Modifier) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
    ) {
        // The message takes no arguments, so the empty state looks the same for every course.
        Text(text = stringResource(R.string.course_classes_empty), font = fontsLocal.current.body.bodyM, color = solidColorsLocal.current.content.content2)
    }
}

@Composable
private fun ClassDetail(
    modifier: Modifier,
    classesDetail: CourseDetailClassesViewItem,
    onClassClicked: (AcademyClassModel) -> Unit
) {
    // The top padding is chained onto the caller's modifier, so it is added to whatever padding
    // the caller already set.
    LazyColumn(
        modifier = modifier.padding(top = space16)
    ) {
        // The summary is a single leading item, so it scrolls away with the list rather than
        // staying pinned.
        item {
            ClassesSummary(classesDetail.total, classesDetail.done, classesDetail.pending)
        }
        // Items are given without keys, so each card's Compose state follows its position in the
        // list, not the class it shows.
        items(classesDetail.classes) { item ->
            ClassCard(item, onClick = { item.card.data?.let(onClassClicked) })
        }
    }
}

/**
 * The counts arrive as ready-made strings and are shown exactly as given, with no parsing or
 * arithmetic.
 */
@Composable
private fun ClassesSummary(
    total: String,
    done: String,
    pending: String
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space32),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(horizontal = space16)
    ) {
        Text(
            text = stringResource(id = R.string.course_classes_title),
            font = fontsLocal.current.header.headerL
        )
        // The pairs are built in the order total, done, pending, and each pairs a localized label
        // with its value, such as "Total" to "10".
        CourseClassRestrictions(
            restrictions = listOf(
                stringResource(id = R.string.course_classes_total) to total,
                stringResource(id = R.string.course_classes_done) to done,
                stringResource(id = R.string.course_classes_pending) to pending
            )
        )
    }
}

/**
 * A null onClick is tolerated: the tap on the lesson card then does nothing.
 */
@Composable
private fun ClassCard(item: CourseClassViewItem, onClick: (() -> Unit)?) {
    // item.isExpanded is read only for the initial value. Later changes to the item do not reset
    // the flag, and the flag survives activity recreation through saved instance state.
    var isExpanded by rememberSaveable { mutableStateOf(item.isExpanded) }
    // animateContentSize animates the height change when the lesson card appears or disappears.
    Column(
        verticalArrangement = Arrangement.spacedBy(space16),
        modifier = Modifier
            .padding(space16)
            .animateContentSize()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space32)
        ) {
            // Weight 1 lets the date and name take the leftover width. With maxLines = 1, long
            // text is cut off instead of pushing the icons out of the row.
            Column(
                verticalArrangement = Arrangement.spacedBy(space8),
                modifier = Modifier.weight(1f)
            ) {
                Text(item.date, font = fontsLocal.current.body.bodyM, maxLines = 1)
                Text(item.name, font = fontsLocal.current.header.headerM, maxLines = 1)
            }
            // Only done classes get the tick. Any other status leaves the space empty.
            if (item.status == CourseClassStatus.done) {
                Image(
                    painterResource(UiR.drawable.ic_done),
                    contentDescription = null,
                    modifier = Modifier
                        .height(24.dp)
                        .width(24.dp)
                )
            }
            // While expanded the icon shows ic_collapsed, and while collapsed it shows
            // ic_expanded. Tapping the icon is the only way to toggle the card.
            val collapseIcon = if (isExpanded) UiR.drawable.ic_collapsed else UiR.drawable.ic_expanded
            Image(
                painterResource(collapseIcon),
                contentDescription = null,
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp)
                    .clickable { isExpanded = !isExpanded }
            )
        }
        if (isExpanded) {
            // This call passes the whole card to LessonCard. When the card's data is null,
            // ClassDetail's callback skips onClassClicked.
            LessonCard(item = item.card, onClick = { onClick?.invoke() })
        }
    }
}

/**
 * Sample loaded state with seven classes. The first two are done and only the second starts
 * expanded, which covers both the tick icon and both expansion states.
 */
private val previewLoaded = CourseDetailClassesTabViewItem.loaded(
    data = CourseDetailClassesViewItem(
        total = "10",
        done = "3",
        pending = "7",
        classes = listOf(
            CourseClassViewItem("1", "DAY · 00 MONTH | Time", "Class 1", CourseClassStatus.done, false, previewOpenCard),
            CourseClassViewItem("2", "DAY · 00 MONTH | Time", "Class 2", CourseClassStatus.done, true, previewOpenCard),
            CourseClassViewItem("3", "DAY · 00 MONTH | Time", "Class 3", CourseClassStatus.pending, false, previewOpenCard),
            CourseClassViewItem("4", "DAY · 00 MONTH | Time", "Class 4", CourseClassStatus.pending, false, previewOpenCard),
            CourseClassViewItem("5", "DAY · 00 MONTH | Time", "Class 5", CourseClassStatus.pending, false, previewOpenCard),
            CourseClassViewItem("6", "DAY · 00 MONTH | Time", "Class 6", CourseClassStatus.pending, false, previewOpenCard),
            CourseClassViewItem("7", "DAY · 00 MONTH | Time", "Class 7", CourseClassStatus.pending, false, previewOpenCard)
        )
    )
)
