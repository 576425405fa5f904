package com.synedor.components.recyclerview.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * Describes a cell: its view holder class, the layout to inflate and its type.
 * @param cellClass class of RecyclerView.ViewHolder
 * @param layoutId layout to inflate to make `RecyclerView.ViewHolder`
 * @param typeId arbitrary int that is able to identify object Cell; `layoutId` is used when it is `null`
 */
data class CustomizableCellResource<Cell : RecyclerView.ViewHolder>(val cellClass: Class<Cell>, val layoutId: Int, val typeId: Int? = null) {
    /**
     * Cells sharing a layout need distinct typeIds; otherwise they get the same view type.
     */
    fun getViewType(): Int {
        return typeId ?: layoutId
    }

    companion object
}
