// Stand-in for StickyLayoutManager of com.brandongogetap:stickyheaders (not served). A vertical
// linear layout in which header rows scroll with the list like any other row: no header is pinned,
// so the listener is never told of one.
package com.brandongogetap.stickyheaders

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener

open class StickyLayoutManager(context: Context?, private val headerHandler: StickyHeaderHandler) :
    LinearLayoutManager(context) {

    private var listener: StickyHeaderListener? = null

    fun setStickyHeaderListener(listener: StickyHeaderListener?) {
        this.listener = listener
    }
}
