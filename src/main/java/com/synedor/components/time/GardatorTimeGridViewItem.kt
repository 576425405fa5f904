/*
 * An immutable value for one time slot, with hand-written equality, hashing and text form over all
 * five fields.
 */
package com.synedor.components.time

import com.synedor.R

class GardatorTimeGridViewItem constructor(
    val time: String,
    val selected: Boolean,
    val enabled: Boolean,
    val style: Int,
    val onSelect: (() -> Unit)?
) {
    /**
     * An explicit style wins. Otherwise selected comes before enabled, so selected=true with
     * enabled=false gets TimeGrid_Time_Selected, and only an unselected disabled slot gets
     * TimeGrid_Time_Disabled.
     */
    constructor(time: String, selected: Boolean, enabled: Boolean = true, style: Int? = null, onSelect: (() -> Unit)?) : this(
        time = time,
        selected = selected,
        enabled = enabled,
        style = style
            ?: if (selected) R.style.TimeGrid_Time_Selected
            else if (enabled) R.style.TimeGrid_Time_Enabled
            else R.style.TimeGrid_Time_Disabled,
        onSelect = onSelect
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GardatorTimeGridViewItem) return false
        if (time != other.time) return false
        if (selected != other.selected) return false
        if (enabled != other.enabled) return false
        if (style != other.style) return false
        // onSelect takes part in equality, so items that differ only in their callback are not
        // equal.
        if (onSelect != other.onSelect) return false
        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + selected.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + style.hashCode()
        // A null onSelect adds 0, which matches equals treating two null callbacks as equal.
        result = 31 * result + (onSelect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GardatorTimeGridViewItem(time=$time, selected=$selected, enabled=$enabled, style=$style, onSelect=$onSelect)"
    }
}
