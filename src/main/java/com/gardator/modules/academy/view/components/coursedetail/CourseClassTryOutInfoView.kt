/*
 * Shows a full-width header row with a leading image, a title and a tappable trailing image.
 * Tapping that image flips a local expanded flag, and while the flag is true a description appears
 * below the row. The flag lives only in this composable's remembered state, so it starts collapsed
 * and no caller can read or set it.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.synedor.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16

@Composable
fun CourseClassTryOutInfoView(modifier: Modifier = Modifier) {
    // remember keeps the flag across recompositions, so a tap is not lost on redraw; the flag
    // resets to false if this composable leaves the composition.
    var isExpanded by remember { mutableStateOf(false) }
    Column(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.channel_info_24),
                contentDescription = null
            )
            // weight(1f) gives the title all width left after both images, which pushes the
            // trailing image to the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = com.gardator.modules.academy.R.string.course_class_try_out_info_title),
                font = fontsLocal.current.body.bodyM,
            )
            // Each click negates the flag, so taps alternate between expanded and collapsed.
            Image(
                modifier = Modifier.clickable { isExpanded = !isExpanded },
                painter = painterResource(id = R.drawable.system32),
                contentDescription = null
            )
        }

        // When collapsed, the description is left out of the layout rather than hidden, so the
        // Column's space16 gap appears only while it shows.
        if (isExpanded) {
            Text(
                text = stringResource(id = com.gardator.modules.academy.R.string.course_class_try_out_info_description),
                font = fontsLocal.current.body.bodyM
            )
        }
    }
}
