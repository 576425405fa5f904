/*
 * Adds filter UI to a LinearLayout. addFilterSection appends a title and a horizontally scrolling
 * row of chips, one per option. Each chip is styled dark when selected and reports taps through
 * the callback. It never clears existing children, so each call adds another section.
 * populateRadioOptions removes all children first and adds one radio view per option wired to the
 * callback, so repeated calls replace the list. Both return without changes when the layout has no
 * context. sideMargin is given in dp and converted to pixels here.
 */
package com.gardator.modules.match.wizard.view

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.gardator.common_utils.model.ItemGroup
import com.synedor.R
import com.synedor.components.chip.ChipIcon
import com.synedor.components.chip.ChipStyle
import com.synedor.components.chip.GardatorChip
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt

internal fun LinearLayout.addFilterSection(
    item: ItemGroup<MatchWizardConfiguratorOptionItem>,
    sideMargin: Int,
    selectCallback: (MatchWizardConfiguratorOptionItem) -> Unit
) {
    val context = context ?: return

    val title = TextView(context).apply {
        text = item.title
        applyTextAppearance(R.style.A)
        layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = 8.dpToPxInt()
                marginStart = sideMargin.dpToPxInt()
                marginEnd = sideMargin.dpToPxInt()
            }
    }
    addView(title)

    // The row is 48 dp tall with the scroll bar hidden. It receives the chip row only after all
    // chips are added.
    val scrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dpToPxInt())
    }
    addView(scrollView)

    val horizontalLayout = LinearLayout(context).apply {
        val sideMarginPixels = sideMargin.dpToPxInt()
        setPadding(sideMarginPixels, 0, sideMarginPixels, 0)
        gravity = Gravity.CENTER_VERTICAL
        // The module's divider drawable is shown only between chips, never before the first or
        // after the last.
        dividerDrawable = AppCompatResources.getDrawable(context, com.gardator.modules.match.R.drawable.b)
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        orientation = LinearLayout.HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // Chip text prefers the description and falls back to the name; a selected item gets the dark
    // style and any other gets the light style.
    for (sportItem in item.items) {
        horizontalLayout.addView(
            GardatorChip(context).configure(
                stringLiteral = sportItem.description ?: sportItem.name,
                style = if (sportItem.selected) {
                    ChipStyle.dark
                } else {
                    ChipStyle.light
                },
                icon = ChipIcon.none,
                selectable = true
            ) {
                selectCallback(sportItem)
            }
        )
    }
    scrollView.addView(horizontalLayout)
}

internal fun LinearLayout.populateRadioOptions(
    items: List<MatchWizardConfiguratorOptionItem>,
    selectCallback: (MatchWizardConfiguratorOptionItem) -> Unit
) {
    val context = context ?: return

    // Clearing first stops repeated calls from stacking duplicate options.
    removeAllViews()
    items.forEach { item ->
        val view = MatchWizardRadioView.createView(
            item,
            com.gardator.modules.match.R.layout.x,
            context
        ).apply { selectOptionCallback = selectCallback }
        addView(view)
    }
}
