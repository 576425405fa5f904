@file:JvmName("ComposeViewRecyclerViewCellKt")

package com.synedor.components.recyclerview.cells

import com.synedor.R
import com.synedor.components.recyclerview.adapters.CustomizableCellResource

/**
 * Cell resource for a [ComposeViewRecyclerViewCell] subclass, keyed by the hash code of the cell class.
 */
fun CustomizableCellResource.Companion.composeViewCellResource(cell: Class<*>) =
    @Suppress("UNCHECKED_CAST")
    CustomizableCellResource<ComposeViewRecyclerViewCell<Any>>(cell as Class<ComposeViewRecyclerViewCell<Any>>, R.layout.e, cell.hashCode())
