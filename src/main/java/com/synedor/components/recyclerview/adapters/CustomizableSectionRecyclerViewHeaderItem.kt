/*
 * Wraps a value as a StickyHeader row for the sticky layout manager.
 */
package com.synedor.components.recyclerview.adapters

import com.brandongogetap.stickyheaders.exposed.StickyHeader

internal class CustomizableSectionRecyclerViewHeaderItem<H>(rawValue: H) : StickyHeader {
    val item = rawValue
}
