/*
 * Renders a waiver section inside a Box styled with ViewStyle.RoundedSmall04. The section has a
 * title row ending in the navigationChevronDown24 icon, and the caller's waiver text appears below
 * the row only while expanded. Clicking the icon toggles a remembered local flag that starts
 * false, so the waiver begins hidden and each instance keeps its own state. The title comes from a
 * string resource, while the body is the waiver parameter as passed; both use the bodyM font and
 * the content2 color.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.modules.academy.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.ViewStyle

@Composable
fun CourseClassWaiverView(modifier: Modifier = Modifier, waiver: String) {
    // Held with remember so the flag survives recomposition. It is reset only when this composable
    // leaves the composition.
    var isExpanded by remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .applyViewStyle(ViewStyle.RoundedSmall04),
        contentAlignment = Alignment.Center
    ) {
        // The padding sits on this inner Column, not the Box, so the content is inset inside the
        // styled area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(space16),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(space16),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the title fill the width the icon leaves free, keeping the icon
                // at the row's end.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.course_class_waiver_title),
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content2,
                )
                // Only the icon is clickable, so tapping the title text does not toggle the
                // section.
                GardatorColoredIcon(
                    icon = GardatorIcon.navigationChevronDown24,
                    modifier = Modifier.clickable { isExpanded = !isExpanded }
                )
            }

            // When collapsed, the waiver Text is not composed at all, so the space16 gap below the
            // row disappears with it.
            if (isExpanded) {
                Text(
                    text = waiver,
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content2
                )
            }
        }
    }
}
