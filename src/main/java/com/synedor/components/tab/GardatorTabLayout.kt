/*
 * Horizontal tab strip that inflates its own layout, builds one TextView per TabSelectorItem
 * inside a scroll view, and slides a marker view under the selected tab. configure stores the
 * mode, items, callback and selection, then populateTabs rebuilds the views. Every selection
 * change goes through refreshTabStates, which restyles each tab and defers marker placement until
 * the tab row is laid out. Taps map the clicked view back to its index, update the selection and
 * report that index to changedCallback.
 */
package com.synedor.components.tab

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import com.gardator.foundation.extension.indexOfOrNull
import com.synedor.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.doWhenLaidOut
import com.synedor.extensions.setWidth
import com.synedor.extensions.setPaddingLeft
import com.synedor.extensions.setPaddingRight
import com.synedor.extensions.toPixels

class GardatorTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var selectedItem: TabSelectorItem? = null
        private set
    var items: List<TabSelectorItem> = emptyList()
        private set
    /**
     * Rebuilt by populateTabs; entry i is the view for items[i], and refreshTabStates and the
     * marker math rely on that alignment.
     */
    private var tabViews = mutableListOf<TextView>()

    /**
     * Resolved on first access, which happens after the constructor has inflated the layout into
     * this view.
     */
    private val tabContainerLayout by lazy { rootView.findViewById<LinearLayout>(R.id.d0) }
    private val markerContainerLayout by lazy { rootView.findViewById<FrameLayout>(R.id.e0) }
    private val markerView by lazy { rootView.findViewById<View>(R.id.h0) }
    private val parentView by lazy { rootView.findViewById<LinearLayout>(R.id.f0) }
    private val scrollView by lazy { rootView.findViewById<HorizontalScrollView>(R.id.g0) }

    var changedCallback: ((Int) -> Unit)? = null
        private set

    /**
     * Inflates the layout with this view as its parent, so the child views looked up above live
     * inside it.
     */
    private val rootView =
        View.inflate(context, R.layout.n, this)

    var unSelectedStyle: Int = R.style.g
    var selectedStyle: Int = R.style.A
    var itemPadding: Int? = null
    var minWidth = 60
    var tabLayoutMode = GardatorTabLayoutMode.proportional
        private set

    private fun populateTabs() {
        // A fresh list replaces the old one so views from a previous configure cannot break the
        // index alignment with items.
        tabViews = mutableListOf()

        tabContainerLayout.removeAllViews()

        // Proportional tabs split the width by weight, so the parent has to fill the available
        // width (in a scroll view, only one that fills its viewport gives it that width).
        if (tabLayoutMode == GardatorTabLayoutMode.proportional) {
            parentView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Wrap mode turns fill-viewport off so the row keeps its natural width and can scroll when
        // tabs overflow.
        scrollView.isFillViewport = tabLayoutMode == GardatorTabLayoutMode.proportional

        items.forEach { tabItem ->
            val tabView = createTabView(tabItem)

            // itemPadding is in dp and replaces the horizontal padding createTabView set, e.g. 12
            // becomes 12 dp in pixels on each side.
            itemPadding?.let {
                val padding = it.dpToPxInt()
                tabView.setPaddingLeft(padding)
                tabView.setPaddingRight(padding)
            }
            tabContainerLayout.addView(tabView)
            tabViews.add(tabView)
        }

        refreshTabStates(animated = false)
    }

    private fun onTabClick(tab: View) {
        // Looks the view up in tabViews, so only views built by populateTabs yield a position; the
        // callback fires after the restyle with that index.
        val position = tabViews.indexOfOrNull(tab)
        position?.let {
            selectedItem = items[it]
            refreshTabStates(animated = true)

            changedCallback?.invoke(it)
        }
    }

    private fun createTabView(tabItem: TabSelectorItem): TextView {
        val textView = TextView(context)

        textView.gravity = Gravity.CENTER
        textView.minimumHeight = 48.toPixels(textView.resources)

        // wrap sizes each tab to its text with 4 dp side padding; proportional gives every tab
        // weight 1 and zero width so the row's width is split equally.
        when (tabLayoutMode) {
            GardatorTabLayoutMode.wrap -> {
                textView.setPadding(
                    4.toPixels(textView.resources),
                    8.toPixels(textView.resources),
                    4.toPixels(textView.resources),
                    8.toPixels(textView.resources)
                )

                textView.layoutParams = LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

            GardatorTabLayoutMode.proportional -> {
                val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                textView.layoutParams = layoutParams
                textView.setPadding(
                    0.toPixels(textView.resources),
                    8.toPixels(textView.resources),
                    0.toPixels(textView.resources),
                    8.toPixels(textView.resources)
                )
            }
        }

        textView.text = tabItem.title
        textView.setOnClickListener { onTabClick(textView) }

        textView.setSingleLine()

        return textView
    }

    fun findTabView(item: TabSelectorItem): View? {
        val position = items.indexOfOrNull(item)
        return position?.let { tabViews[it] }
    }

    private fun measureOffset(position: Int): Float {
        // Sums widths of the tabs before the position; with widths 100, 150, 120, position 2 gives
        // 250.
        return tabViews.subList(0, position).sumOf { it.width }.toFloat()
    }

    fun scrollToItem(item: TabSelectorItem) {
        val view = findTabView(item)
        view?.let {
            scrollView.smoothScrollTo(it.left, 0)
        }
    }

    private fun updateTabState(tabView: TextView, selected: Boolean) {
        if (selected) {
            tabView.applyTextAppearance(selectedStyle)
        } else {
            tabView.applyTextAppearance(unSelectedStyle)
        }

        tabView.isSelected = selected
    }

    fun setStyles(@StyleRes selectedStyle: Int, @StyleRes unSelectedStyle: Int) {
        this.selectedStyle = selectedStyle
        this.unSelectedStyle = unSelectedStyle
        this.refreshTabStates(false)
    }

    private fun updateMarker(animated: Boolean) {
        // Deferred so the widths read in updateMarkerPosition are laid-out values rather than
        // zero.
        tabContainerLayout.doWhenLaidOut {
            updateMarkerPosition(animated)
        }
    }

    private fun updateMarkerPosition(animated: Boolean) {
        val selectedItem = this.selectedItem
        val position = items.indexOfOrNull(selectedItem)

        if (selectedItem != null && position != null) {
            markerView.visibility = VISIBLE

            val offset = measureOffset(position)
            if (animated) {
                markerView.animate()
                    .x(offset)
                    .setDuration(200)
                    .start()
            } else {
                markerView.x = offset
            }

            val containerWidth = markerContainerLayout.width
            // Marker width is the container width minus every other tab's width; with a 370 px
            // container and tabs 100, 150, 120, selecting index 1 gives offset 100 and width 370 -
            // 220 = 150.
            val previousWidth = tabViews.filter { it != tabViews[position] }.sumOf { it.width }

            markerView.layoutParams = markerView.layoutParams.apply {
                width = containerWidth - previousWidth
            }
        } else {
            // With no selection, or a selected item not found in items, the marker is hidden and
            // collapsed to zero width.
            markerView.visibility = INVISIBLE

            markerView.layoutParams = markerView.layoutParams.apply {
                width = 0
            }
        }
    }

    private fun refreshTabStates(animated: Boolean) {
        // disable all transitions when not animated
        if (animated) {
            // CHANGING animates bound changes of the tabs, such as width shifts when the text
            // appearance switches styles.
            val transition = LayoutTransition()
            transition.enableTransitionType(LayoutTransition.CHANGING)
            tabContainerLayout.layoutTransition = transition
        } else {
            tabContainerLayout.layoutTransition = null
        }

        items.forEachIndexed { index, tabItem ->
            val selected = tabItem == selectedItem
            val tabTextView = tabViews[index]

            updateTabState(tabTextView, selected)

            // Icons are swapped only when both resources are set; otherwise any drawable already
            // on the tab is left as is.
            if (tabItem.selectedIcon != null && tabItem.icon != null) {
                val image =
                    if (selected) com.synedor.utils.Context.getDrawableCompat(tabItem.selectedIcon)
                    else com.synedor.utils.Context.getDrawableCompat(tabItem.icon)
                tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null)
            }
        }

        updateMarker(animated)
    }

    fun selectItem(item: TabSelectorItem?, animated: Boolean = true) {
        selectedItem = item
        refreshTabStates(animated)
    }

    fun configure(
        itemSize: GardatorTabLayoutMode = GardatorTabLayoutMode.proportional,
        items: List<TabSelectorItem>,
        selectedItem: TabSelectorItem? = null,
        changedCallback: ((Int) -> Unit)? = null
    ) {
        tabLayoutMode = itemSize
        this.items = items
        // A null argument keeps the previous callback or selection instead of clearing it, so a
        // selection survives a new item list; if its id is absent the marker is hidden.
        this.changedCallback = changedCallback ?: this.changedCallback
        this.selectedItem = selectedItem ?: this.selectedItem

        populateTabs()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Captured before super.onLayout so a resize of the marker container can be detected and
        // the marker repositioned without animation.
        val oldMarkerWidth = markerContainerLayout.width
        super.onLayout(changed, l, t, r, b)

        if (isInEditMode) return

        if (oldMarkerWidth != markerContainerLayout.width) {
            updateMarker(animated = false)
        }
    }

    enum class GardatorTabLayoutMode {
        proportional,
        wrap
    }
}
