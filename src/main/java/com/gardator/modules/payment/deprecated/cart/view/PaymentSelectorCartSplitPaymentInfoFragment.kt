package com.gardator.modules.payment.deprecated.cart.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSplitPaymentInfoMode
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSplitPaymentPlayerItemType
import com.gardator.modules.payment.deprecated.cart.presenter.PaymentSelectorCartSplitPaymentInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.extensions.hidden

/**
 * To show the split payment button / players status
 *
 * @see PaymentCartSplitPaymentInfoMode
 */
class PaymentSelectorCartSplitPaymentInfoFragment :
    PresenterFragment<PaymentSelectorCartSplitPaymentInfoPresenter>(R.layout.payment_selector_cart_split_payment_info_fragment),
    IPaymentSelectorCartSplitPaymentInfoView {

    // The view of the price
    @BindView(R.id.payment_selector_price_text_view)
    lateinit var priceLabel: TextView

    // The view of the remaining amount
    @BindView(R.id.payment_selector_remaining_amount_value)
    lateinit var remainingAmountLabel: TextView

    // The view of the split payment button
    @BindView(R.id.payment_selector_cart_split_payment_button_view_group)
    lateinit var splitPaymentButtonView: View

    /**
     * Split payment triggered by clicking the related button. It should then call the related presenter.
     */
    @OnClick(R.id.payment_selector_cart_split_payment_button_view_group)
    internal fun splitPayment() {
        this.presenter.splitPayment()
    }

    // The players stack view container
    @BindView(R.id.payment_selector_cart_split_payment_players_view_group)
    lateinit var playersView: View

    // The players stack view
    @BindView(R.id.payment_selector_cart_split_payment_players_container_view_group)
    lateinit var playersStackView: ViewGroup

    /**
     * Info for split payment triggered by clicking the related button. It should then call the related presenter.
     */
    @OnClick(R.id.payment_selector_cart_payment_method_info_button)
    fun showMoreInfo() {
        presenter.showMoreInfo()
    }

    // The current mode of the shown view
    var currentMode: PaymentCartSplitPaymentInfoMode =
        PaymentCartSplitPaymentInfoMode.unavailable

    // A haptic behavior notified on player selection and removal
    val hapticFeedbackBehavior = HapticFeedbackBehavior()

    // Creates a player view
    private fun createPlayerView(item: PaymentCartSplitPaymentPlayerItemType): View? {
        // The view context
        this.context?.also { context ->
            // The player view
            PaymentCartSplitPaymentPlayerView.viewFor(
                item,
                R.layout.payment_cart_split_payment_player_view,
                context
            )?.also { playerView ->
                // We set the select call back
                playerView.selectCallback = {
                    this.presenter.selectPlayerItem(item)
                    hapticFeedbackBehavior.notifySelection()
                }
                // We set the remove call back
                playerView.removeCallback = {
                    this.presenter.removePlayerItem(item)
                    hapticFeedbackBehavior.notifySelection()
                }
                // Non-local return out of the inline also blocks, handing back the view with both
                // callbacks set.
                return playerView
            }
        }
        // Null when the fragment has no context or no player view could be built for the item;
        // setPlayers drops these through compactMap, so that item is not shown.
        return null
    }

    // Sets the players on the related stack view
    private fun setPlayers(playerItems: List<PaymentCartSplitPaymentPlayerItemType>) {
        // We remove all views
        playersStackView.removeAllViews()
        // We create all views
        playerItems.mapNotNullCatching { createPlayerView(it) }.onEach { playerView ->
            // We add the player view to the stack view
            playersStackView.addView(playerView)
        }
    }

    // IPaymentSelectorCartSplitPaymentInfoView

    override fun setMode(mode: PaymentCartSplitPaymentInfoMode) {
        // The previous mode is read before it is overwritten, because the players branch needs it
        // to detect the transition.
        val oldMode = currentMode
        this.currentMode = mode
        // At most one of the players view and the split button is shown. The unavailable mode
        // hides both.
        when (mode) {
            PaymentCartSplitPaymentInfoMode.unavailable -> {
                this.playersView.hidden = true
                this.splitPaymentButtonView.hidden = true
            }
            PaymentCartSplitPaymentInfoMode.splitButtonVisible -> {
                this.playersView.hidden = true
                this.splitPaymentButtonView.hidden = false
            }
            is PaymentCartSplitPaymentInfoMode.playersVisible -> {
                // Scroll back to the top only when entering the players mode from another mode, so
                // later player updates (select or remove) don't move the scroll position.
                if (oldMode !is PaymentCartSplitPaymentInfoMode.playersVisible) {
                    // We reset the scroll view
                    view?.parentScrollView?.smoothScrollTo(0, 0)
                }
                this.playersView.hidden = false
                this.splitPaymentButtonView.hidden = true
                // The whole stack is rebuilt on every players update. Old views are removed first,
                // so repeated calls never duplicate players.
                setPlayers(playerItems = mode.playerItems)
            }
        }
    }

    /**
     * Both values are shown exactly as given. They are set apart from the mode, so they are
     * updated even while the other views are hidden.
     */
    override fun setPrice(price: String, remainingAmount: String) {
        this.priceLabel.text = price
        this.remainingAmountLabel.text = remainingAmount
    }
}
