package com.synedor.components.recyclerview.adapters

open class CustomizableSectionData<H, T> (val header: H, val items: List<T>, val data: Any) {
    override fun equals(other: Any?): Boolean {
        return when {
            // Only header and items are compared; data is ignored.
            other is CustomizableSectionData<*, *> && other.header == this.header && other.items == this.items -> true
            else -> false
        }
    }

    /**
     * Hash comes from data alone, not from the fields equals compares.
     */
    override fun hashCode(): Int {
        return data.hashCode()
    }
}
