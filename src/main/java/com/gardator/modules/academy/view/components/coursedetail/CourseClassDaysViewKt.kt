/*
 * Shows a course's class schedule inside one card. Each CourseClassDayItem becomes a two-line
 * block: its day label in small secondary-colored text, above its hour in larger body text. A
 * separator follows each block. When the list is empty, nothing is drawn.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardator.modules.academy.model.coursedetail.CourseClassDayItem
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.ViewStyle

@Composable
internal fun CourseClassDaysView(
    modifier: Modifier = Modifier,
    days: List<CourseClassDayItem>,
) {
    // With no days, no card is emitted, so the caller doesn't get an empty bordered box.
    if(days.isNotEmpty()) {
        card(modifier = modifier) {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each entry gets its own inner Column with 16 padding and a 2dp gap between its
                // two labels. The Divider is a sibling of that inner Column, so it sits outside
                // the entry's padding.
                days.forEach { day ->
                    Column(
                        modifier = Modifier.padding(space16),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The day uses bodyS with the content2 color, so it reads as a caption for
                        // the hour below it.
                        Text(
                            text = day.day,
                            font = fontsLocal.current.body.bodyS,
                            color = solidColorsLocal.current.content.content2
                        )

                        Text(
                            text = day.hour,
                            font = fontsLocal.current.body.bodyM
                        )
                    }

                    // A separator follows every entry, including the last one.
                    Divider(modifier = Modifier.applyViewStyle(ViewStyle.Separator))
                }
            }
        }
    }

}
