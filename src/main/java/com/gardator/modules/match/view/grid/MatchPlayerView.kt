/*
 * Renders one slot of a match player grid. A filled slot shows a player with remove, swap and
 * payment-status controls, and an empty slot shows a description with either an edit marker or an
 * empty marker. setItem or bindItem picks the branch from the MatchPlayerItem subtype, then calls
 * updateControls (which calls updatePaymentStatus) or showEmptyState. Both paths toggle the same
 * set of child views, so each bind leaves one consistent state. Child views are looked up by id on
 * every access, and taps are forwarded to selectCallback and removeCallback.
 */
package com.gardator.modules.match.view.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.gardator.common_utils.model.match_item.MatchPlayerItem
import com.gardator.common_utils.model.match_item.MatchPlayerPaymentStatus
import com.synedor.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.player.GardatorPlayerView
import com.synedor.extensions.startSpinning
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.cancelAnimation
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setMarginTop

class MatchPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<MatchPlayerItem> {

    /**
     * Children may draw outside this view's bounds and padding instead of being cut off at the
     * edges.
     */
    init {
        clipChildren = false
        clipToPadding = false
    }

    enum class Size {
        medium,
        large
    }

    /**
     * Both callbacks are read at tap time, so assigning them before or after bindItem works the
     * same way; a null callback makes the tap do nothing.
     */
    var selectCallback: (()->Unit)? = null
    var removeCallback: (()->Unit)? = null

    /**
     * A positive value caps the measured width in onMeasure, and the setter asks the parent to lay
     * out again so the new cap takes effect; zero means no cap.
     */
    private var maxWidth: Int = 0
        set(value) {
            field = value
            parent?.requestLayout()
        }

    /**
     * Setting this restyles the children at once through applySize, so it must happen only after
     * the child views exist; the default medium is not applied until the property is assigned.
     */
    var size = Size.medium
        set(value) {
            field = value
            applySize()
        }

    /**
     * Only the player view's size and the description's text appearance differ between the two
     * sizes; both use the same 10 dp top margin for the description.
     */
    private fun applySize() {
        when (size) {
            Size.medium -> {
                playerView.size = GardatorPlayerView.Size.medium
                descriptionLabel.applyTextAppearance(R.style.k)
                descriptionLabel.setMarginTop(10.dpToPxInt())
            }
            Size.large -> {
                playerView.size = GardatorPlayerView.Size.large
                descriptionLabel.applyTextAppearance(R.style.y)
                descriptionLabel.setMarginTop(10.dpToPxInt())
            }
        }
    }

    /**
     * Each of these getters runs findViewById on every read instead of caching the result;
     * findViewById returns null when no child has the id, which would fail on first use.
     */
    private val descriptionLabel
        get() = findViewById<TextView>(com.gardator.modules.match.R.id.j0)
    private val editView
        get() = findViewById<View>(com.gardator.modules.match.R.id.k0)
    private val emptyView
        get() = findViewById<View>(com.gardator.modules.match.R.id.l0)
    private val paymentStatusImageView
        get() = findViewById<ImageView>(com.gardator.modules.match.R.id.m0)
    private val paymentStatusLabel
        get() = findViewById<TextView>(com.gardator.modules.match.R.id.n0)
    private val paymentStatusView
        get() = findViewById<View>(com.gardator.modules.match.R.id.o0)
    private val playerView
        get() = findViewById<GardatorPlayerView>(com.gardator.modules.match.R.id.p0)
    private val removeButton
        get() = findViewById<ImageButton>(com.gardator.modules.match.R.id.q0)
    private val swapView
        get() = findViewById<View>(com.gardator.modules.match.R.id.r0)

    override fun initialize() {
        super.initialize()
    }

    override fun setItem(item: MatchPlayerItem) = bindItem(item, true)

