/*
 * Holds one tag's label, enabled and selected state, and selection callback.
 */
package com.synedor.components.tags

data class SelectableTagItem(
    val name: String,
    val enabled: Boolean = true,
    val selected: Boolean,
    val didSelect: (() -> Unit)?
)
