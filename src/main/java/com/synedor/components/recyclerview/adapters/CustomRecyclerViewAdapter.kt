package com.synedor.components.recyclerview.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * Single-section adapter: a Unit header whose resolver always yields null.
 */
open class CustomRecyclerViewAdapter<T>(
    cellResolver: (T) -> CustomizableCellResource<*>,
    cellConfigurator: (RecyclerView.ViewHolder, T) -> Unit,
    deleteCallbackForItem: ((T) -> (() -> Unit)?)? = null
) : CustomizableSectionRecyclerViewAdapter<T, Unit>(
    cellResolver,
    { cell, item, _ -> cellConfigurator(cell, item) },
    { null },
    deleteCallbackForItem = deleteCallbackForItem
) {

    open var items: List<T>
        get() {
            // Empty until items or sections are set.
            val sectionItems = sections.firstOrNull()?.items
            return sectionItems ?: emptyList()
        }
        set(value) {
            // Replaces every section with one headerless section.
            @Suppress("UNCHECKED_CAST")
            sections = listOf(CustomizableSectionData(null, value, Unit) as CustomizableSectionData<Unit, T>)
        }
}
