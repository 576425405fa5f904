/*
 * Shows a list of court names inside one card, with one padded text row per name and a separator
 * under each row. When the list is empty, nothing is drawn.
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

import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.ViewStyle

@Composable
internal fun CourseClassCourtsView(
    modifier: Modifier = Modifier,
    courts: List<String>,
) {
    // An empty list emits no layout at all, so no empty card appears in the parent's stack.
    if(courts.isNotEmpty()) {
        card(modifier = modifier) {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each name gets a text row with 16 padding, then a separator. Three names give
                // three rows and three separators, and the last separator sits at the bottom of
                // the card.
                courts.forEach { court ->
                    Text(
                        text = court,
                        modifier = Modifier.padding(space16),
                        font = fontsLocal.current.body.bodyM
                    )

                    Divider(modifier = Modifier.applyViewStyle(ViewStyle.Separator))
                }
            }
        }
    }

}
