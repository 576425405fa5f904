/*
 * An immutable pixel width and height with value equality, plus a width rounded to fractions of
 * the screen for image URLs.
 */
package com.synedor.extensions

class Size(val widthPx: Int, val heightPx: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Size) return false

        if (widthPx != other.widthPx) return false
        if (heightPx != other.heightPx) return false

        return true
    }

    override fun hashCode(): Int {
        var result = widthPx.hashCode()
        result = 31 * result + heightPx.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(widthPx=$widthPx, heightPx=$heightPx)"
    }

    // Rounds the width up to a quarter, half or full default screen width
    val adjustedWidth: Int
        get() = defaultSize?.let {
            var screenWidth = it.widthPx
            val screenWidthHalf = screenWidth / 2
            val screenWidthQuarter = screenWidth / 4
            // Example with a 1080 px screen: 200 becomes 270, 400 becomes 540 and 1500 becomes
            // 1080, so widths above the screen width are capped. Without defaultSize, widthPx is
            // returned unchanged.
            when {
                widthPx <= screenWidthQuarter -> screenWidthQuarter
                widthPx <= screenWidthHalf -> screenWidthHalf
                else -> screenWidth
            }
        } ?: widthPx
}
