/*
 * Renders a payment configuration screen from states pushed by the presenter and forwards user
 * taps to that presenter. onCreateView stores the view binding and wires click listeners.
 * onViewCreated then wires a checkbox found through the activity to setPaymentOption. renderState
 * first stores the state, so the pay button's animation follows isBusy, and then hands each
 * sub-state to a render helper. Every helper reaches views through the nullable binding, so calls
 * made while no binding is stored change nothing.
 */
package com.gardator.modules.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentConfigurationFragmentBinding
import com.gardator.modules.payment.presenter.PaymentConfigurationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.components.checkbox.GardatorCheckbox
import com.synedor.core.IView
import com.synedor.extensions.setHidden
import com.synedor.utils.Context

class PaymentConfigurationFragment : PresenterFragment<PaymentConfigurationPresenter>(R.layout.b),
    IPaymentConfigurationView {

    /**
     * Null until onCreateView binds the inflated view; every render helper reads it through ?. so
     * nothing is updated before that point.
     */
    private var binding: PaymentConfigurationFragmentBinding? = null
    /**
     * Last state given to renderState; it stays null until the first render, which keeps
     * isButtonAnimating false.
     */
    private var state: PaymentConfigurationState? = null

    fun closeScreen() {
        requirePresenter().cancelPayment()
    }

    private fun submitPayment() {
        requirePresenter().configurePayment()
    }

    private fun requestExtras() {
        requirePresenter().showRefundDialog()
    }

    private fun requestCommissionInfo() {
        requirePresenter().openPaymentHelp()
    }

    /**
     * A null binding skips all wiring. The binding is stored before the listeners are attached,
     * and each listener routes one tap to a presenter call. infoButton and closeButton both lead
     * to requestCommissionInfo.
     */
    private fun bindViews(binding: PaymentConfigurationFragmentBinding?) {
        binding ?: return
        this.binding = binding
        binding.backButton.setOnClickListener { closeScreen() }
        binding.submitButton.setOnClickListener { submitPayment() }
        binding.infoButton.setOnClickListener { requestCommissionInfo() }
        binding.closeButton.setOnClickListener { requestCommissionInfo() }
        binding.logoImage.setOnClickListener { requestExtras() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Binds only when the superclass returns a view; a null view leaves binding unset and
        // every render a no-op.
        return super.onCreateView(inflater, container, savedInstanceState)
            ?.apply { bindViews(PaymentConfigurationFragmentBinding.bind(this)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the activity holds no such view, the callback is never attached and toggles never
        // reach setPaymentOption.
        val checkbox = clubCheckbox ?: return
        checkbox.bind(
            buttonText = Context.getString2(R.string.u),
            descriptionText = Context.getString2(R.string.t)
        ) { enabled -> requirePresenter().setPaymentOption(enabled) }
    }

    private val cancellationPolicyContainer: PaymentCancellationPolicyViewContainer?
        get() = binding?.cancellationPolicyContainer

    /**
     * Runs before the render helpers in renderState, so the pay button's animation reflects the
     * new state's isBusy.
     */
    private fun applyState(state: PaymentConfigurationState) {
        this.state = state
        refreshPayButton()
    }

    private fun refreshPayButton() {
        payButton?.isAnimating = isButtonAnimating
    }

    private val isButtonAnimating: Boolean
        get() = state?.isBusy ?: false

    private val payButton: GardatorAnimatedButton?
        get() = binding?.submitButton

    private val lookupReferenceText: View?
        get() = binding?.logoImage

    // The checkbox is looked up through the hosting activity, not the binding
    private val clubCheckbox: GardatorCheckbox?
        get() = activity?.findViewById(R.id.P)

    /**
     * show reveals the container and gives it the policy item with a tap handler that calls
     * openCancellationPolicy. hidden only hides the container, leaving any earlier item in place.
     */
    private fun renderCancellationPolicy(state: PaymentConfigurationCancellationPolicyState) {
        when (state) {
            is PaymentConfigurationCancellationPolicyState.show -> {
                cancellationPolicyContainer?.setHidden(false)
                cancellationPolicyContainer?.setPolicy(state.item) {
                    requirePresenter().openCancellationPolicy()
                }
            }
            PaymentConfigurationCancellationPolicyState.hidden -> {
                cancellationPolicyContainer?.setHidden(true)
            }
        }
    }

    /**
     * Visibility goes to checkboxLayout in the binding, while the selection goes to the checkbox
     * found through the activity.
     */
    private fun renderClubCommunications(state: PaymentConfigurationClubCommunicationsState) {
        when (state) {
            is PaymentConfigurationClubCommunicationsState.show -> {
                binding?.checkboxLayout?.setHidden(false)
                clubCheckbox?.isSelected = state.selected
            }
            PaymentConfigurationClubCommunicationsState.hidden -> {
                binding?.checkboxLayout?.setHidden(true)
            }
        }
    }

    /**
     * filled and empty both show extrasLayout but swap which of summaryLayout and bottomLayout is
     * visible. filled writes its title to messageText and its items one per line to subtitleText;
     * empty writes to titleText instead. hidden only hides extrasLayout, so texts set earlier
     * remain.
     */
    private fun renderExtras(state: PaymentConfigurationExtrasState) {
        when (state) {
            is PaymentConfigurationExtrasState.filled -> {
                binding?.extrasLayout?.setHidden(false)
                binding?.messageText?.text = state.title
                binding?.summaryLayout?.setHidden(false)
                binding?.bottomLayout?.setHidden(true)
                binding?.totalText?.text = state.price
                binding?.subtitleText?.text = state.items.joinWithSeparator("\n")
            }
            is PaymentConfigurationExtrasState.empty -> {
                binding?.extrasLayout?.setHidden(false)
                binding?.titleText?.text = state.title
                binding?.bottomLayout?.setHidden(false)
                binding?.summaryLayout?.setHidden(true)
            }
            is PaymentConfigurationExtrasState.hidden -> {
                binding?.extrasLayout?.setHidden(true)
            }
        }
    }

    private fun renderPrice(state: PaymentConfigurationPriceState) {
        // Both variants map to one local State so the view updates below run once. They differ
        // only in loadingVisible, which is true for updating.
        val (showPriceInButton, priceText, loadingVisible, showPriceInfo) = when (state) {
            is PaymentConfigurationPriceState.updating -> State(
                showPriceInButton = state.showPriceInButton,
                priceText = state.price,
                loadingVisible = true,
                showPriceInfo = state.showCommissionInfo,
            )
            is PaymentConfigurationPriceState.loaded -> State(
                showPriceInButton = state.showPriceInButton,
                priceText = state.price,
                loadingVisible = false,
                showPriceInfo = state.showCommissionInfo,
            )
        }

        // An updating state may carry a null price, and that null is written to the view as is.
        binding?.priceText?.text = priceText
        binding?.progressBar?.setHidden(!loadingVisible)
        lookupReferenceText?.setHidden(!showPriceInfo)

        // When showPriceInButton is true, the button shows this string joined by a space with
        // whatever mapNotNullCatching keeps of state.priceText(). Otherwise the button shows only
        // this string.
        val fallbackValue = Context.getString2(R.string.z)
        val buttonValue = listOf(fallbackValue, state.priceText())
            .mapNotNullCatching { it }
            .joinWithSeparator(" ")

        val payButton = payButton
        if (showPriceInButton) {
            payButton?.text = buttonValue
        } else {
            payButton?.text = Context.getString2(R.string.z)
        }
    }

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.present
    }

    /**
     * Attaches the child to containerFrame under the tag info-view; without a binding nothing is
     * attached.
     */
    override fun addChildView(childView: IView) {
        binding?.containerFrame?.let { attachChild(childView, it, "info-view") }
    }

    override fun removeChildView(childView: IView) {
        binding?.sheetContainer?.setHidden(false)
        binding?.sheetContainer?.let { attachChild(childView, it, "permission-checker") }
    }

    /**
     * Reading this property calls closeScreen, which asks the presenter to cancel the payment, and
     * then returns false.
     */
    override val isBackEnabled: Boolean get() {
        closeScreen()
        return false
    }

    /**
     * Both variants render the same four sub-states. They differ only in loadingView, which is
     * hidden for loaded and shown for canceling.
     */
    override fun renderState(state: PaymentConfigurationState) {
        applyState(state)

        when (state) {
            is PaymentConfigurationState.loaded -> {
                binding?.loadingView?.setHidden(true)
                renderExtras(state.extrasState)
                renderPrice(state.priceState)
                renderCancellationPolicy(state.cancellationPolicy)
                renderClubCommunications(state.clubCommunications)
            }
            is PaymentConfigurationState.canceling -> {
                binding?.loadingView?.setHidden(false)
                renderExtras(state.extrasState)
                renderPrice(state.priceState)
                renderCancellationPolicy(state.cancellationPolicy)
                renderClubCommunications(state.clubCommunications)
            }
        }
    }

    private data class State(
        val showPriceInButton: Boolean,
        val priceText: String?,
        val loadingVisible: Boolean,
        val showPriceInfo: Boolean,
    )
}
