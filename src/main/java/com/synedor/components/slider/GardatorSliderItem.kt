package com.synedor.components.slider

/**
 * Items compare by value over data, id and label, which setSelectedValue relies on to find the
 * index.
 */
class GardatorSliderItem {

    private val itemData: Any
    val itemId: String
    val label: String?

    constructor(data: Any, id: String, text: String?) {
        itemData = data
        itemId = id
        label = text
    }

    /**
     * Returns whether [other] is an item with equal data, id and text.
     *
     * @param other Any
     * @return Boolean
     * */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GardatorSliderItem) return false
        return itemData == other.itemData &&
            itemId == other.itemId &&
            label == other.label
    }

    /**
     * Return a hash code value for the object.
     * */
    override fun hashCode(): Int {
        // Hashes the same three fields equals compares, so equal items hash equally. A null label
        // contributes 0.
        var result = itemData.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns a string representation of an object.
     *
     * @return String
     * */
    override fun toString(): String {
        return "GardatorSliderItem(data=$itemData, id=$itemId, text=$label)"
    }
}
