package com.gardator.modules.academy.view.components.lessondetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * A detail screen's call-to-action button: its label, its look and what a tap does.
 */
data class BottomDetailMainButton(
    val title: String,
    val style: Style = Style.positive,
    val action: () -> Unit,
) {
    enum class Style { positive, negative }
}

/**
 * The buttons pinned under a detail screen: the main one, and a secondary one below it when given.
 */
@Composable
fun BottomDetailButtons(
    modifier: Modifier = Modifier,
    mainButton: BottomDetailMainButton,
    secondaryButton: BottomDetailMainButton? = null,
) {
    Column(modifier = modifier.padding(space16), verticalArrangement = Arrangement.spacedBy(space8)) {
        listOfNotNull(mainButton, secondaryButton).forEach { button ->
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = button.title,
                style = if (button.style == BottomDetailMainButton.Style.negative) ButtonStyle.DangerPrimary else ButtonStyle.NavyPrimary,
                onClick = button.action,
            )
        }
    }
}
