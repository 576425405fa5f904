/*
 * Fills a LinearLayout with selectable widgets for wizard options, either chips or radio rows.
 * Existing children are cleared first, so repeated calls replace the content instead of appending
 * to it. Each widget passes its option to the caller's callback when selected.
 */
package com.gardator.modules.notification.view

import android.content.Context
import android.widget.LinearLayout
import com.gardator.modules.notification.R
import com.synedor.components.chip.ChipIcon
import com.synedor.components.chip.ChipStyle
import com.synedor.components.chip.GardatorChip

fun LinearLayout.addFilterChips(
    items: List<NotificationAlertWizardOptionItem>,
    selectCallback: (NotificationAlertWizardOptionItem) -> Unit,
): List<GardatorChip> {
    // With no context, nothing is cleared or added and an empty list is returned.
    val context: Context = context ?: return emptyList()
    removeAllViews()
    return items.map {
        val chip = GardatorChip(context)
        chip.configure(
            stringLiteral = it.description ?: it.title,
            style = if (it.selected) ChipStyle.dark else ChipStyle.light,
            icon = ChipIcon.none,
            selectable = true
        ) {
            selectCallback(it)
        }
        addView(chip)
        // Chips are returned in item order so the caller can keep references to them.
        chip
    }
}

fun LinearLayout.addRadioOptions(
    items: List<NotificationAlertWizardOptionItem>,
    selectCallback: (NotificationAlertWizardOptionItem) -> Unit,
) {
    val context: Context = context ?: return
    removeAllViews()
    items.forEach {
        NotificationAlertWizardRadioView.createView(it, R.layout.b, context)
            .apply {
                selectOptionCallback = selectCallback
            }.let(::addView)
    }
}
