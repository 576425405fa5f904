/*
 * Renders the match payment summary. The presenter pushes PaymentMatchInfoState values through
 * renderState, and the fragment writes them into views reached through the view binding. Each
 * render rebuilds the description lines and player rows from scratch, and hides the type line,
 * split block and loading overlay as the state requires. The binding exists only between
 * onCreateView and onDestroyView; outside that window every view accessor returns null and
 * rendering does nothing.
 */
package com.gardator.modules.payment.products.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentMatchInfoFragmentBinding
import com.gardator.modules.payment.view.PaymentInfoDescriptionTextView
import com.gardator.modules.payment.view.PaymentPlayerItem
import com.gardator.modules.payment.view.PaymentPlayerView
import com.gardator.mozart.architecture.environment.property
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden

internal class PaymentMatchInfoFragment : PresenterFragment<PaymentMatchInfoPresenter>(
    R.layout.payment_match_info_fragment
), IPaymentMatchInfoView {
    /**
     * Resolved from the environment by its string key and handed to the add-partner container in
     * onCreateView.
     */
    private val addMyPartnerPresenter by property<PaymentMatchAddPartnerPresenter>(
        "paymentMatchAddPartnerViewID"
    )
    private var binding: PaymentMatchInfoFragmentBinding? = null

    /**
     * Each accessor reads the binding at call time instead of caching views, so no view is held
     * past onDestroyView.
     */
    private val titleView: TextView? get() = binding?.footerText
    private val typeView: TextView? get() = binding?.firstInfoText
    private val durationView: TextView? get() = binding?.secondInfoText
    private val descriptionContainer: ViewGroup? get() = binding?.headerContainer
    private val splitContainerView: View? get() = binding?.secondInfoLayout
    private val splitTitleView: TextView? get() = binding?.timeText
    private val splitSubtitleView: TextView? get() = binding?.titleText
    private val playersContainer: LinearLayout? get() = binding?.priceContainer
    private val loadingView: View? get() = binding?.loadingView
    private val addPartnerViewContainer: PaymentMatchAddPartnerViewContainerView?
        get() = binding?.addPartnerView

    private fun renderPlayers(players: List<PaymentPlayerItem>) {
        // Without an attached context the old rows stay as they are. Otherwise the container is
        // emptied first, so repeated renders do not stack rows.
        val context = getContext() ?: return
        playersContainer?.removeAllViews()
        players.forEach {
            val view = PaymentPlayerView.createView(
                it,
                R.layout.payment_player_view,
                context
            )
            playersContainer?.addView(view)
        }
    }

    private fun renderInfo(state: PaymentMatchInfo) {
        titleView?.text = state.title
        // A null match type hides the type line instead of showing empty text.
        state.typeOfMatch?.let {
            typeView?.setHidden(false)
            typeView?.text = it
        } ?: run {
            typeView?.setHidden(true)
        }
        descriptionContainer?.removeAllViews()
        // Adds one description view per item, in list order. With no context none are added and
        // the cleared container stays empty.
        state.descriptionItems.forEach {
            val view = getContext()?.let {
                PaymentInfoDescriptionTextView(it)
            }
            view?.setDescription(it)
            view?.let {
                descriptionContainer?.addView(view)
            }
        }
        durationView?.text = state.duration
    }

    private fun renderSplitInfo(splitInfo: PaymentMatchSplitInfo?) {
        // A null split hides the block but leaves the previous player rows in place.
        if (splitInfo == null) {
            splitContainerView?.setHidden(true)
            return
        }

        splitContainerView?.setHidden(false)
        splitTitleView?.text = splitInfo.splitPrice
        splitSubtitleView?.text = splitInfo.fullPriceMessage
        renderPlayers(splitInfo.players)
    }

    override fun renderState(state: PaymentMatchInfoState) {
        // Both states render the same content and differ only in whether the loading overlay is
        // visible.
        when (state) {
            is PaymentMatchInfoState.loading -> {
                loadingView?.setHidden(false)
                renderInfo(state.info)
                renderSplitInfo(state.split)
            }

            is PaymentMatchInfoState.loaded -> {
                loadingView?.setHidden(true)
                renderInfo(state.info)
                renderSplitInfo(state.split)
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super call inflates the layout given to the constructor, and bind wraps that view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            binding = PaymentMatchInfoFragmentBinding.bind(it)
            addPartnerViewContainer?.let { container ->
                container.setPresenter(addMyPartnerPresenter)
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
