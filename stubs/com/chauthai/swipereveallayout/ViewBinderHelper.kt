// Stand-in for ViewBinderHelper of com.chauthai.swipereveallayout:swipe-reveal-layout (not served).
// Remembers, per item id, whether its row was left open and whether swiping is locked, and applies
// that to whichever recycled layout shows the item next.
package com.chauthai.swipereveallayout

class ViewBinderHelper {
    private val openIds = mutableSetOf<String>()
    private val lockedIds = mutableSetOf<String>()
    private val layouts = mutableMapOf<String, SwipeRevealLayout>()

    fun bind(layout: SwipeRevealLayout, id: String) {
        // The layout's previous item keeps the state the layout had when it was recycled.
        layouts.entries.firstOrNull { it.value === layout }?.let { previous ->
            if (layout.isOpened()) openIds += previous.key else openIds -= previous.key
            layouts.remove(previous.key)
        }
        layouts[id] = layout
        layout.setLockDrag(id in lockedIds)
        if (id in openIds && !layout.isOpened()) layout.open(false)
        if (id !in openIds && layout.isOpened()) layout.close(false)
    }

    fun lockSwipe(vararg ids: String) {
        lockedIds += ids
        ids.forEach { layouts[it]?.setLockDrag(true) }
    }

    fun unlockSwipe(vararg ids: String) {
        lockedIds -= ids.toSet()
        ids.forEach { layouts[it]?.setLockDrag(false) }
    }
}
