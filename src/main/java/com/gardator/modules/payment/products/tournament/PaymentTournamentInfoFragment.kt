/*
 * Renders the tournament payment info screen from states that the presenter pushes. Both states
 * bind the same item and differ only in whether the loading view is shown. The view binding exists
 * only between onCreateView and onDestroyView. Every accessor therefore goes through the nullable
 * binding and does nothing outside that window.
 */
package com.gardator.modules.payment.products.tournament

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentTournamentInfoFragmentBinding
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden

class PaymentTournamentInfoFragment : PresenterFragment<PaymentTournamentInfoPresenter>(R.layout.payment_tournament_info_fragment), IPaymentTournamentInfoView {

    private var binding: PaymentTournamentInfoFragmentBinding? = null

    private val titleView: TextView? get() = binding?.titleText
    private val descriptionView: TextView? get() = binding?.descriptionText
    /**
     * contentView is bound to loadingView: showState reveals it while loading and hides it once
     * loaded.
     */
    private val contentView: View? get() = binding?.loadingView
    private val helperContainer: View? get() = binding?.helperContainer
    private val helperTitleView: TextView? get() = binding?.helperTitleText
    private val helperDescriptionView: TextView? get() = binding?.helperDescriptionText

    override fun showState(state: PaymentTournamentInfoState) {
        when (state) {
            is PaymentTournamentInfoState.loading -> {
                contentView?.setHidden(false)
                bindItem(state.item)
            }
            is PaymentTournamentInfoState.loaded -> {
                contentView?.setHidden(true)
                bindItem(state.item)
            }
        }
    }

    private fun bindItem(item: PaymentTournamentInfoItem) {
        titleView?.text = item.title
        descriptionView?.text = item.description

        // The helper block is hidden when the item has no helper, and both helper texts are then
        // set to null.
        helperContainer?.setHidden(item.helper == null)
        helperTitleView?.text = item.helper?.title
        helperDescriptionView?.text = item.helper?.description
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the superclass returns no view, the binding stays null and all accessors are inert.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = PaymentTournamentInfoFragmentBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view hierarchy, since the
        // fragment instance can outlive its view.
        binding = null
    }
}
