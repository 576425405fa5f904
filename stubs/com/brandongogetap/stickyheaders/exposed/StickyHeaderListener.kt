// Stand-in for StickyHeaderListener of com.brandongogetap:stickyheaders (not served): told when a
// header row becomes the pinned header and when it stops being it.
package com.brandongogetap.stickyheaders.exposed

import android.view.View

interface StickyHeaderListener {
    fun headerAttached(headerView: View, adapterPosition: Int)
    fun headerDetached(headerView: View, adapterPosition: Int)
}
