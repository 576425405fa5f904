package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.academy.model.lessonlist.LessonCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonsListAction
import com.synedor.R as UiR
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

@Composable
fun showSectionTitle(title: String) {
    Row(
        Modifier
            .padding(top = space16)
            .padding(bottom = space8)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            font = fontsLocal.current.header.headerM,
            maxLines = 1
        )
    }
}

/**
 * Show the lessons list
 *
 * @param items List of [ItemGroup], one section per group
 * @param canLoadMore whether a button to load the next page is shown
 * @param loading whether the next page is being loaded
 * @param dispatch receives the [LessonsListAction]s of the list
 */
@Composable
fun LessonsListContentView(
    items: List<ItemGroup<LessonCardViewItem>>,
    canLoadMore: Boolean,
    loading: Boolean,
    dispatch: (LessonsListAction) -> Unit
) {
    // spacedBy adds 16 between every item, including between a title and its first card, on top of
    // the title's own padding.
    LazyColumn(
        modifier = Modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Each group adds its title item and then its lessons, so sections appear in list order. A
        // group with no lessons still shows its title.
        items.forEach { section ->

            item {
                showSectionTitle(section.title)
            }

            items(section.items) { item ->
                LessonCard(item = item) {
                    // The lesson model is dispatched, not the whole card item.
                    dispatch(LessonsListAction.tapLesson(item.data))
                }
            }
        }

        // While loading show the progress, otherwise offer to load the next page
        if (loading) {
            item { CircularProgressIndicator() }
        } else {
            // While loading, the button is never composed, so a second loadNext can't come from it
            // until loading ends.
            if (canLoadMore) {
                item {
                    GardatorButton(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(id = UiR.string.load_more),
                        style = ButtonStyle.NavySecondary
                    ) {
                        dispatch(LessonsListAction.loadNext)
                    }
                }
            }
        }

        // The spacer is always the last item, after the progress or the button, or after the
        // lessons when neither shows.
        item { Spacer(modifier = Modifier.height(space16)) }
    }
}
