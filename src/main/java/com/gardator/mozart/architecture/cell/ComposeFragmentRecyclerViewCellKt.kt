/*
 * Registers the compose fragment cell class with its layout, so adapters can create it from a cell
 * resource.
 */
@file:JvmName("ComposeFragmentRecyclerViewCellKt")

package com.gardator.mozart.architecture.cell

import com.gardator.mozart.R
import com.synedor.components.recyclerview.adapters.CustomizableCellResource

fun CustomizableCellResource.Companion.composeFragmentCellResource() : CustomizableCellResource<ComposeFragmentRecyclerViewCell>{
    return CustomizableCellResource(ComposeFragmentRecyclerViewCell::class.java, R.layout.compose_fragment_cell)
}
