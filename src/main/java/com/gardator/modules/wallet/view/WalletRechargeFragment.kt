package com.gardator.modules.wallet.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.wallet.model.WalletPromotionItem
import com.gardator.modules.wallet.presenter.WalletRechargePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.behavior.validators.TextFieldMoneyMinMaxValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.isHidden
import com.synedor.extensions.setHidden

class WalletRechargeFragment
    : PresenterFragment<WalletRechargePresenter>(R.layout.wallet_recharge_fragment)
    , IWalletRechargeView {

    //region Bind views
    @BindView(R.id.wallet_recharge_scrollView) lateinit var scrollView: ScrollView
    @BindView(R.id.wallet_recharge_amount_edit_text_custom) lateinit var amountCustomEditText: GardatorTextField
    @BindView(R.id.wallet_recharge_promotion_viewGroup) lateinit var promotionsStackView: ViewGroup
    @BindView(R.id.wallet_recharge_promotion_loadingView) lateinit var promotionLoading: View
    @BindView(R.id.wallet_recharge_continue_button) lateinit var continueButton: Button
    @BindView(R.id.wallet_recharge_total_amount_textView) lateinit var totalAmountLabel: TextView
    @BindView(R.id.wallet_recharge_total_amount_view) lateinit var totalAmountView: View
    @BindView(R.id.wallet_recharge_promotion_to_apply_textView) lateinit var promotionsToApplyLabel: TextView
    @BindView(R.id.wallet_recharge_promotion_to_apply_view) lateinit var promotionsToApplyView: View
    //endregion

    //region Installed behaviors & validators
    val amountValidator by lazy {
        // Lazy because it wraps the bound field's editText. The first access must come after view
        // binding, or the lateinit field throws.
        TextFieldMoneyMinMaxValidatorBehavior(amountCustomEditText.editText).also {
            it.onValidationChanged = {
                amountDidChange()
            }
        }
    }
    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)
    //endregion

    //region Lifecycle
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        amountCustomEditText.configure(
            inputType = GardatorTextField.InputType.number,
            placeHolder = R.string.wallet_recharge_amount_title,
            validators = listOf(amountValidator),
            editTextDidChangeCallback = { amountDidChange() }
        )
        amountCustomEditText.regularTextStyle = R.style.text_field_title
        // Allows three characters beyond the currency's length. For example, a one-character
        // currency gives maxLength 4. This uses the currency current at this point.
        amountCustomEditText.maxLength = 3 + amountValidator.currency.length
    }

    override val isBackEnabled: Boolean get() {
        presenter.dismiss()
        // Returning false consumes the back press. The presenter decides how to dismiss.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the button and total visibility for the initial field contents before any input.
        reloadButtonState()
    }
    //endregion

    //region Event handlers
    @OnClick(R.id.wallet_recharge_close_button)
    internal fun close() {
        presenter.dismiss()
    }

    @OnClick(R.id.wallet_recharge_continue_button)
    internal fun charge() {
        // If the input does not parse, the tap does nothing.
        val amount = amountValidator.getAmount() ?: return
        presenter.pay(amount)
    }
    //endregion

    //region Amount changes
    // events

    private fun amountDidChange() {
        // The label copies the raw text even when it is invalid. In that case reloadButtonState
        // hides the total.
        totalAmountLabel.text = amountCustomEditText.text
        reloadButtonState()
        // The button state is refreshed first, so it still updates when the input does not parse.
        // The presenter only receives amounts that parse.
        val amount = amountValidator.getAmount() ?: return
        presenter.amountChange(amount)
    }

    // state handler

    private fun reloadButtonState() {
        continueButton.isEnabled = amountCustomEditText.allValidatorsValid()
        totalAmountView.setHidden(!amountCustomEditText.allValidatorsValid())
    }
    //endregion

    //region IWalletRechargeView implementation
    override fun setRecharge(amount: String) {
        amountCustomEditText.text = amount
        // Text set from code is validated again so the validator matches it.
        amountValidator.validate()
    }

    override fun setRechargeInput(input: WalletRechargeViewInput) {
        when (input) {
            is WalletRechargeViewInput.customizable -> {
                amountValidator.minValue = input.minAmount.toFloat()
                amountValidator.currency = input.currency
                amountCustomEditText.errorText = input.errorDescription
                amountCustomEditText.setHidden(false)
            }

            is WalletRechargeViewInput.fixed -> {
                amountValidator.currency = input.currency
                amountCustomEditText.setHidden(true)
            }
        }
    }

    override fun isPromotionLoading(): Boolean {
        // The loading state is read from the loading view's visibility, not kept separately.
        return !promotionLoading.isHidden()
    }

    override fun setPromotionLoading(value: Boolean) {
        promotionLoading.setHidden(!value)
    }

    override fun setPromotions(items: List<WalletPromotionItem>) {
        // Existing views are cleared first so repeated calls don't stack duplicates. An empty list
        // shows a placeholder instead.
        promotionsStackView.removeAllViews()
        items.forEach { addPromotionSelectorView(it) }
        if (items.isEmpty()) {
            addPromotionEmptyView()
        }
    }

    override fun setPromotionDescription(description: String) {
        // An empty description hides the whole row.
        promotionsToApplyView.setHidden(description.isEmpty())
        promotionsToApplyLabel.text = description
    }
    //endregion

    //region WalletPromotionSelectorView management
    private fun addPromotionSelectorView(item: WalletPromotionItem) {
        // When the fragment has no context, the item is skipped without any error.
        val context = this.context ?: return
        WalletPromotionSelectorView
            .createView(item, R.layout.wallet_promotion_selector, context)
            ?.apply {
                selectCallback = {
                    presenter.selectPromotion(item)
                    hapticFeedbackBehavior.performVirtualKeyFeedback()
                    this@WalletRechargeFragment.hideKeyboard()
                }
            }
            ?.also { promotionsStackView.addView(it) }
    }

    private fun addPromotionEmptyView() {
        val context = this.context ?: return
        WalletPromotionEmptyView
            .createView(withLayout = R.layout.wallet_promotion_empty_view, withContext = context)
            ?.also { promotionsStackView.addView(it) }
    }
    //endregion

}
