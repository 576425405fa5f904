/*
 * Groups items under a header with extra data; equality and hashing use only header and items, so
 * sections differing only in data count as equal.
 */
package com.synedor.components.recyclerview.adapters

open class CustomizableSectionData<H, T> (val header: H, val items: List<T>, val data: Any) {
    override fun equals(other: Any?): Boolean {
        return when {
            other is CustomizableSectionData<*, *> && other.header == this.header && other.items == this.items -> true
            else -> false
        }
    }

    /**
     * Hash comes from header and items, the fields equals compares.
     */
    override fun hashCode(): Int {
        return 31 * (header?.hashCode() ?: 0) + items.hashCode()
    }
}
