package com.gardator.modules.location.view.community.details

/**
 * One choice of a property list: the shown title and the id it stands for.
 */
data class PropertyItem(val title: String, val id: String) {
    // The chip pickers label each element with its toString.
    override fun toString() = title
}