    fun bindItem(item: MatchPlayerItem, animated: Boolean) {
        // Known players bind their id, image and range flag, while anonymous players bind only a
        // name and level with no image; both then share updateControls, and empty places skip the
        // player view entirely.
        when(item) {
            is MatchPlayerItem.gardator -> {
                playerView.bind(item.id, item.name, item.image, item.formattedLevel, item.isLevelOutOfRange)
                updateControls(item.isRemovable, item.isSwapable, item.isSelected, item.paymentStatus)
            }
            is MatchPlayerItem.anonymous -> {
                playerView.bind(name = item.name, image = null, levelDescription = item.formattedLevel)
                updateControls(item.isRemovable, item.isSwapable, item.isSelected, item.paymentStatus)
            }
            is MatchPlayerItem.emptyPlace -> {
                showEmptyState(item.isEditable, item.description)
            }
        }

        // Listeners are set again on every bind and replace the previous ones, so rebinding a
        // reused view never stacks handlers.
        this.setOnClickListener(this::onSelectClick)
        removeButton.setOnClickListener(this::onRemoveClick)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size is replaced when capping, and the parent's measure mode is kept. Example:
        // maxWidth 200 with a spec of 300 gives a spec of 200 in the same mode, while a spec of
        // 150 or a maxWidth of 0 passes the original spec through.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val maxWidth = maxWidth
        val actualWidthMeasureSpec = if (maxWidth > 0 && maxWidth < width) {
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthMeasureSpec))
        } else widthMeasureSpec

        super.onMeasure(actualWidthMeasureSpec, heightMeasureSpec)
    }

    private fun onSelectClick(@Suppress("UNUSED_PARAMETER") view: View) {
        selectCallback?.invoke()
    }

    private fun onRemoveClick(@Suppress("UNUSED_PARAMETER") view: View) {
        removeCallback?.invoke()
    }

    /**
     * This is the counterpart of updateControls: it hides the player, remove, swap and payment
     * views and shows the description. An editable place shows editView and hides emptyView; a
     * non-editable place does the opposite.
     */
    private fun showEmptyState(editable: Boolean, description: String?) {
        playerView.setHidden(true)
        emptyView.setHidden(editable)
        editView.setHidden(!editable)

        descriptionLabel.setHidden(false)
        descriptionLabel.text = description

        removeButton.setHidden(true)
        swapView.setHidden(true)
        paymentStatusView.setHidden(true)
    }

    /**
     * Shows the player and hides every empty-state view, so a view that was bound to an empty
     * place is fully switched back.
     */
    private fun updateControls(removable: Boolean, swapable: Boolean, selected: Boolean, paymentStatus: MatchPlayerPaymentStatus) {
        playerView.setHidden(false)
        emptyView.setHidden(true)
        editView.setHidden(true)
        descriptionLabel.setHidden(true)

        // controls
        removeButton.setHidden(!removable)
        // The swap view spins only while it is visible; hiding it also cancels the animation, so
        // the animation does not keep running on a reused view.
        if (swapable) {
            swapView.setHidden(false)
            swapView.startSpinning()
        } else {
            swapView.setHidden(true)
            swapView.cancelAnimation()
        }

        // payment status
        updatePaymentStatus(paymentStatus)
    }

    /**
     * hidden and paid are matched as single values, while pending is matched by type because it
     * carries fadePicture. Every branch sets the picture's alpha level, so no level from an
     * earlier bind lingers. Only pending with fadePicture set gives the picture level 4 instead of
     * 1.
     */
    private fun updatePaymentStatus(paymentStatus: MatchPlayerPaymentStatus) {
        when (paymentStatus) {
            MatchPlayerPaymentStatus.hidden -> {
                paymentStatusView.setHidden(true)
                playerView.userView.setAlphaLevel(1)
            }
            MatchPlayerPaymentStatus.paid -> {
                paymentStatusView.setHidden(false)
                paymentStatusLabel.text = com.synedor.utils.Context.getString2(com.gardator.modules.match.R.string.t5)
                paymentStatusLabel.applyTextAppearance(R.style.V)

                paymentStatusImageView.setImageResource(R.drawable.g6)
                paymentStatusLabel.setAlphaLevel(1)
                playerView.userView.setAlphaLevel(1)
            }
            is MatchPlayerPaymentStatus.pending -> {
                paymentStatusView.setHidden(false)
                paymentStatusLabel.text = com.synedor.utils.Context.getString2(com.gardator.modules.match.R.string.u5)
                paymentStatusLabel.applyTextAppearance(R.style.h)

                paymentStatusImageView.setImageResource(R.drawable.h6)
                paymentStatusLabel.setAlphaLevel(4)
                playerView.userView.setAlphaLevel(if (paymentStatus.fadePicture) 4 else 1)
            }
        }
    }

    /**
     * The companion object is the ConfigurableViewProvider that pairs MatchPlayerItem with
     * MatchPlayerView, so the provider is reached through the class name.
     */
    companion object : ConfigurableViewProvider<MatchPlayerItem, MatchPlayerView>(MatchPlayerView::class.java)
}
