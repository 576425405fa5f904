/*
 * Builds a feature tooltip view with a text card and six arrow images, then shows it in a popup
 * anchored to a source view. A factory inflates the layout, bindTooltip fills the text and keeps
 * one arrow visible for the chosen direction, and showAt creates the popup and schedules its
 * positioning through Executor. bindTooltip must run before showAt, because showAt returns early
 * when no tooltip is bound. Both showAt and the delayed positioning re-check that the hosting
 * activity, and the fragment if one is set, can still show UI.
 */
package com.synedor.components.tooltip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardator.foundation.executor.Executor
import com.synedor.R
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.utils.ShadowStyle
import com.synedor.utils.applyShadow

class GardatorTooltip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        fun createFromContext(context: Context): GardatorTooltip {
            val layoutId = R.layout.r
            val inflater = LayoutInflater.from(context)
            // The cast throws ClassCastException unless the root view of this layout is a
            // GardatorTooltip. With a null parent, the root's own layout params are not applied.
            val tooltip = inflater.inflate(layoutId, null) as GardatorTooltip
            return tooltip
        }

        /**
         * Falls back to the app context when the fragment has no context; unless that context is
         * an Activity, canShowTooltip stays false and the tooltip never shows. Storing the
         * fragment makes the show checks also require it to be resumed and not being removed.
         */
        fun createFromFragment(fragment: Fragment): GardatorTooltip {
            val inflater = LayoutInflater.from(fragment.context ?: com.synedor.utils.Context.getAppContext())
            val layoutId = R.layout.r
            val tooltip = inflater.inflate(layoutId, null) as GardatorTooltip
            tooltip.fragment = fragment
            return tooltip
        }
    }

    /**
     * Each view is looked up by id on first access and then cached for the life of this tooltip.
     */
    private val titleTextView: TextView by lazy { findTitleTextView(this) }
    private val descriptionTextView: TextView by lazy { findDescriptionTextView(this) }
    private val arrowTop: ImageView by lazy { findArrowTop(this) }
    private val arrowTopLeft: ImageView by lazy { findArrowTopLeft(this) }
    private val arrowTopRight: ImageView by lazy { findArrowTopRight(this) }
    private val arrowBottom: ImageView by lazy { findArrowBottom(this) }
    private val arrowBottomLeft: ImageView by lazy { findArrowBottomLeft(this) }
    private val arrowBottomRight: ImageView by lazy { findArrowBottomRight(this) }
    private val textContainer: LinearLayout by lazy { findTextContainer(this) }

    private var tooltip: IFeatureTooltip? = null
    private var arrowDirection: ArrowDirection? = null
    private var popupWindow: GardatorPopupWindow? = null
    /**
     * Consulted only in showAt, and only for auto shows, to decide whether this tooltip may appear
     * on its own.
     */
    private val featureTooltipManager = FeatureTooltipManager(context)
    internal var fragment: Fragment? = null
    var showing: Boolean = false

    /**
     * False when the view's context is not an Activity, or when that activity is finishing or
     * destroyed. With no fragment set, only the activity is checked; otherwise the fragment must
     * also be resumed and not being removed.
     */
    private val canShowTooltip: Boolean
        get() {
            val activity: Activity = context as? Activity ?: return false
            return isActivityShowable(activity) && (fragment?.let { isFragmentShowable(it) } ?: true)
        }

    private fun findArrowBottomLeft(arrowBottomLeft: GardatorTooltip): ImageView {
        return arrowBottomLeft.findViewById(R.id.r0)
    }

    private fun findArrowBottomRight(arrowBottomRight: GardatorTooltip): ImageView {
        return arrowBottomRight.findViewById(R.id.s0)
    }

    private fun findArrowBottom(arrowBottom: GardatorTooltip): ImageView {
        return arrowBottom.findViewById(R.id.q0)
    }

    private fun findArrowTopLeft(arrowTopLeft: GardatorTooltip): ImageView {
        return arrowTopLeft.findViewById(R.id.u0)
    }

    private fun findArrowTopRight(arrowTopRight: GardatorTooltip): ImageView {
        return arrowTopRight.findViewById(R.id.v0)
    }

    private fun findArrowTop(arrowTop: GardatorTooltip): ImageView {
        return arrowTop.findViewById(R.id.t0)
    }

    private fun findDescriptionTextView(descriptionTextView: GardatorTooltip): TextView {
        return descriptionTextView.findViewById(R.id.L0)
    }

    private fun findTextContainer(textContainer: GardatorTooltip): LinearLayout {
        return textContainer.findViewById(R.id.M0)
    }

    private fun findTitleTextView(titleTextView: GardatorTooltip): TextView {
        return titleTextView.findViewById(R.id.N0)
    }

    /**
     * A fresh drawable is built on every bind. The 16f corner radius is in pixels, not dp, so the
     * corners look smaller on denser screens.
     */
    private fun createTextBackground(): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(com.synedor.utils.Context.getColorCompat(R.color.k))
            cornerRadius = 16f
        }
    }

    /**
     * Runs after the scheduled delay, so it repeats the showability check and also drops the show
     * if the source was detached in the meantime.
     */
    private fun positionPopup(gardatorTooltip: GardatorTooltip, source: View, arrowWidth: Int) {
        if (!gardatorTooltip.canShowTooltip) {
            return
        }
        if (!source.isAttachedToWindow) {
            return
        }

        // The direction names the edge of the tooltip that holds the arrow, so top arrows place
        // the popup below the source and bottom arrows place it above. Corner arrows align the
        // popup to the side opposite the arrow and shift it by the arrow width: negative for right
        // alignment, positive for left. Centered arrows get no shift, and a null direction shows
        // nothing.
        when (gardatorTooltip.arrowDirection) {
            ArrowDirection.Top -> {
                popupWindow?.showAnchored(
                    source,
                    GardatorPopupWindow.VerticalPosition.below,
                    GardatorPopupWindow.HorizontalPosition.center
                )
            }
            ArrowDirection.TopLeft -> {
                popupWindow?.showAnchored(
                    source,
                    GardatorPopupWindow.VerticalPosition.below,
                    GardatorPopupWindow.HorizontalPosition.right,
                    -arrowWidth
                )
            }
            ArrowDirection.TopRight -> {
                popupWindow?.showAnchored(
                    source,
                    GardatorPopupWindow.VerticalPosition.below,
                    GardatorPopupWindow.HorizontalPosition.left,
                    arrowWidth
                )
            }
            ArrowDirection.Bottom -> {
                popupWindow?.showAnchored(
                    source,
                    GardatorPopupWindow.VerticalPosition.above,
                    GardatorPopupWindow.HorizontalPosition.center
                )
            }
            ArrowDirection.BottomRight -> {
                popupWindow?.showAnchored(
                    source,
                    GardatorPopupWindow.VerticalPosition.above,
                    GardatorPopupWindow.HorizontalPosition.left,
                    arrowWidth
                )
            }
            ArrowDirection.BottomLeft -> {
                popupWindow?.showAnchored(
                    source,
                    GardatorPopupWindow.VerticalPosition.above,
                    GardatorPopupWindow.HorizontalPosition.right,
                    -arrowWidth
                )
            }
            else -> {}
        }
    }

    /**
     * The argument order is top-left, top, top-right, then bottom-right, bottom, bottom-left,
     * which differs from the enum order. For BottomRight, for example, only the fourth argument is
     * false.
     */
    private fun setArrowsHidden(
        topLeftArrowHidden: Boolean,
        topArrowHidden: Boolean,
        topRightArrowHidden: Boolean,
        bottomRightArrowHidden: Boolean,
        bottomMiddleArrowHidden: Boolean,
        bottomLeftArrowHidden: Boolean
    ) {
        arrowTopLeft.setHidden(topLeftArrowHidden)
        arrowTop.setHidden(topArrowHidden)
        arrowTopRight.setHidden(topRightArrowHidden)

        arrowBottomRight.setHidden(bottomRightArrowHidden)
        arrowBottom.setHidden(bottomMiddleArrowHidden)
        arrowBottomLeft.setHidden(bottomLeftArrowHidden)
    }

    fun bindTooltip(tooltip: IFeatureTooltip, arrowDirection: ArrowDirection) {
        this.tooltip = tooltip
        this.arrowDirection = arrowDirection

        // A null title hides the title view instead of showing empty text.
        if (tooltip.title != null) {
            titleTextView.text = tooltip.title
        } else {
            titleTextView.setHidden(true)
        }
        descriptionTextView.text = tooltip.description

        // Only the arrow matching the direction stays visible
        when (arrowDirection) {
            ArrowDirection.Top -> setArrowsHidden(true, false, true, true, true, true)
            ArrowDirection.TopLeft -> setArrowsHidden(false, true, true, true, true, true)
            ArrowDirection.TopRight -> setArrowsHidden(true, true, false, true, true, true)
            ArrowDirection.Bottom -> setArrowsHidden(true, true, true, true, false, true)
            ArrowDirection.BottomRight -> setArrowsHidden(true, true, true, false, true, true)
            ArrowDirection.BottomLeft -> setArrowsHidden(true, true, true, true, true, false)
        }

        textContainer.background = createTextBackground()
        textContainer.applyShadow(ShadowStyle.MEDIUM)
    }

    /**
     * Returns without showing when nothing is bound, when the host cannot show UI, or when
     * featureTooltipManager refuses an auto show. Calls with autoShow false skip only that last
     * check.
     */
    fun showAt(source: View, autoShow: Boolean) {
        val tooltip = tooltip ?: return
        if (!canShowTooltip) {
            return
        }

        if (autoShow && !featureTooltipManager.shouldAutoShow(tooltip)) {
            return
        }

        showing = true
        // Each call builds a new popup with this view as its content and replaces the previous
        // reference. The transparent background leaves only the rounded text card and the visible
        // arrow drawn.
        popupWindow = GardatorPopupWindow(context, this).apply {
            isFocusable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Computed once here and passed to positionPopup, which uses it as the horizontal shift
        // for corner arrows.
        val arrowSize = 24.dpToPxInt()
        // Positioning is deferred through Executor rather than run immediately, which is why
        // positionPopup checks the host and the source again.
        Executor.schedule(0.2, false) {
            positionPopup(this@GardatorTooltip, source, arrowSize)
        }
    }

    /**
     * bindTooltip uses this value to pick the visible arrow, and positionPopup uses it to place
     * the popup relative to the source.
     */
    enum class ArrowDirection {
        Top,
        TopLeft,
        TopRight,
        Bottom,
        BottomLeft,
        BottomRight,
    }
}
