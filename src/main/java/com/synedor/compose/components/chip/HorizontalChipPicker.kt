package com.synedor.compose.components.chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.synedor.compose.theme.space8

/**
 * A horizontally scrolling list of chips where only a single
 * item can be selected.
 *
 * Uses each element's toString() for rendering the chip label.
 *
 * @param elements List of items to be rendered as chips.
 * @param selectedItem Optional item which is set as selected.
 * @param disabled Whether to disable chips being selected through this
 * picker.
 * @param onSelected Optional callback triggered when a single item is
 * selected from list of [elements].
 */
@Composable
fun HorizontalChipPicker(
    modifier: Modifier = Modifier,
    elements: List<Any?>,
    selectedItem: Any? = null,
    disabled: Boolean = false,
    onSelected: ((selectedElement: Any?) -> Unit)? = null,
) {

    // spacedBy puts space8 only between chips, not before the first or after the last.
    val arrangementSpacing = Arrangement.spacedBy(space8)
    LazyRow(
        modifier = modifier,
        horizontalArrangement = arrangementSpacing,
        content = {
            chipItems(
                selectedItem = selectedItem,
                elements = elements,
                onSelected = onSelected,
                disabled = disabled,
            )
        }
    )
}

/**
 * Selection is by equality, so every element equal to selectedItem shows as selected, duplicates
 * included; a null element is labelled "null". onClick is null when disabled or when onSelected is
 * absent. Items get no key, so they are tracked by position.
 */
private fun LazyListScope.chipItems(
    elements: List<Any?>,
    selectedItem: Any?,
    onSelected: ((Any?) -> Unit)?,
    disabled: Boolean,
) = items(
    count = elements.size,
    itemContent = {
        val element = elements[it]
        GardatorChip(
            label = element.toString(),
            icon = GardatorChipIcon.none,
            selected = element == selectedItem,
            onClick = if (disabled) null else onSelected?.let { { it(element) } }
        )
    }
)
