/*
 * Renders a course header as a vertical stack spaced by space16: a detail card, an optional bills
 * button, a chip row, the course name and an optional subtitle. The caller decides whether the
 * button and subtitle appear. The only user action leaving this view is tapShowBills, sent through
 * dispatch when the button is tapped.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityDetailCardView
import com.gardator.common_utils.views.BillsButton
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.synedor.compose.components.chip.HorizontalChipPicker
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

@Composable
fun CourseClassInfo(
    modifier: Modifier = Modifier,
    courseInfo: ActivityDetailCardItem,
    chips: List<CharSequence>,
    courseName: String,
    subtitle: String?,
    showBillsButton: Boolean,
    dispatch: (CourseDetailAction) -> Unit
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.Start
    ) {
        ActivityDetailCardView(item = courseInfo, onClick = null)
        if (showBillsButton) BillsButton(onClick = { dispatch(CourseDetailAction.tapShowBills) })
        // No selected item and no selection callback are passed, so this picker only receives the
        // chip labels.
        HorizontalChipPicker(
            elements = chips,
            selectedItem = null
        )
        Text(
            text = courseName,
            font = fontsLocal.current.header.headerM
        )
        // A null subtitle emits no child at all, so spacedBy adds no trailing gap below the course
        // name.
        subtitle?.let {
            Text(
                text = subtitle,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content2
            )
        }
    }
}
