/*
 * Builds a padded, scrolling list of course cards with a footer, and turns each user tap into a
 * LessonsListAction sent through dispatch. The footer shows a spinner while loading, otherwise a
 * load-more button when allowed, and a spacer always closes the list.
 */
package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.modules.academy.model.lessonlist.CourseCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonsListAction
import com.synedor.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16

@Composable
fun CoursesListContentView(
    items: List<CourseCardViewItem>,
    showLoadNextButton: Boolean,
    isLoading: Boolean,
    dispatch: (LessonsListAction) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each card's lambda captures its own item, so a tap dispatches tapCourse with that card's
        // data.
        items(items) { item ->
            CourseCard(
                item = item,
                action = {
                    dispatch(LessonsListAction.tapCourse(item.data))
                }
            )
        }
        when {
            // Loading is checked first, so when both flags are true only the spinner shows and
            // this view offers no loadNext button; when both are false no footer item is added.
            isLoading -> item { CircularProgressIndicator() }
            showLoadNextButton -> item {
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.load_more),
                    style = ButtonStyle.NavySecondary,
                    onClick = { dispatch(LessonsListAction.loadNext) }
                )
            }
        }
        // This item is added in every state, leaving space16 of room after the last card or footer
        // item.
        item {
            Spacer(modifier = Modifier.height(space16))
        }
    }
}
