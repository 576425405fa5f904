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
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.fadeIn
import com.synedor.extensions.fadeVisibility
import com.synedor.extensions.getChildViews
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginBottom
import com.synedor.extensions.setMarginEnd
import com.synedor.extensions.setMarginStart
import com.synedor.extensions.setMarginTop
import com.synedor.extensions.setVisibilityAnimated

/**
 * Dropdown built from a vertical stack. The first row holds the selected view, or emptyView when
 * nothing is selected. The other views follow it and are shown only while expanded.
 */
class GardatorSelector : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var views = emptyList<View>()
        private set
    var selectedView: View? = null
        private set
    var emptyView: View = View(context)
        private set
    var selectCallback: ((position: Int, view: View) -> Unit)? = null

    /*

   ### Stack View

   Create the actual stack view to hold the selected item plus others.

    */
    val stackView: LinearLayout by lazy { createStackView(context, this) }
    /**
     * Runs on first access to stackView and adds the stack as a child of this selector, so it is
     * attached only once.
     */
    private fun createStackView(context: Context, selector: GardatorSelector): LinearLayout {
        val stackView = LinearLayout(context)
        stackView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        stackView.setMarginTop(1.dpToPxInt())
        stackView.setMarginBottom(1.dpToPxInt())
        stackView.setMarginStart(1.dpToPxInt())
        stackView.setMarginEnd(1.dpToPxInt())
        stackView.orientation = LinearLayout.VERTICAL
        stackView.gravity = Gravity.CENTER_VERTICAL
        selector.addView(stackView)
        return stackView
    }

    /*

    ### Arrow Image

    Create the arrow image to show up in the context of a dropdown. This will
    show up directly on the top right of the view of the current selected item.

     */
    val arrowImage: ImageView by lazy { createArrowImage(context, this) }
    /**
     * Runs on first access to arrowImage and adds the image to this selector. Children added later
     * draw above earlier ones.
     */
    private fun createArrowImage(context: Context, selector: GardatorSelector): ImageView {
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.ic_arrow_dropdown)
        imageView.layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END or Gravity.TOP
            }
        imageView.scaleType = ImageView.ScaleType.CENTER
        imageView.setMarginEnd(4.dpToPxInt())
        selector.addView(imageView)
        return imageView
    }

    private var expanded: Boolean = false

    /**
     * toggle flips the state, so only call it when currently expanded.
     */
    fun collapse(animated: Boolean = true) {
        if (expanded) {
            toggle(animated)
        }
    }

    /**
     * Replaces the rows, selection and callback, then rebuilds the stack. The expanded state is
     * kept.
     */
    fun setData(
        views: List<View>,
        emptyView: View,
        selectedView: View? = null,
        selectCallback: ((position: Int, view: View) -> Unit)? = null
    ) {
        this.views = views
        this.emptyView = emptyView
        this.selectedView = selectedView
        this.selectCallback = selectCallback

        setBackgroundResource(R.drawable.bg_selector)

        rebuild()
    }

    fun selectView(view: View) {
        this.selectedView = view

        rebuild()
    }

    /**
     * Opening needs at least one row besides the selection holder. Closing is always allowed.
     */
    fun toggle(animated: Boolean) {
        if (stackView.getChildViews().size > 1 || expanded) {
            expanded = !expanded
            updateState(animated)
        } else {
            // Don't toggle if we don't have anything in the dropdown stack and we're not expanded
            // this is an "empty state" or only selected item.
        }
    }

    /**
     * marginTop is in pixels and goes straight into topMargin. Reassigning layoutParams makes the
     * change take effect.
     */
    fun setArrowMarginTop(marginTop: Int) {
        val layoutParams = arrowImage.layoutParams as LayoutParams
        layoutParams.topMargin = marginTop
        arrowImage.layoutParams = layoutParams
        arrowImage.requestLayout()
    }

    private fun onOverlayClick(selector: GardatorSelector, view: View) {
        selector.toggle(true)
    }

    private fun onLayoutClick(selector: GardatorSelector, view: View) {
        selector.toggle(true)
    }

    /**
     * RelativeLayout alignment rules reference views by id, so the selection gets a generated id
     * if it has none.
     */
    private fun rebuild() {
        val selection = selectedView ?: emptyView

        // Ensure a view has an id.
        if (selection.id == View.NO_ID) {
            selection.id = View.generateViewId()
        }

        // Create a click capture view on top of the selected view
            // get the rect of the selected view.
            // add to the layout above and adjust the rect to match the selected views rect.
        val topClickCaptureView = View(context)
        // The four ALIGN rules give the overlay the same bounds as the selection. It is added
        // after the selection, so it sits on top and takes the taps.
        topClickCaptureView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_TOP, selection.id)
            addRule(RelativeLayout.ALIGN_BOTTOM, selection.id)
            addRule(RelativeLayout.ALIGN_START, selection.id)
            addRule(RelativeLayout.ALIGN_END, selection.id)
        }
        topClickCaptureView.isClickable = true
        topClickCaptureView.setOnClickListener { onOverlayClick(this, it) }
        val stackViewHolder = RelativeLayout(context)
        stackViewHolder.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        stackViewHolder.setMarginBottom(0)
        stackViewHolder.isClickable = true
        stackViewHolder.setOnClickListener { onLayoutClick(this, it) }
        // A view can have only one parent, and addView throws if it already has one. Detaching
        // first lets the same view move between rebuilds.
        if (selection.parent != null) (selection.parent as ViewGroup).removeView(selection)
        if (topClickCaptureView.parent != null) (topClickCaptureView.parent as ViewGroup).removeView(
            topClickCaptureView
        )
        // add the selected view to the stack view holder
        stackViewHolder.addView(selection)

        // add the top click capture view to the stack view holder
        stackViewHolder.addView(topClickCaptureView)

        // adjust the margins to make the selected view padded to be inside
        // the click capture view.
        (selection).setMarginEnd(32.dpToPxInt())
        (selection).setMarginTop((-1).dpToPxInt())
        (selection).setMarginBottom(2.dpToPxInt())

        // The stack is rebuilt from scratch, and the previous holder and overlay are dropped.
        stackView.removeAllViews()
        stackView.addView(stackViewHolder)
        // The selected view is already in the holder, so it is excluded here to avoid adding it
        // twice. When selectedView is null, every view is listed below emptyView.
        views.filter { it != selectedView }.forEach {
            if (it.parent != null) (it.parent as ViewGroup).removeView(it)
            stackView.addView(it)
        }

        // With only the holder present there is nothing to drop down.
        arrowImage.setHidden(stackView.getChildViews().size <= 1)
        arrowImage.bringToFront()

        stackView.getChildViews().firstOrNull()?.setBackgroundResource(R.drawable.bg_selector)

        // Reapplies the current expanded state to the fresh rows without animating.
        updateState(animated = false)
    }

    /**
     * The first row's isSelected mirrors expanded, so state-list drawables on it can react.
     */
    private fun updateState(animated: Boolean) {
        stackView.getChildViews().firstOrNull()?.isSelected = expanded

        // Sets the starting alpha before animating: rows being revealed start at 0, and rows being
        // hidden start at 1.
        if (animated) {
            stackView.getChildViews().forEachIndexed { index, view ->
                if (index == 0 || !expanded) {
                    view.alpha = 1F
                } else {
                    view.alpha = 0F
                }
            }
        }
        stackView.getChildViews().forEachIndexed { index, view ->
            if (index == 0 || expanded) {
                view.fadeIn(animated)
            } else {
                view.setVisibilityAnimated(animated, View.GONE)
            }
        }
        // The arrow points up (180°) when expanded. This always animates, even when animated is
        // false.
        arrowImage.animate()
            .rotation(if (expanded) 180F else 0F)
            .start()
    }
}
