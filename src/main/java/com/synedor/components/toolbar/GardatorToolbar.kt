/*
 * A ConstraintLayout that inflates its child views (back button, trailing icon, title, right
 * action text, a row for icon actions and a divider) and sets them up once from XML styled
 * attributes during construction. After that, callers change the title, right action text, back
 * image and back click listener, and replace the icon row with buttons built from
 * GardatorToolbarButton entries. Taps on the right action text go to whatever
 * rightActionTextClicked holds at tap time. In the layout editor preview, the title, action text
 * and back button are shown only when their attributes are given.
 */
package com.synedor.components.toolbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.synedor.R
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear

/**
 * Represents the toolbar of a screen.
 * */
class GardatorToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    //region Private variables

    private val backButton: ImageView
    private val trailingIcon: ImageView
    private val titleText: TextView
    /**
     * Holds only the icon buttons made by setRightActions, and each call to it replaces them all.
     */
    private val actionsContainer: LinearLayout
    private val rightActionText: TextView
    private val divider: View

    //endregion

    //region Public variables

    /**
     * Gets or sets the toolbar back button visibility.
     */
    var backButtonVisibility
        get() = (backButton.visibility == VISIBLE)
        set(value) {
            // GONE rather than INVISIBLE, so the button gives up its space; the getter reports
            // true only for VISIBLE, so an INVISIBLE button reads as false.
            backButton.visibility = if (value) VISIBLE else GONE
        }

    /**
     * The title of the screen.
     */
    val title
        get() = titleText.text.toString()

    /**
     * The method that gets called when right action button text is clicked.
     */
    var rightActionTextClicked: (() -> Unit)? = null

    //endregion

    init {
        // Because a root is passed, the layout is attached to this toolbar and the lookups below
        // search its new children.
        val view = inflate(context, R.layout.q, this)
        backButton = view.findViewById(R.id.J0)
        trailingIcon = view.findViewById(R.id.R)
        titleText = view.findViewById(R.id.K0)
        actionsContainer = view.findViewById(R.id.x0)
        rightActionText = view.findViewById(R.id.w0)
        divider = view.findViewById(R.id.p)

        // The property is read on each click, so a null value makes the tap do nothing and a later
        // assignment still takes effect.
        rightActionText.setOnClickListener {
            rightActionTextClicked?.invoke()
        }
        // Values come from the XML tag first, then the defStyleAttr theme style, then defStyleRes.
        context.obtainStyledAttributes(attrs, R.styleable.j, defStyleAttr, defStyleRes)
            .apply {
                try {
                    // The background is transparent when the attribute is absent.
                    setBackgroundColor(
                        getColor(
                            R.styleable.j_m,
                            Color.TRANSPARENT
                        )
                    )

                    // A given title or action text only ever makes its view visible; when absent,
                    // the visibility from the inflated layout is left as it is.
                    val toolbarTitle = getString(R.styleable.j_p)
                    toolbarTitle?.let {
                        titleText.visibility = VISIBLE
                        titleText.text = it
                    }

                    val actionText = getString(R.styleable.j_k)
                    actionText?.let {
                        rightActionText.visibility = VISIBLE
                        rightActionText.text = it
                    }

                    // The divider and trailing icon stay hidden unless their boolean attribute is
                    // set to true.
                    divider.setHidden(
                        !getBoolean(R.styleable.j_n, false)
                    )

                    trailingIcon.setHidden(
                        !getBoolean(R.styleable.j_o, false)
                    )

                    // -1 means the attribute was not given; in that case the back button keeps its
                    // layout visibility and image.
                    val backButtonIcon = getResourceId(R.styleable.j_l, -1)
                    if (backButtonIcon != -1) {
                        backButton.visibility = VISIBLE
                        backButton.setImageResourceOrClear(backButtonIcon)
                    }
                    // Only in the editor preview are views without attributes forced to GONE.
                    if (isInEditMode) {
                        applyPreviewVisibility(toolbarTitle, actionText, backButtonIcon)
                    }
                } finally {
                    // Runs even when a getter throws, so the typed array is always recycled.
                    recycle()
                }
            }
    }

    //region Public methods

    /**
     * Sets the back button click listener.
     */
    fun setOnBackButtonClickListener(onBack: OnClickListener) =
        backButton.setOnClickListener(onBack)


    /**
     * Sets the back button image.
     */
    fun setBackButtonImage(@DrawableRes resourceId: Int) =
        backButton.setImageResourceOrClear(resourceId)

    /**
     * Sets the toolbar title.
     */
    fun setTitle(title: String) {
        // Any string, even an empty one, makes the title visible.
        titleText.visibility = VISIBLE
        titleText.text = title
    }

    /**
     * Sets the toolbar title.
     */
    fun setTitle(@StringRes titleResId: Int) {
        titleText.visibility = VISIBLE
        // An id that is not a string resource makes getString throw.
        titleText.text = resources.getString(titleResId)
    }

    /**
     * Sets the right action text.
     */
    fun setRightActionText(rightAction: String?) {
        // For null, true goes to setHidden and the old text stays in place; any string replaces
        // the text.
        rightActionText.setHidden(rightAction == null)
        rightAction?.let {
            rightActionText.text = it
        }
    }

    /**
     * Sets the right action text enabled.
     */
    fun setRightActionTextEnabled(value: Boolean) {
        // A disabled view stays visible but no longer delivers taps to the listener above.
        rightActionText.isEnabled = value
    }

    /**
     * Sets the right actions.
     */
    fun setRightActions(actions: List<GardatorToolbarButton>) {
        // Clearing first makes each call replace the row instead of appending; an empty list
        // leaves an empty row that is still unhidden.
        actionsContainer.removeAllViews()
        actionsContainer.setHidden(false)
        // Icon and callback are read once here, so later changes to a button's var icon do not
        // update the shown ImageView.
        actions.forEach { actionsContainer.addView(createActionButton(it.icon, it.callback)) }
    }

    //endregion

    //region Private methods

    private fun createActionButton(icon: Int, onClick: () -> Unit) =
        ImageView(context).apply {
            setImageResourceOrClear(icon)
            // Width and height both use the same dimension, so each action is a square.
            layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.m),
                context.resources.getDimensionPixelSize(R.dimen.m)
            )
            setImageResourceOrClear(icon)
            adjustViewBounds = false
            // CENTER_INSIDE shrinks an icon larger than the square to fit and leaves a smaller one
            // centred at its own size.
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener { onClick() }
        }

    /**
     * Hides every view whose attribute was not given, so the preview shows only what the XML sets.
     */
    private fun applyPreviewVisibility(
        toolbarTitle: String?,
        actionText: String?,
        backButtonIcon: Int,
    ) {
        titleText.visibility = if (toolbarTitle != null) VISIBLE else GONE
        rightActionText.visibility = if (actionText != null) VISIBLE else GONE
        backButton.visibility = if (backButtonIcon != -1) VISIBLE else GONE
    }

    //endregion
}
