/*
 * Address finder row with value equality over all four properties, written out by hand in the same
 * shape as a data class.
 */
package com.gardator.modules.location.model

class LocationAddressFinderItem(
    val data: Any,
    val title: String,
    val subtitle: String,
    val type: LocationAddressFinderItemType
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationAddressFinderItem) return false

        // Because data is typed Any, this comparison relies on the data object's own equals.
        if (data != other.data) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields in the same order as equals, using the usual 31 multiplier, so
        // equal items always get equal hashes.
        var result = data.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationAddressFinderItem(data=$data, title=$title, subtitle=$subtitle, type=$type)"
    }
}
