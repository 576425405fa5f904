/*
 * Renders a lesson payment summary: title, a rebuilt list of description rows and a duration line,
 * plus a loading view that is hidden only in the loaded state. The presenter drives it through
 * showState. The binding lives from onCreateView to onDestroyView, so updates outside that window
 * do nothing.
 */
package com.gardator.modules.payment.products.lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentLessonInfoFragmentBinding
import com.gardator.modules.payment.view.PaymentInfoDescriptionTextView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.extensions.setHidden

internal class PaymentLessonInfoFragment :
    PresenterFragment<PaymentLessonInfoPresenter>(R.layout.payment_lesson_info_fragment),
    IPaymentLessonInfoView {

    private var binding: PaymentLessonInfoFragmentBinding? = null
    private val descriptionContainer: ViewGroup?
        get() = binding?.headerContainer

    /**
     * item.title goes into the binding's subtitleText and item.duration into titleText.
     */
    private val titleView: TextView?
        get() = binding?.subtitleText

    private val durationView: TextView?
        get() = binding?.titleText

    private val contentView: View?
        get() = binding?.loadingView

    private fun bindItem(item: PaymentLessonInfoItem) {
        titleView?.text = item.title
        // Cleared first because each state change rebinds; rows are skipped when the context is
        // missing.
        descriptionContainer?.removeAllViews()
        item.descriptionItems.forEach { description ->
            PaymentInfoDescriptionTextView(context ?: return@forEach).also { view ->
                view.setDescription(description)
                descriptionContainer?.addView(view)
            }
        }
        durationView?.text = item.duration
    }

    override fun showState(state: PaymentLessonInfoState) {
        when (state) {
            is PaymentLessonInfoState.loading -> {
                contentView?.setHidden(false)
                bindItem(state.item)
            }
            is PaymentLessonInfoState.loaded -> {
                contentView?.setHidden(true)
                bindItem(state.item)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = PaymentLessonInfoFragmentBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the binding holds no views once the view is destroyed.
        binding = null
    }
}
