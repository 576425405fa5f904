/*
 * Shows a cart summary with a split-price row and a full-price row, driven by a presenter. The
 * presenter calls showState, which sets the loading view's visibility and then binds the title,
 * description items, duration and payment state. The payment state decides which price rows
 * appear. Clicks go back to the presenter through requirePresenter. Every view is read through the
 * nullable binding, so after onDestroyView each update does nothing.
 */
package com.gardator.modules.payment.products.cart

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentCartInfoFragmentBinding
import com.gardator.modules.payment.view.PaymentInfoDescriptionTextView
import com.gardator.modules.payment.view.PaymentPlayerItem
import com.gardator.modules.payment.view.PaymentPlayerView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.utils.Context

/**
 * Cart Info
 */
internal class PaymentCartInfoFragment : PresenterFragment<PaymentCartInfoPresenter>(R.layout.a),
    IPaymentCartInfoView {

    /**
     * Set in bindViews from onCreateView and cleared in onDestroyView; the getters below return
     * null whenever it is null.
     */
    private var binding: PaymentCartInfoFragmentBinding? = null

    //
    // Views
    //

    private val headerText get() = binding?.feeText
    private val descriptionContainer get() = binding?.rowLayout
    private val footerText get() = binding?.discountText

    private val splitRow get() = binding?.promoContentLayout
    private val splitForConfirmText get() = binding?.hintText
    private val splitColorBar get() = binding?.promoLayout
    private val splitForText get() = binding?.noteText
    private val splitStatusIcon get() = binding?.closeImage
    private val splitDescriptionText get() = binding?.detailText
    private val splitIcon get() = binding?.arrowImage

    private val fullPriceRow get() = binding?.contentLayout
    private val fullPriceContainer get() = binding?.subtitleText
    private val fullPriceStatusIcon get() = binding?.iconImage
    private val fullPriceText get() = binding?.totalText
    private val quantityColorBar get() = binding?.headerLayout
    private val quantityText get() = binding?.titleText
    private val quantityContainer get() = binding?.cardContainer
    private val fullPriceIcon get() = binding?.logoImage

    /**
     * contentView is the loading view, and the price binders read whether it is hidden to decide
     * whether loading has finished.
     */
    private val contentView get() = binding?.loadingView
    private val warningContainer get() = binding?.itemsLayout
    private val warningText get() = binding?.labelText
    private val playersContainer get() = binding?.itemsRow
    private val noPlayersView get() = binding?.bottomLayout
    private val actionButton get() = binding?.actionButton

    //
    // View listeners
    //

    private fun bindViews(value: PaymentCartInfoFragmentBinding?) {
        // A null binding leaves the fragment unbound, with no listeners set.
        value ?: return
        // Assigned before the listeners below, because actionButton and fullPriceContainer are
        // read through binding and would be null otherwise.
        binding = value

        value.bottomDividerView.setOnClickListener(::onPayButtonClick)
        value.separatorView.setOnClickListener(::onContinueClick)
        actionButton?.setOnClickListener(::onClearPlayersClick)
        fullPriceContainer?.setOnClickListener(::onClearFullClick)
    }

    private fun onPayButtonClick(view: View) {
        submitPayment()
    }

    private fun onContinueClick(view: View) {
        proceed()
    }

    private fun onClearPlayersClick(view: View) {
        clearPlayerSelection();
    }

    private fun onClearFullClick(view: View) {
        clearFullSelection();
    }

    //
    // User interactions
    //

    private fun proceed() {
        requirePresenter().onContinueClicked()
    }

    private fun submitPayment() {
        // The pay button maps to onSplitPaymentClicked on the presenter.
        requirePresenter().onSplitPaymentClicked()
    }

    private fun clearFullSelection() {
        // Sends null as the clicked item, the same call clearPlayerSelection makes.
        requirePresenter().onPlayerItemClicked(null);
    }

    private fun clearPlayerSelection() {
        requirePresenter().onPlayerItemClicked(null)
    }

    //
    // Presenter actions
    //

    private fun bindCartInfo(cartInfo: PaymentCartInfo) {
        headerText?.text = cartInfo.title
        // Old description views are removed first so that repeated showState calls don't stack
        // copies.
        descriptionContainer?.removeAllViews()
        cartInfo.descriptionItems.forEach { description ->
            val view = context?.let { PaymentInfoDescriptionTextView(it) }
            view?.setDescription(description)
            // Added to the inner column that column() returns, not to the container itself.
            view?.let { descriptionContainer?.column()?.addView(it) }
        }
        footerText?.text = cartInfo.duration

        bindPaymentState(cartInfo.paymentState)
    }

    /**
     * splitAndAll shows both rows with no warning, while onlySplit and onlyAll hide the other row
     * and pass their own warning.
     */
    private fun bindPaymentState(paymentState: PaymentCartInfoPaymentState) = when (paymentState) {
        is PaymentCartInfoPaymentState.splitAndAll -> {
            bindSplitPrice(paymentState.splitItem, null)
            bindFullPrice(paymentState.fullItem, null)
        }
        is PaymentCartInfoPaymentState.onlySplit -> {
            fullPriceRow?.setHidden(true)
            bindSplitPrice(paymentState.item, paymentState.warningMessage)
        }
        is PaymentCartInfoPaymentState.onlyAll -> {
            splitRow?.setHidden(true)
            bindFullPrice(paymentState.item, paymentState.warningMessage)
        }
    }

    private fun bindSplitPrice(
        splitPriceItem: PaymentCartInfoSplitPriceItem,
        splitWarningMessage: String?) {
        // Unhidden here because an earlier onlyAll state may have hidden it.
        splitRow?.setHidden(false)
        splitForText?.text = splitPriceItem.price
        // A null message leaves the description text as it was.
        splitPriceItem.message?.let { splitDescriptionText?.setHtmlText(it) }
        bindPlayers(splitPriceItem.players)
        // The icon, bar colour and arrow each pick one of two resources by isSelected.
        splitStatusIcon?.setImageResourceOrClear(if (splitPriceItem.isSelected) com.synedor.R.drawable.i6 else com.synedor.R.drawable.j6)
        splitColorBar?.setBackgroundColor(Context.getColorCompat(if (splitPriceItem.isSelected) com.synedor.R.color.t else com.synedor.R.color.g))
        // A fixed label, unlike the full-price row, whose count comes from registrations.
        splitForConfirmText?.text = "x1"
        splitIcon?.setImageResourceOrClear(if (splitPriceItem.isSelected) com.synedor.R.drawable.i4 else com.synedor.R.drawable.h4)
        // The warning changes only once the loading view is hidden, that is in the loaded state;
        // for splitAndAll the null message hides it.
        if (contentView?.isHidden() == true) {
            warningContainer?.setHidden(splitWarningMessage == null)
            warningText?.text = splitWarningMessage
        }
    }

    private fun bindPlayers(players: List<PaymentPlayerItem>) {
        // Without a context nothing is rebuilt, and the previous player views stay.
        val context = context ?: return
        // actionButton is hidden while there are players, and noPlayersView while there are none;
        // an empty list shows actionButton and hides noPlayersView.
        actionButton?.setHidden(players.isEmpty() == false)
        noPlayersView?.setHidden(players.isEmpty())

        playersContainer?.removeAllViews()
        for (player in players) {
            // Each view is built from layout l and cast, and the cast throws if createView returns
            // another type.
            val playerView = PaymentPlayerView.createView(player, R.layout.l, context) as PaymentPlayerView
            // Captures this loop's player, so each view reports its own item to the presenter.
            playerView.selectCallback = {
                requirePresenter().onPlayerItemClicked(player)
            }

            playersContainer?.column()?.addView(playerView)
        }
    }

    private fun bindFullPrice(
        fullPriceItem: PaymentCartInfoFullPriceItem,
        fullWarningMessage: String?) {
        fullPriceRow?.setHidden(false)
        fullPriceText?.text = fullPriceItem.price
        fullPriceStatusIcon?.setImageResourceOrClear(if (fullPriceItem.isSelected) com.synedor.R.drawable.i6 else com.synedor.R.drawable.j6)
        // A registrations value of 3 shows the badge as x3, while null hides the badge.
        if (fullPriceItem.registrations != null) {
            quantityContainer?.setHidden(false)
            quantityColorBar?.setBackgroundColor(Context.getColorCompat(if (fullPriceItem.isSelected) com.synedor.R.color.t else com.synedor.R.color.g))
            quantityText?.text = "x${fullPriceItem.registrations}"
        } else {
            quantityContainer?.setHidden(true)
        }
        fullPriceIcon?.setImageResourceOrClear(if (fullPriceItem.isSelected) com.synedor.R.drawable.i4 else com.synedor.R.drawable.h4)
        if (contentView?.isHidden() == true) {
            warningContainer?.setHidden(fullWarningMessage == null)
            warningText?.text = fullWarningMessage
        }
    }

    /** The card and the players' container lay their children over each other: what they list goes into a column inside. */
    private fun ViewGroup.column(): LinearLayout = getChildAt(0) as? LinearLayout
        ?: LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }

    override fun showState(state: PaymentCartInfoState) {
        // contentView's visibility is set before binding because the price binders read it to
        // decide whether to touch the warning.
        when (state) {
            is PaymentCartInfoState.loading -> {
                contentView?.setHidden(false)
                bindCartInfo(state.cartInfo)
            }
            is PaymentCartInfoState.loaded -> {
                contentView?.setHidden(true)
                bindCartInfo(state.cartInfo)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super inflates the layout given to the constructor, and a null view skips binding.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            bindViews(PaymentCartInfoFragmentBinding.bind(this))
            // Lets links in the HTML description respond to taps.
            splitDescriptionText?.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onDestroyView() {
        // Dropped so the fragment holds no views after they are destroyed, and later calls do
        // nothing.
        binding = null
        super.onDestroyView()
    }
}
