/*
 * Adds a companion factory pairing PaginationRecyclerViewCell with a layout, by default a built-in
 * one.
 */
@file:JvmName("PaginationRecyclerViewCellKt")

package com.synedor.components.recyclerview.cells

import com.synedor.R
import com.synedor.components.recyclerview.adapters.CustomizableCellResource

fun CustomizableCellResource.Companion.paginationCellResource(layoutId: Int = R.layout.g) =
    CustomizableCellResource<PaginationRecyclerViewCell>(PaginationRecyclerViewCell::class.java, layoutId)
