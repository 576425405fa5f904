/*
 * Renders a league payment summary: logo, title, a list of description rows, an optional helper
 * section and a loading view. The presenter drives it only through showState. Both states rebind
 * the whole item and differ only in whether the loading view is hidden. The binding exists only
 * between onCreateView and onDestroyView, so every view accessor is null outside that window and
 * each update then does nothing.
 */
package com.gardator.modules.payment.products.league

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentLeagueInfoFragmentBinding
import com.gardator.modules.payment.view.PaymentInfoDescriptionTextView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear

internal class PaymentLeagueInfoFragment :
    PresenterFragment<PaymentLeagueInfoPresenter>(R.layout.payment_league_info_fragment),
    IPaymentLeagueInfoView {

    /**
     * Set from the inflated root in onCreateView and cleared in onDestroyView; every accessor
     * below reads through it.
     */
    private var binding: PaymentLeagueInfoFragmentBinding? = null
    private val imageView: ImageView?
        get() = binding?.logoImage

    private val titleView: TextView?
        get() = binding?.priceText

    private val descriptionContainer: ViewGroup?
        get() = binding?.infoContainer

    private val helperContainer: ViewGroup?
        get() = binding?.contentLayout

    private val helperTitleView: TextView?
        get() = binding?.nameText

    private val helperBodyView: TextView?
        get() = binding?.descriptionText

    private val contentContainer: ViewGroup?
        get() = binding?.loadingView

    private fun bindInfo(info: PaymentLeagueInfoItem) {
        imageView?.setImageResourceOrClear(info.image)
        titleView?.text = info.title

        // Rows are rebuilt on every call because showState runs on each state change; without this
        // clear, rows from earlier calls would stay and new ones would be added after them.
        descriptionContainer?.removeAllViews()
        // If the fragment has no context, that row is skipped rather than the whole bind being
        // aborted.
        info.descriptionItems.forEach { item ->
            PaymentInfoDescriptionTextView(context ?: return@forEach).also { textView ->
                textView.setDescription(item)
                descriptionContainer?.addView(textView)
            }
        }

        // With no helper the section is hidden and the two texts below are set to null.
        helperContainer?.setHidden(info.helper == null)
        helperTitleView?.text = info.helper?.title
        helperBodyView?.text = info.helper?.description
    }

    override fun showState(state: PaymentLeagueInfoState) {
        when (state) {
            is PaymentLeagueInfoState.loading -> {
                contentContainer?.setHidden(false)
                bindInfo(state.item)
            }
            is PaymentLeagueInfoState.loaded -> {
                contentContainer?.setHidden(true)
                bindInfo(state.item)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = PaymentLeagueInfoFragmentBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
