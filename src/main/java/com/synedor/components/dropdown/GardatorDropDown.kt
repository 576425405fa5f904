package com.synedor.components.dropdown

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.synedor.R
import com.synedor.extensions.dpToPx
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.getChildViews
import com.synedor.extensions.setVisibilityAnimated
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginBottom
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.setMarginTop
import com.synedor.extensions.applyThemeBackground
import com.synedor.extensions.fadeIn

/**
 * A collapsible list. The selected (or empty) view sits first in stackView, and the other options
 * below it show only when expanded.
 */
class GardatorDropDown : FrameLayout {

    /**
     * Currently expanded or not
     */
    var isExpanded = false
        private set

    /**
     * Vertical container holding the selected view and the other options
     */
    val stackView by lazy {
        LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            // 1dp inset on every side. The selected view's -1dp top margin below pulls it back up
            // by the same amount.
            this.setMarginTop(1.dpToPxInt())
            this.setMarginBottom(1.dpToPxInt())
            this.setMarginStart(1.dpToPxInt())
            this.setMarginEnd(1.dpToPxInt())
            this.orientation = LinearLayout.VERTICAL
            // Adds itself to the drop-down on first access, so the first read of stackView is what
            // inserts it.
            this@GardatorDropDown.addView(this)
        }
    }

    val arrowImage by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.ic_asset_arrow_down)
            // ImageView has no addView, so this is the drop-down's addView. The arrow is attached
            // on first access.
            addView(this)
            layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.END
            }
            scaleType = ImageView.ScaleType.CENTER
            setMarginEnd(8.dpToPxInt())
        }
    }

    fun setArrowMarginTop(marginTop: Int) {
        arrowImage.layoutParams = (arrowImage.layoutParams as FrameLayout.LayoutParams).apply {
            topMargin = marginTop
        }
        arrowImage.requestLayout()
    }

    /**
     * Callback when a view is selected
     */
    var selectCallback: ((Int, View) -> Unit)? = null

    /**
     * All views to select from
     */
    var views: List<View> = listOf()
        private set

    var emptyView: View = View(context)
        private set

    var selectedView: View? = null
        private set

    /**
     * Configure the view
     * @param views All views to select from
     * @param emptyView the view shown when no option is selected
     * @param selectedView the current selected view
     * @param selectCallback a callback when a view is selected
     */
    fun configure(views: List<View>, emptyView: View, selectedView: View? = null, selectCallback: ((Int, View) -> Unit)? = null) {
        this.views = views
        this.emptyView = emptyView
        this.selectedView = selectedView
        this.selectCallback = selectCallback
        updateView()

    }

    /**
     * Collapse all views
     */
    fun collapse(animated: Boolean = true) {
        if (!isExpanded) return
        this.toggle(animated)
    }

    /**
     * Expand all views
     */
    fun expand(animated: Boolean = true) {
        if (isExpanded) return
        this.toggle(animated)
    }

    /**
     * Expand or collapse the view, if it is currently Expanded then it will be collapsed and vice versa
     */
    fun toggle(animated: Boolean = true) {
        // don't allow expand if there is no views, this prevents the user
        // pressing the emptyView and expanding a list with no contents
        if (stackView.getChildViews().size <= 1 && !isExpanded) return
        // Reached only when there are other options or when collapsing, so an open list can always
        // be closed.
        isExpanded = !isExpanded
        updateVisibility(animated)
    }


    fun selectView(view: View, animated: Boolean = false) {
        // Rebuilds the layout through updateView. selectCallback is not called here.
        selectedView = view
        updateView()
    }

    private fun updateView() {

        val selectedView = this.selectedView ?: this.emptyView
        // The overlay aligns to this id through RelativeLayout rules, which need a real id.
        if (selectedView.id == View.NO_ID) {
            selectedView.id = View.generateViewId()
        }

        // view to overlay the selected view, so that users can press it when collapsed
        val overlayView = View(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Align top and bottom with the selected view
                addRule(RelativeLayout.ALIGN_TOP, selectedView.id)
                addRule(RelativeLayout.ALIGN_BOTTOM, selectedView.id)
            }
            // Added after the selected view, so it sits on top and takes the taps while the row's
            // own clicks stay hidden.
            this.setOnClickListener {
                toggle(true)
            }
        }

        // layout to place the selected view in
        val containerLayout = RelativeLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            this.setMarginBottom(0)
        }

        // remove selected view from parents, if it has any
        (selectedView.parent as ViewGroup?)?.removeView(selectedView)
        // remove overlay view from parents, if it has any
        (overlayView.parent as ViewGroup?)?.removeView(overlayView)

        // add views (order is important here)
        // selected view first
        containerLayout.addView(selectedView)
        // then overlay view on top
        containerLayout.addView(overlayView)

        selectedView.setMarginEnd(32.dpToPxInt())
        selectedView.setMarginTop((-1).dpToPxInt())

        // Rebuilt on every configure or selection. Index 0 is always the container of the selected
        // view.
        stackView.removeAllViews()
        // add a container view to hold the main view, this helps with the margins below
        stackView.addView(containerLayout)

        // add in the other views, these views will be un-clickable and only shown when expanded
        views.filter {
            // Compares against the property, which may be null. With nothing selected, every
            // option is listed below the empty view.
            it != this.selectedView
        }.forEach {
            (it.parent as ViewGroup?)?.removeView(it)
            // Detached from any old parent first, since a view can have only one parent.
            stackView.addView(it)
        }

        // No arrow when the stack holds only the container, meaning there are no other options.
        arrowImage.setHidden(stackView.getChildViews().size <= 1)
        arrowImage.bringToFront()

        // Applies the current expanded state after a rebuild, without animation.
        updateVisibility(false)

    }

    private fun updateVisibility(animated: Boolean) {

        if (isExpanded) {
            applyThemeBackground(R.style.gardator_drop_down_expanded)
            // Index 0 is the selected row's container. It takes the highlight colour while
            // expanded.
            stackView.getChildViews().firstOrNull()?.setBackgroundColor(com.synedor.utils.Context.getColorCompat(R.color.secondary_06))
        } else {
            applyThemeBackground(R.style.gardator_drop_down)
            stackView.getChildViews().firstOrNull()?.setBackgroundColor(com.synedor.utils.Context.getColorCompat(R.color.transparent))
        }

        // show the first indent view and hide all others, this will be
        // revered if when the animations finish
        if (animated) {
            // When animated, options start at alpha 0 while expanding. The first row stays at 1.
            stackView.getChildViews().forEachIndexed { i, childView ->
                childView.alpha = if (i == 0 || !isExpanded) 1f else 0f
            }
        }

        // update visibility for all child views
        stackView.getChildViews().forEachIndexed { i, childView ->
            // don't hide the contents if expanded, or it is the first element
            if (i > 0 && !isExpanded) {
                // Row 0 always stays visible. The others are set to GONE while collapsed, so they
                // take no space.
                childView.setVisibilityAnimated(animated, View.GONE)
            } else {
                childView.fadeIn(animated)
            }
        }

        // 180° points the arrow up while expanded. This rotation always animates, even when
        // animated is false.
        val rotationAngle = if (isExpanded) 180f else 0f
        arrowImage.animate().rotation(rotationAngle).start()

    }

    /*
    ** View initialisation functions
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
