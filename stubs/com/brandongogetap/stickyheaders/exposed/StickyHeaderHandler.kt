// Stand-in for StickyHeaderHandler of com.brandongogetap:stickyheaders (not served): the adapter
// hands out its items, in adapter order, so header items can be found.
package com.brandongogetap.stickyheaders.exposed

interface StickyHeaderHandler {
    fun getAdapterData(): List<*>
}
