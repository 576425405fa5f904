/*
 * A PopupWindow that shows a given view 184 dp wide with wrap-content height, takes focus and is
 * dismissed by outside touches. showAnchored measures the content against the window's visible
 * display frame, turns the chosen vertical and horizontal placement into offsets from the anchor's
 * bottom-left corner, clamps the vertical offset to the frame height and shows the popup as a
 * drop-down.
 */
package com.synedor.components.tooltip

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import com.synedor.extensions.dpToPxInt

/**
 * Custom PopupWindow class used to show popups anchored to a view.
 */
class GardatorPopupWindow(context: Context, internalView: View) : PopupWindow(context) {
    init {
        contentView = internalView
        width = 184.dpToPxInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        // The transparent drawable leaves only the content view's own drawing visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    enum class VerticalPosition { center, above, below, alignTop, alignBottom }

    enum class HorizontalPosition { center, left, right, alignLeft, alignRight }

    /**
     * MATCH_PARENT becomes the frame size; a pixel size such as 368 (184 dp at density 2) passes
     * through unchanged.
     */
    private fun resolveSize(measureSize: Int, displaySize: Int) =
        if (measureSize == ViewGroup.LayoutParams.MATCH_PARENT) displaySize else View.MeasureSpec.getSize(measureSize)

    /**
     * Only WRAP_CONTENT lets the content choose its own size; every other value, MATCH_PARENT
     * included, is measured EXACTLY.
     */
    private fun toMeasureMode(measureSize: Int) =
        if (measureSize == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY

    private fun resolveMeasureSpec(measureSize: Int, displaySize: Int) =
        View.MeasureSpec.makeMeasureSpec(
            resolveSize(measureSize, displaySize), toMeasureMode(measureSize)
        )

    fun showAnchored(
        anchor: View,
        verticalPosition: VerticalPosition,
        horizontalPosition: HorizontalPosition,
        xOffset: Int = 0,
    ) {
        isClippingEnabled = true

        val popupContent = contentView
        val visibleFrame = Rect()
        // The frame's size serves both as the MATCH_PARENT size and as the limit for the clamp
        // below.
        popupContent.getWindowVisibleDisplayFrame(visibleFrame)
        val maxWidth = visibleFrame.width()
        val maxHeight = visibleFrame.height()

        popupContent.measure(
            resolveMeasureSpec(width, maxWidth),
            resolveMeasureSpec(height, maxHeight)
        )

        val popupWidth = popupContent.measuredWidth
        val popupHeight = popupContent.measuredHeight

        val anchorLocation = IntArray(2)
        anchor.getLocationInWindow(anchorLocation)
        val anchorBottom = anchorLocation[1] + anchor.height

        // Offsets count from the anchor's bottom. With anchor 40 and popup 100: center gives -(20
        // + 50) = -70, so both middles line up, and above gives -140, putting the popup's bottom
        // at the anchor's top.
        val yOffset = when (verticalPosition) {
            VerticalPosition.center -> {
                val anchorMid = anchor.height / 2
                val popupMid = popupHeight / 2
                -(anchorMid + popupMid)
            }

            VerticalPosition.above -> {
                val height = popupHeight + anchor.height
                -(height)
            }

            VerticalPosition.below -> {
                0
            }

            VerticalPosition.alignTop -> {
                -(anchor.height)
            }

            VerticalPosition.alignBottom -> {
                -(popupHeight)
            }
        }

        // Offsets count from the anchor's left edge, plus xOffset. With anchor 200 and popup 368:
        // center gives 100 - 184 = -84; left puts the popup's right edge at the anchor's middle,
        // and right puts its left edge there.
        val xPos = xOffset + when (horizontalPosition) {
            HorizontalPosition.center -> {
                val anchorMid = anchor.width / 2
                val popupMid = popupWidth / 2
                anchorMid - popupMid
            }

            HorizontalPosition.left -> {
                -(popupWidth - anchor.width / 2)
            }

            HorizontalPosition.right -> {
                anchor.width / 2
            }

            HorizontalPosition.alignLeft -> {
                0
            }

            HorizontalPosition.alignRight -> {
                anchor.width - popupWidth
            }
        }

        // Make sure the anchoring doesn't place the popup off-screen.
        val actualYOffset = when {
            // A top above 0 is pulled down to 0. With anchorBottom 1800, popup 300 and maxHeight
            // 1900, below gives 2100 > 1900, so the offset becomes -200 and the bottom lands at
            // 1900.
            anchorBottom + yOffset < 0 -> -anchorBottom
            anchorBottom + yOffset + popupHeight > maxHeight -> {
                (maxHeight - anchorBottom - popupHeight)
            }

            else -> yOffset
        }

        // NO_GRAVITY keeps xPos measured from the anchor's left edge.
        PopupWindowCompat.showAsDropDown(this, anchor, xPos, actualYOffset, Gravity.NO_GRAVITY)
    }
}
