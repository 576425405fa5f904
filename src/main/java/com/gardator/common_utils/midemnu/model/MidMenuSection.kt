/*
 * One ordered group of menu entries, with an optional title that defaults to null.
 */
package com.gardator.common_utils.midemnu.model

data class MidMenuSection (
    val sectionTitle: String? = null,
    val items: List<IMidMenuItem>
)
