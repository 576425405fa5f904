package com.synedor.components.recyclerview.headers

import com.brandongogetap.stickyheaders.exposed.StickyHeader

/**
 * The title row of a section when section headers are sticky.
 */
internal data class SectionRecyclerViewHeaderItem(val title: String) : StickyHeader
