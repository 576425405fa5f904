/*
 * Renders one priority alert field as a full-width, rounded, bordered card that fades in and out
 * with the visible flag and calls onClick when tapped. showPriorityAlertField reads the title,
 * display value and hasValue from the field and passes them through showFieldText to the private
 * drawFieldText. drawFieldText stacks the title over an optional subtitle, and the title's font
 * switches to the link style once the field has a value.
 */
package com.gardator.modules.notification.priorityAlertsSummary.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertField
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4

@Composable
private fun drawFieldText(title: String, subtitle: String?, hasValue: Boolean) {
    Column(
        verticalArrangement = Arrangement.spacedBy(space4),
        horizontalAlignment = Alignment.Start
    ){
        // The title is kept to one line and uses bodyLinkM when the field has a value, bodyM
        // otherwise, so filled fields read as links.
        Text(title, font = if (hasValue) fontsLocal.current.bodyLink.bodyLinkM else fontsLocal.current.body.bodyM, color = solidColorsLocal.current.content.content1, maxLines = 1)
        // The subtitle is only shown once the field has a value
        subtitle?.let {
            // A field whose display value is non-null but whose hasValue is false still shows only
            // its title.
            if (hasValue){
                Text(it, font = fontsLocal.current.bodyLink.bodyLinkM, maxLines = 1)
            }
        }
    }
}

@Composable
fun showFieldText(title: String, subtitle: String?, hasValue: Boolean) {
    // This public wrapper forwards its arguments unchanged to the private drawFieldText.
    drawFieldText(title, subtitle, hasValue)
}

@Composable
fun showPriorityAlertField(field: PriorityAlertField, visible: Boolean, onClick: () -> Unit) {
    // When visible turns false, the card fades out and then leaves the layout.
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
        // The clickable modifier sits on the whole Box, so a tap anywhere on the card calls
        // onClick.
        Box(
            modifier = Modifier
                .background(Color.Gardator.background1)
                .applyViewStyle(ViewStyle.RoundedBorderedMedium10)
                .fillMaxWidth()
                .clickable { onClick() }
        ) {
            Row(
                modifier = Modifier.padding(space16),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                showFieldText(field.getTitle(), field.getDisplayValue(), field.hasValue())
                // The weighted Spacer takes the rest of the row's width, which keeps the text
                // against the start edge.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
