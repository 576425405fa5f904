/*
 * Adds a factory on the CustomizableCellResource companion that pairs ComposeRecyclerViewCell with
 * the compose_recycler_view_cell_layout resource, for lists that show Compose-backed cells.
 */
@file:JvmName("ComposeRecyclerViewCellKt")

package com.gardator.mozart.architecture.cell

import com.gardator.mozart.R
import com.synedor.components.recyclerview.adapters.CustomizableCellResource

/**
 * Creates the cell resource for a [ComposeRecyclerViewCell].
 */
fun CustomizableCellResource.Companion.composeCell(): CustomizableCellResource<ComposeRecyclerViewCell> {
    return CustomizableCellResource(
        ComposeRecyclerViewCell::class.java, R.layout.compose_recycler_view_cell_layout
    )
}
