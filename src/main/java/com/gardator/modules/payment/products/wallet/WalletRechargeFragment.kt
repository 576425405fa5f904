/*
 * Screen where the user enters or confirms a recharge amount and picks a promotion, reporting each
 * action to the presenter. Amount edits reach amountDidChange through both the validator and the
 * text-change callback. That method mirrors the text, toggles the submit button and footer, and
 * passes a parsed amount to the presenter. The binding must be set in onCreateView before any view
 * property or the lazy validator is used, and onViewCreated then configures the amount field.
 */
package com.gardator.modules.payment.products.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.WalletRechargeFragmentBinding
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.behavior.validators.TextFieldMoneyMinMaxValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setHidden

internal class WalletRechargeFragment : PresenterFragment<WalletRechargePresenter>(R.layout.x), IWalletRechargeView {
    private var binding: WalletRechargeFragmentBinding? = null

    /**
     * Each of these getters casts the possibly null binding to a non-null type, so reading one
     * before setBinding throws instead of returning null.
     */
    private val amountField: GardatorTextField
        get() = binding?.amountField?.textField as GardatorTextField
    private val submitButton: Button
        get() = binding?.rechargeButton as Button
    private val progressBar: View
        get() = binding?.progressBar as View
    private val promotionsContainer: ViewGroup
        get() = binding?.paymentLayout as ViewGroup
    private val descriptionView: TextView
        get() = binding?.infoText as TextView
    private val descriptionContainer: View
        get() = binding?.amountLayout as View
    private val summaryView: TextView
        get() = binding?.errorText as TextView
    private val footerContainer: View
        get() = binding?.contentLayout as View


    private val hapticFeedback = HapticFeedbackBehavior(this)

    fun setBinding(binding: WalletRechargeFragmentBinding?) {
        // A null binding is ignored, which leaves any earlier binding and its listeners in place.
        if (binding == null) {
            return
        }
        this.binding = binding
        binding.rechargeButton.setOnClickListener { onSubmit() }
        binding.backButton.setOnClickListener { onCancel() }
    }

    /**
     * Built on first use from the amount field's edit text, so the binding must already be set.
     * Its validation changes feed the same amountDidChange path as typing.
     */
    private val amountValidator by lazy {
        val validator = TextFieldMoneyMinMaxValidatorBehavior(
            this.amountField.editText
        )
        validator.onValidationChanged = {
            amountDidChange()
        }
        validator
    }

    private fun showEmptyState() {
        // Without an attached context, nothing is added.
        val ctx = this.context ?: return
        val view = WalletPromotionEmptyView.createView(withLayout = R.layout.v, withContext = ctx)
        promotionsContainer.addView(view)
    }

    private fun addPromotionItem(item: WalletPromotionItem) {
        val ctx = this.context ?: return
        val view = WalletPromotionSelectorView.createView(item, R.layout.w, ctx)

        // Tapping a row tells the presenter which promotion was picked, gives haptic feedback and
        // closes the keyboard.
        view.selectCallback = {
            requirePresenter().selectPromotion(item)
            hapticFeedback.performLongPressFeedback()
            hideKeyboard()
        }
        promotionsContainer.addView(view)
    }

    private fun updateSubmitState() {
        // The button and footer share one rule: enabled and shown only while every validator on
        // the field passes.
        submitButton.isEnabled = amountField.allValidatorsValid()
        footerContainer.setHidden(!amountField.allValidatorsValid())
    }

    // region - IWalletRechargeView

    override fun showPromotions(items: List<WalletPromotionItem>) {
        // Old rows are cleared first, so repeated calls replace the list rather than append to it;
        // an empty list ends with only the placeholder.
        promotionsContainer.removeAllViews()

        items.forEach {
            addPromotionItem(it)
        }

        if (items.isEmpty()) {
            showEmptyState()
        }
    }

    override fun showDescription(description: String) {
        // An empty description hides its container.
        descriptionContainer.setHidden(description.isEmpty())
        descriptionView.text = description
    }

    override fun setInput(input: WalletRechargeViewInput) {
        // customizable sets the minimum, currency and error text and shows the field; fixed sets
        // only the currency and hides the field.
        when (input) {
            is WalletRechargeViewInput.customizable -> {
                amountValidator.minValue = input.minAmount.toFloat()
                amountValidator.currency = input.currency
                amountField.errorText = input.errorDescription
                amountField.setHidden(false)
            }
            is WalletRechargeViewInput.fixed -> {
                amountValidator.currency = input.currency
                amountField.setHidden(true)
            }
        }
    }

    override fun setProgressHidden(newValue: Boolean) {
        progressBar.setHidden(!newValue)
    }

    override fun setAmount(amount: String) {
        amountField.text = amount
        // Text set from code is checked by the validator at once rather than waiting for user
        // input.
        amountValidator.validate()
    }

    // endregion

    fun onSubmit() {
        // Does nothing when the validator yields no amount.
        val amount = amountValidator.getAmount() ?: return

        requirePresenter().startRecharge(amount)
    }

    fun onCancel() {
        requirePresenter().cancelRecharge()
    }

    private fun amountDidChange() {
        // The summary and submit state update on every change, but the presenter hears of the
        // amount only when the validator can produce one.
        summaryView.text = amountField.text
        updateSubmitState()
        amountValidator.getAmount()?.let {
            requirePresenter().setRechargeAmount(it)
        }
    }

    // Fragment LifeCycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // setBinding is called only when super returned a view.
        if (view != null) {
            setBinding(WalletRechargeFragmentBinding.bind(view))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading amountValidator here creates it if needed, and the final updateSubmitState sets
        // the button and footer for the field's starting content.
        amountField.configure(
            inputType = GardatorTextField.InputType.number,
            labelText = R.string.u2,
            validators = listOf(amountValidator),
            editTextDidChangeCallback = {
                amountDidChange()
            })
        amountField.regularTextStyle = com.synedor.R.style.T
        updateSubmitState()
    }

    override val isBackEnabled: Boolean get() {
        requirePresenter().cancelRecharge()
        return true
    }
}
