/*
 * Tab descriptor: a title plus optional normal and selected icon resources, identified by id.
 */
package com.synedor.components.tab

import androidx.annotation.DrawableRes

class TabSelectorItem(
    val id: String,
    val title: String,
    @DrawableRes val icon: Int? = null,
    @DrawableRes val selectedIcon: Int? = null
) {
    /**
     * Equality and hashing use only id, so items differing in title or icons match.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? TabSelectorItem)?.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "TabSelectorItem(id=$id, title=$title, icon=$icon, selectedIcon=$selectedIcon)"
    }
}
