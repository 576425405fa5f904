/*
 * Renders the academy tab with Compose from a LiveData of view states and sends each user intent
 * through one dispatcher. The fragment hands its state and dispatcher to TenantAcademyTab, which
 * shows nothing, an empty view, a spinner or the loaded content. Loaded content shows a chip row
 * over one list, chosen by the selected chip. Every chip tap, card tap and See all tap sends two
 * actions in a fixed order: the tracking variant, then the plain action. The chip or screen
 * changes only after new state comes back through the LiveData.
 */
package com.gardator.modules.academy.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.lessonlist.CourseCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardViewItem
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState.LoadedState
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState.LoadedState.ChipIndex
import com.gardator.modules.academy.view.components.lessonslist.CourseCard
import com.gardator.modules.academy.view.components.lessonslist.LessonCard
import com.gardator.modules.academy.view.components.lessonslist.openCourseItem
import com.gardator.modules.academy.view.components.lessonslist.previewPricedCard
import com.gardator.modules.academy.view.components.lessonslist.registeredCourseItem
import com.synedor.R as SyneDorR
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.chip.HorizontalChipPicker
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.height48
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8

/**
 * Binds ComposeFragment to this tab's state type and action type; all rendering is delegated to
 * TenantAcademyTab.
 */
class TenantDetailAcademyTabFragment :
    ComposeFragment<TenantAcademyTabViewState, TenantAcademyTabViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<TenantAcademyTabViewState>,
        dispatcher: (TenantAcademyTabViewAction) -> Unit
    ) {
        TenantAcademyTab(viewState = viewState, onAction = dispatcher)
        // viewAppear is sent only from inside the block given to OnResume, not from the composable
        // body itself.
        OnResume { dispatcher(TenantAcademyTabViewAction.viewAppear) }
    }
}


// Sample loaded state with the lessons chip selected.
private val previewState = TenantAcademyTabViewState.loaded(
    LoadedState(
        lessons = listOf(
            previewPricedCard,
            previewPricedCard,
        ),
        courses = listOf(
            openCourseItem,
            registeredCourseItem,
        ),
        chips = listOf(
            LoadedState.Chip(
                index = ChipIndex.lessons,
                text = "Lessons",
            ),
            LoadedState.Chip(
                index = ChipIndex.courses,
                text = "Courses",
            ),
        ),
        chipSelected = LoadedState.Chip(
            index = ChipIndex.lessons,
            text = "Lessons",
        ),
    ),
    false,
)


@Composable
fun TenantAcademyTab(
    viewState: LiveData<TenantAcademyTabViewState>,
    onAction: (TenantAcademyTabViewAction) -> Unit,
) {
    // With no initial value, observeAsState yields null until the LiveData holds its first state.
    val state by viewState.observeAsState()

    when (val currentState = state) {
        // Nothing is shown until the first state arrives.
        null -> Unit
        // Empty and error share one view, and neither offers a retry action.
        TenantAcademyTabViewState.empty, TenantAcademyTabViewState.error -> EmptyState()
        TenantAcademyTabViewState.loading -> LoadingIndicator()
        is TenantAcademyTabViewState.loaded -> LoadedContent(
            state = currentState.data,
            showBottomPadding = currentState.showBottomPadding,
            onAction = onAction,
        )
    }
}

/**
 * A chip row above one list, with an extra bottom inset of height48 when showBottomPadding is true
 * and none otherwise.
 */
@Composable
private fun LoadedContent(
    state: LoadedState,
    showBottomPadding: Boolean,
    onAction: (TenantAcademyTabViewAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = space16)
            .padding(bottom = if (showBottomPadding) height48 else 0.dp),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ChipRow(
            state = state,
            onAction = onAction,
        )

        // Only the courses index shows courses; a null chipSelected or any other index falls to
        // the lessons list, so a state with no selected chip shows lessons.
        when (state.chipSelected?.index) {
            ChipIndex.courses -> CourseList(
                courses = state.courses,
                showSeeAllButton = state.hasManyCourses(),
                onAction = onAction,
            )

            else -> LessonList(
                lessons = state.lessons,
                showSeeAllButton = state.hasManyLessons(),
                onAction = onAction,
            )
        }
    }
}

@Composable
private fun ChipRow(
    state: LoadedState,
    onAction: (TenantAcademyTabViewAction) -> Unit,
) {
    Row(
        modifier = Modifier.height(48.dp),
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the picker fill the width of the 48 dp row.
        HorizontalChipPicker(
            modifier = Modifier.Companion.weight(1f),
            elements = state.chips,
            selectedItem = state.chipSelected,
            onSelected = { chip -> onChipClick(onAction, chip as LoadedState.Chip) },
        )
    }
}

