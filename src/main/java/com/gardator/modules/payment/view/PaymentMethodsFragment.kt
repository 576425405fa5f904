/*
 * Fragment listing stored and other payment methods, each as a PaymentMethodView whose selection
 * goes to the presenter. The binding is captured in onCreateView after the superclass inflates the
 * layout. Every later view access goes through that binding and does nothing while it is null.
 * renderMethods rebuilds both lists for each state, while the more button flips an expanded flag
 * that hides or shows the other-methods rows.
 */
package com.gardator.modules.payment.view

import com.synedor.extensions.setHidden
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentPaymentMethodsFragmentBinding
import com.gardator.modules.payment.presenter.PaymentMethodsPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.getChildViews
import com.synedor.extensions.isHidden
import com.synedor.extensions.setImageResourceOrClear

class PaymentMethodsFragment : PresenterFragment<PaymentMethodsPresenter>(R.layout.payment_payment_methods_fragment),
    IPaymentMethodsView {

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom
    private var binding: PaymentPaymentMethodsFragmentBinding? = null
    private var expanded: Boolean = false

    fun getOptionsContainer() = binding?.contentLayout
    private fun getToggleIcon() = binding?.logoImage
    private fun getOtherMethodsContainer() = binding?.methodsContainer
    private fun getMoreButton() = binding?.cardsContainer
    private fun getStoredMethodsContainer() = binding?.footerContainer
    private fun getEmptyStateView() = binding?.titleText

    /**
     * A null binding is skipped entirely, so the click listener is registered only once a binding
     * exists.
     */
    private fun bindViews(value: PaymentPaymentMethodsFragmentBinding?) {
        val b = value ?: return
        binding = b

        getMoreButton()?.setOnClickListener { toggleExpanded() }
    }

    private fun createMethodView(methodItem: PaymentMethodItem): PaymentMethodView? {
        // Returns null when the fragment has no context; the callback captures this item and
        // passes it to the presenter.
        return PaymentMethodView.createView(methodItem, R.layout.payment_method_view, context ?: return null).apply {
            selectCallback = {
                requirePresenter().onItemClicked(methodItem)
            }
        }
    }

    override fun renderMethods(state: PaymentMethodsViewState) {
        // Both states rebuild the lists; they differ only in showing the options container while
        // loading and hiding it once loaded.
        when (state) {
            is PaymentMethodsViewState.loading -> {
                getOptionsContainer()?.setHidden(false)
                updateMethodView(state.storedMethods, state.otherMethods)
            }
            is PaymentMethodsViewState.loaded -> {
                getOptionsContainer()?.setHidden(true)
                updateMethodView(state.storedMethods, state.otherMethods)
            }
        }
    }

    private fun updateMethodView(storedMethods: List<PaymentMethodItem>, otherMethods: List<PaymentMethodItem>) {
        getEmptyStateView()?.setHidden(storedMethods.isEmpty())
        getStoredMethodsContainer()?.setHidden(storedMethods.isEmpty())
        // The more button needs both lists non-empty; for example, two stored and zero other
        // methods hides it.
        getMoreButton()?.setHidden(storedMethods.isEmpty() || otherMethods.isEmpty())

        // Each container is cleared before adding, so repeated renders replace rows instead of
        // appending duplicates.
        getStoredMethodsContainer()?.removeAllViews()
        storedMethods.mapNotNullCatching(::createMethodView).forEach {
            getStoredMethodsContainer()?.addView(it)
        }

        getOtherMethodsContainer()?.removeAllViews()
        otherMethods.mapNotNullCatching(::createMethodView).forEach {
            getOtherMethodsContainer()?.addView(it)
        }
    }

    private fun toggleExpanded() {
        // Starting from false, the first tap sets expanded to true, shows ic_expand_more and hides
        // every other-methods row; a second tap reverses all three.
        expanded = !expanded
        getToggleIcon()?.setImageResourceOrClear(
            if (expanded) com.synedor.R.drawable.ic_expand_more else com.synedor.R.drawable.ic_expand_less
        )
        getOtherMethodsContainer()?.getChildViews()?.forEach {
            it.setHidden(expanded)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val resultView = super.onCreateView(inflater, container, savedInstanceState)
        bindViews(PaymentPaymentMethodsFragmentBinding.bind(resultView ?: return null))
        return resultView
    }
}