private fun onChipClick(
    onAction: (TenantAcademyTabViewAction) -> Unit,
    chip: LoadedState.Chip,
) {
    // The tracking action goes first; the new selection shows only once the resulting state is
    // observed.
    onAction(TenantAcademyTabViewAction.sendSelectFilterEvent(chip.index))
    onAction(TenantAcademyTabViewAction.selectChip(chip.index))
}

@Composable
private fun LessonList(
    modifier: Modifier = Modifier,
    lessons: List<LessonCardViewItem>,
    showSeeAllButton: Boolean,
    onAction: (TenantAcademyTabViewAction) -> Unit,
) {
    // An empty list replaces the whole column, so the See all button is not shown either, even
    // when showSeeAllButton is true.
    if (lessons.isEmpty()) {
        EmptyState()
    } else {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Cards sit in a plain Column, so every item is composed, not just the visible ones,
            // and index matches the position in lessons.
            lessons.forEachIndexed { index, item ->
                LessonCard(
                    item = item,
                    onClick = { onTapLesson(onAction, item, index) },
                )
            }
            // Placed after the last card inside the same column, so it gets the same space16 gap
            // as the cards.
            SeeAllButton(
                visible = showSeeAllButton,
                onClick = { onSeeAllLessons(onAction) },
            )
        }
    }
}

private fun onTapLesson(
    onAction: (TenantAcademyTabViewAction) -> Unit,
    item: LessonCardViewItem,
    index: Int,
) {
    // The index is the zero-based position in the list as shown, so the third card sends 2;
    // tracking gets the position, navigation only the lesson.
    onAction(TenantAcademyTabViewAction.sendTapLessonEvent(item.data, index))
    onAction(TenantAcademyTabViewAction.tapLesson(item.data))
}

/**
 * Tracking action first, then navigation, as for taps.
 */
private fun onSeeAllLessons(onAction: (TenantAcademyTabViewAction) -> Unit) {
    onAction(TenantAcademyTabViewAction.sendSeeAllLessonsEvent)
    onAction(TenantAcademyTabViewAction.seeAllLessons)
}

@Composable
private fun CourseList(
    modifier: Modifier = Modifier,
    courses: List<CourseCardViewItem>,
    showSeeAllButton: Boolean,
    onAction: (TenantAcademyTabViewAction) -> Unit,
) {
    // Same rule as for lessons: an empty list shows EmptyState and no See all button.
    if (courses.isEmpty()) {
        EmptyState()
    } else {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            courses.forEachIndexed { index, item ->
                CourseCard(
                    item = item,
                    action = { onTapCourse(onAction, item, index) },
                )
            }
            SeeAllButton(
                visible = showSeeAllButton,
                onClick = { onSeeAllCourses(onAction) },
            )
        }
    }
}

/**
 * Same two-step order as for lessons, ending with seeAllCourses.
 */
private fun onSeeAllCourses(onAction: (TenantAcademyTabViewAction) -> Unit) {
    onAction(TenantAcademyTabViewAction.sendSeeAllCoursesEvent)
    onAction(TenantAcademyTabViewAction.seeAllCourses)
}

private fun onTapCourse(
    onAction: (TenantAcademyTabViewAction) -> Unit,
    item: CourseCardViewItem,
    index: Int,
) {
    // Same order as for lessons: the tracking action first, then the tap with just the course.
    onAction(TenantAcademyTabViewAction.sendTapCourseEvent(item.data, index))
    onAction(TenantAcademyTabViewAction.tapCourse(item.data))
}

@Composable
private fun SeeAllButton(visible: Boolean, onClick: () -> Unit) {
    // When hidden, nothing is composed, so the parent's spacedBy adds no gap after the last card.
    if (visible) {
        GardatorButton(
            modifier = Modifier.Companion.fillMaxWidth(),
            text = stringResource(id = R.string.see_all),
            style = ButtonStyle.NavySecondary,
            onClick = onClick,
        )
    }
}


/**
 * Shared by the empty and error states and by an empty lesson or course list, with space32 padding
 * above and below and space8 between the image and the text.
 */
@Composable
private fun EmptyState() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = space16)
            .padding(vertical = space32),
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = SyneDorR.drawable.img_no_results),
            contentDescription = "No results image",
        )
        Text(
            text = stringResource(id = R.string.no_results),
            font = fontsLocal.current.detail.detailS,
            color = solidColorsLocal.current.content.content1,
        )
    }
}

@Composable
private fun LoadingIndicator() {
    // fillMaxSize centres the spinner in all the space the parent allows, shifted down by the
    // space16 top padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = space16),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
