/*
 * Fragment that renders a payment selection screen and forwards every tap to its presenter. The
 * presenter drives it through the view interface: setMode picks which panel is visible (error,
 * login required, unvalidated account, missing email, pending debt, privacy error or the selector
 * itself), and setLoading overlays a loading or paying state. The other setters rebuild rows for
 * payment methods, actions, vouchers, offers and product extras, and fill prices and user info.
 * The allowed* flags are shared state: setAllowedOptions stores them, and setMode and
 * setOfferOptions read them later, so the presenter should send them before switching to the
 * selector mode.
 */
package com.gardator.modules.payment.deprecated.general.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import android.widget.TextView

import androidx.annotation.LayoutRes

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.payment.deprecated.general.model.PaymentMethodSelectorItem
import com.gardator.modules.payment.deprecated.general.model.PaymentOfferItem
import com.gardator.modules.payment.deprecated.general.model.PaymentOptionItem
import com.gardator.modules.payment.deprecated.general.model.PaymentProductExtraItem
import com.gardator.modules.payment.deprecated.general.model.PaymentSelectorViewMode
import com.gardator.modules.payment.deprecated.general.presenter.PaymentSelectorPresenter
import com.gardator.modules.payment.deprecated.model.PaymentActionItem
import com.gardator.modules.payment.deprecated.model.PaymentVoucherItem
import com.gardator.modules.payment.deprecated.view.PaymentActionSelectorView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.media.HapticFeedbackBehavior
import com.synedor.components.dropdown.GardatorDropDown
import com.synedor.core.IView
import com.synedor.extensions.setHtml
import com.synedor.extensions.childViews
import com.synedor.extensions.hide
import com.synedor.extensions.setHidden
import com.synedor.extensions.show
import com.synedor.utils.Context

/**
 * The layout defaults to the payment selector layout. The presenter type is fixed to
 * PaymentSelectorPresenter, and the class also implements IPaymentSelectorView.
 */
class PaymentSelectorFragment(@LayoutRes layoutId: Int = R.layout.payment_selector_fragment) :
    PresenterFragment<PaymentSelectorPresenter>(layoutId), IPaymentSelectorView {

    /**
     * These four flags stay null until setAllowedOptions runs. setMode treats null as allowed (`?:
     * true`), while setOfferOptions treats only true as allowed, so an unset offers flag shows the
     * section in one path and hides it in the other.
     */
    var allowedVouchers: Boolean? = null
    var allowedOffers: Boolean? = null
    var allowedLinkAccount: Boolean? = null
    var allowedTenantCommunications: Boolean? = null

    /**
     * Starts null, so the first setMode call always applies. Later calls with an equal mode return
     * early and leave the visibility untouched.
     */
    var currentMode: PaymentSelectorViewMode? = null

    @BindView(R.id.payment_selector_loading)
    lateinit var loadingView: View

    @BindView(R.id.payment_selector_paying)
    lateinit var payingView: View

    @BindView(R.id.payment_selector_paying_animation_view)
    lateinit var payingAnimationView: LottieAnimationView

    @BindView(R.id.payment_selector_error_view)
    lateinit var errorView: View

    @BindView(R.id.payment_selector_user_not_validated_view)
    lateinit var userNotValidatedView: View

    @BindView(R.id.payment_selector_user_not_validated_mail_text_view)
    lateinit var userNotValidatedMailLabel: TextView

    @BindView(R.id.payment_selector_user_without_email_view)
    lateinit var userWithoutEmailView: View

    @BindView(R.id.payment_selector_error_reason_label)
    lateinit var errorReasonLabel: TextView

    @BindView(R.id.payment_selector_view)
    lateinit var selectorView: View

    @BindView(R.id.payment_selector_total_price_text_view)
    lateinit var totalPriceLabel: TextView

    @BindView(R.id.payment_selector_info_container_view)
    lateinit var infoContainerView: ViewGroup

    @BindView(R.id.payment_selector_pay_button)
    lateinit var payButton: Button

    @BindView(R.id.payment_selector_extras_container_view)
    lateinit var extrasView: View

    @BindView(R.id.payment_selector_extras_views_container_view)
    lateinit var extrasStackView: ViewGroup

    @BindView(R.id.payment_selector_extras_price_text_view)
    lateinit var extrasPrice: TextView

    @BindView(R.id.payment_selector_payment_methods_view_group)
    lateinit var paymentMethodsView: View

    /**
     * Holds the payment method and action rows built in setPaymentOptions, and tracks which row is
     * selected.
     */
    @BindView(R.id.payment_selector_buttons_view_group)
    lateinit var paymentMethodsDropDown: GardatorDropDown

    @BindView(R.id.payment_selector_link_account_relativeLayout)
    lateinit var tenantLinkView: View

    @BindView(R.id.payment_selector_link_account_button_text_view)
    lateinit var tenantLinkButton: TextView

    @BindView(R.id.payment_selector_special_conditions_text_view)
    lateinit var tenantLinkTitleLabel: TextView

    @BindView(R.id.payment_selector_has_special_conditions_text_view)
    lateinit var tenantLinkLinkedLabel: TextView

    @BindView(R.id.payment_selector_offer_view_group)
    lateinit var offersView: View

    @BindView(R.id.payment_selector_offer_options_view_group)
    lateinit var offersStackView: ViewGroup

    @BindView(R.id.payment_selector_voucher_view_group)
    lateinit var vouchersView: View

    @BindView(R.id.payment_selector_voucher_options_view_group)
    lateinit var vouchersStackView: ViewGroup

    /**
     * Receives the split payment child view, which setSplitPaymentView attaches or detaches.
     */
    @BindView(R.id.payment_selector_split_payment_container_view)
    lateinit var splitPaymentCointainerView: ViewGroup

    @BindView(R.id.payment_selector_pending_debt_view)
    lateinit var pendingDebtView: View

    @BindView(R.id.payment_selector_requires_login_message_view_group)
    lateinit var requiresLoginMessageView: View

    @BindView(R.id.payment_selector_requires_login_message_text_view)
    lateinit var requiresLoginMessageLabel: TextView

    @BindView(R.id.payment_selector_tenant_communication_view)
    lateinit var tenantCommunicationsView: View

    @BindView(R.id.payment_selector_privacy_error_view)
    lateinit var paymentSelectorPrivacyErrorView: View

    @BindView(R.id.payment_selector_tenant_communication_switch)
    lateinit var tenantCommunicationsSwitch: Switch

    @OnClick(R.id.payment_selector_dismiss_button)
    internal fun dismiss() {
        presenter.dismiss()
    }

    @OnClick(R.id.payment_selector_send_validation_mail_button)
    internal fun sendValidationMail() {
        presenter.validateAccount()
    }

    /**
     * The text link here and the add-mail button below both call presenter.changeMail.
     */
    @OnClick(R.id.payment_selector_change_mail_text_view)
    internal fun changeMail() {
        presenter.changeMail()
    }

    @OnClick(R.id.payment_selector_add_mail_button)
    internal fun addMail() {
        presenter.changeMail()
    }

    @OnClick(R.id.payment_selector_pay_debt_button)
    internal fun payDebts() {
        presenter.payDebts()
    }

    @OnClick(R.id.payment_selector_link_account_button)
    internal fun tenantLink() {
        presenter.linkAccount()
    }

    @OnClick(R.id.payment_selector_add_voucher_button)
    internal fun addVoucher() {
        presenter.codeRedeem()
    }

    @OnClick(R.id.payment_selector_manage_privacy_settings_button)
    internal fun openPrivacySettings() {
        presenter.openPrivacySettings()
    }

    @OnClick(R.id.payment_selector_pay_button)
    internal fun pay() {
        // Haptic feedback fires before presenter.pay, even if the presenter then rejects the
        // payment.
        hapticFeedbackBehavior.notifySelection()
        presenter.pay()
    }

    /**
     * The checked-change listener also fires when setUserInfo sets isChecked to a different value,
     * so a refresh from the presenter can call allowTenantCommunications back.
     */
    @OnCheckedChanged(R.id.payment_selector_tenant_communication_switch)
    internal fun toggleTenantCommunications() {
        presenter.allowTenantCommunications(tenantCommunicationsSwitch.isChecked)
    }

    /**
     * Created at construction with this fragment, and shared by every selection callback below.
     */
    val hapticFeedbackBehavior = HapticFeedbackBehavior(this)

    /**
     * Starts with every content panel hidden and both overlays hidden, so nothing shows until the
     * presenter calls setMode or setLoading. The paying animation is set to loop endlessly from
     * the start; setLoading starts and cancels it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorView.setHidden(true)
        userNotValidatedView.setHidden(true)
        userWithoutEmailView.setHidden(true)
        selectorView.setHidden(true)
        loadingView.hide(false)
        payingView.hide(false)
        payingAnimationView.repeatMode = LottieDrawable.RESTART
        payingAnimationView.repeatCount = LottieDrawable.INFINITE
    }

    override fun getDefaultNavigationAnimation(): NavigationAnimation? {
        return NavigationAnimation.present
    }

    /**
     * Back press is routed to the same dismiss path as the dismiss button.
     */
    override fun handleBackPress(): Boolean {
        presenter.dismiss()
        return false
    }

    /**
     * Returns null when the fragment has no context or viewFor builds no view. mapNotNullCatching
     * in setPaymentOptions drops those nulls, so that option simply gets no row.
     */
    private fun createPaymentActionSelectorView(item: PaymentActionItem): View? {
        val context = getContext() ?: return null
        val view = PaymentActionSelectorView.viewFor(item, context) ?: return null

        view.setSelectCallback {
            presenter.selectPaymentAction(item)
            hapticFeedbackBehavior.notifySelection()
        }

        return view
    }

    private fun createPaymentMethodSelectorView(item: PaymentMethodSelectorItem): View? {
        val context = getContext() ?: return null
        val view = PaymentMethodSelectorView.viewFor(item, R.layout.payment_method_selector_view, context) ?: return null

        view.setSelectCallback {
            presenter.selectPaymentMethod(item)
            hapticFeedbackBehavior.notifySelection()
            // Choosing a method also collapses the dropdown so the chosen row is what remains
            // visible.
            paymentMethodsDropDown.collapse(true)
        }

        return view
    }

    /**
     * Appends the voucher row to vouchersStackView. It is skipped without error when the fragment
     * is detached or no view is built.
     */
    private fun addPaymentVoucherSelectorView(item: PaymentVoucherItem) {
        val context = getContext() ?: return
        val view = PaymentVoucherSelectorView.viewFor(item, R.layout.payment_voucher_selector_view, context) ?: return

        view.setSelectCallback {
            presenter.selectVoucher(item)
            hapticFeedbackBehavior.notifySelection()
        }

        vouchersStackView.addView(view)
    }

    private fun addPaymentOfferView(item: PaymentOfferItem) {
        val context = getContext() ?: return
        val view = PaymentOfferView.viewFor(item, R.layout.payment_offer_view, context) ?: return

        view.setSelectCallback {
            presenter.selectOffer(item)
            hapticFeedbackBehavior.notifySelection()
        }

        offersStackView.addView(view)
    }

    /**
     * Extras rows have separate add-one and remove-one callbacks, and unlike the other rows they
     * give no haptic feedback.
     */
    private fun addPaymentProductExtraView(item: PaymentProductExtraItem) {
        val context = getContext() ?: return
        val view = PaymentProductExtraView.viewFor(item, R.layout.payment_product_extra_view, context) ?: return

        view.setAddOneCallback {
            presenter.addOneExtra(item)
        }

        view.setRemoveOneCallback {
            presenter.removeOneExtra(item)
        }

        extrasStackView.addView(view)
    }

    /**
     * The two overlays never show together. For example, (true, false) shows the spinner only,
     * (true, true) shows the paying view and plays the animation, and loading=false hides both and
     * cancels the animation.
     */
    override fun setLoading(loading: Boolean, isPayment: Boolean) {
        if (loading && !isPayment) {
            loadingView.show()
        } else {
            loadingView.hide()
        }

        if (loading && isPayment) {
            payingView.show()
            payingAnimationView.playAnimation()
        } else {
            payingView.hide()
            payingAnimationView.cancelAnimation()
        }
    }

    override fun setMode(mode: PaymentSelectorViewMode) {
        if (mode == currentMode) {
            return
        }

        currentMode = mode

        // Every panel is hidden first, so only the panels that the branch for the new mode reveals
        // end up visible.
        selectorView.setHidden(true)
        errorView.setHidden(true)
        userNotValidatedView.setHidden(true)
        userWithoutEmailView.setHidden(true)
        pendingDebtView.setHidden(true)
        tenantLinkView.setHidden(true)
        paymentMethodsView.setHidden(true)
        vouchersView.setHidden(true)
        offersView.setHidden(true)
        tenantCommunicationsView.setHidden(true)
        requiresLoginMessageView.setHidden(true)
        paymentSelectorPrivacyErrorView.setHidden(true)

        // Login-required reuses the selector container but shows only the login message. Methods,
        // vouchers and offers stay hidden because nothing in this branch reveals them.
        if (mode == PaymentSelectorViewMode.errorLogin) {
            selectorView.setHidden(false)
            requiresLoginMessageView.setHidden(false)

            val message = Context.getString2(R.string.payment_selector_without_login_message)
            requiresLoginMessageLabel.setHtml(message)
        } else if (mode is PaymentSelectorViewMode.error) {
            errorView.setHidden(false)
            errorReasonLabel.text = mode.reason
                ?: Context.getString2(com.gardator.modules.payment.R.string.generic_error_message)
        } else if (mode == PaymentSelectorViewMode.selector) {
            selectorView.setHidden(false)
            tenantLinkView.setHidden(!(allowedLinkAccount ?: true))
            paymentMethodsView.setHidden(false)
            vouchersView.setHidden(!(allowedVouchers ?: true))
            // Offers show only when allowed and offersStackView already has rows, so
            // setOfferOptions must run before this for offers to appear here; otherwise
            // setOfferOptions reveals them itself.
            offersView.setHidden(
                !(allowedOffers ?: true) || offersStackView.childViews.isEmpty()
            )
            tenantCommunicationsView.setHidden(
                !(allowedTenantCommunications ?: true)
            )
        } else if (mode == PaymentSelectorViewMode.userNotValidated) {
            userNotValidatedView.setHidden(false)
        } else if (mode == PaymentSelectorViewMode.userWithoutEmail) {
            userWithoutEmailView.setHidden(false)
        } else if (mode == PaymentSelectorViewMode.pendingDebt) {
            pendingDebtView.setHidden(false)
        } else if (mode == PaymentSelectorViewMode.privacyError) {
            paymentSelectorPrivacyErrorView.setHidden(false)
        }
    }

    /**
     * Stores the flags for later setMode calls and applies three of them to the visibility at
     * once, whatever the current mode. Offers visibility is left to setOfferOptions and setMode,
     * because it also depends on whether there are offer rows.
     */
    override fun setAllowedOptions(vouchers: Boolean, offers: Boolean, linkAccount: Boolean, tenantCommunications: Boolean) {
        allowedOffers = offers
        allowedVouchers = vouchers
        allowedLinkAccount = linkAccount
        allowedTenantCommunications = tenantCommunications

        tenantLinkView.setHidden(!linkAccount)
        vouchersView.setHidden(!vouchers)
        tenantCommunicationsView.setHidden(!tenantCommunications)
    }

    /**
     * Always clears the old rows. On an empty list the section is hidden and extrasPrice keeps its
     * previous text.
     */
    override fun setProductExtras(extras: List<PaymentProductExtraItem>, totalPrice: String) {
        extrasView.setHidden(extras.isEmpty())

        extrasStackView.removeAllViews()

        if (extras.isNotEmpty()) {
            extras.forEach { item -> addPaymentProductExtraView(item) }
            extrasPrice.text = totalPrice
        }
    }

    override fun setTotalPrice(price: String) {
        totalPriceLabel.text = price
    }

    override fun setUserInfo(mail: String, isLinked: Boolean, acceptedTenantCommunications: Boolean?) {
        userNotValidatedMailLabel.text = mail
        // A linked account hides the link title and button and shows the linked label; an unlinked
        // one shows the reverse.
        tenantLinkTitleLabel.setHidden(isLinked)
        tenantLinkButton.setHidden(isLinked)
        tenantLinkLinkedLabel.setHidden(!isLinked)

        // A null acceptance shows the switch unchecked.
        tenantCommunicationsSwitch.isChecked = acceptedTenantCommunications ?: false
    }

    override fun setActionTitle(action: String) {
        payButton.text = action
    }

    override fun setPaymentOptions(options: List<PaymentOptionItem>) {
        val selectables = options.mapNotNullCatching { it as? PaymentMethodSelectorItem }
        // Pay is enabled only when at least one method item is selected; action items never count.
        // For example, [action, method(selected=false)] leaves the button disabled.
        payButton.isEnabled = selectables.filter { it.selected }.isNotEmpty()

        // Captured before configure replaces the rows, so the code below can tell a first
        // selection from a change of selection.
        var previouslySelectedView = paymentMethodsDropDown.selectedView
        var newlySelectedView: View? = null

        // Only actions and methods become rows, and any other option type maps to null and is
        // dropped. If several methods are marked selected, the last one processed becomes
        // newlySelectedView.
        val views = options.mapNotNullCatching { option ->
            if (option is PaymentActionItem) {
                return@mapNotNullCatching createPaymentActionSelectorView(option)
            }

            if (option is PaymentMethodSelectorItem) {
                val methodView = createPaymentMethodSelectorView(option)

                if (option.selected) {
                    newlySelectedView = methodView
                }

                return@mapNotNullCatching methodView
            }

            null
        }

        // Falls back to the application context when the fragment is detached, so the empty view
        // can still be inflated even though the create helpers then return no rows.
        val context = context ?: Context.contextProvider.applicationContext
        val emptyView = LayoutInflater.from(context).inflate(R.layout.payment_method_empty_view, null)

        paymentMethodsDropDown.configure(views, emptyView, newlySelectedView)

        // With no selection the dropdown expands so the user can pick. It collapses only when
        // there was no selection before and there is one now. A change from one selection to
        // another leaves the expanded or collapsed state as it was.
        if (newlySelectedView == null) {
            paymentMethodsDropDown.expand()
        } else if (previouslySelectedView == null && newlySelectedView != null) {
            paymentMethodsDropDown.collapse()
        }
    }

    /**
     * Rebuilds the voucher list from scratch, so an empty list leaves the stack empty. Section
     * visibility is handled by setAllowedOptions and setMode.
     */
    override fun setVoucherOptions(vouchers: List<PaymentVoucherItem>) {
        vouchersStackView.removeAllViews()

        vouchers.forEach { voucher ->
            addPaymentVoucherSelectorView(voucher)
        }
    }

    override fun setOfferOptions(offers: List<PaymentOfferItem>) {
        // Example: allowedOffers null with two offers gives false here, so the section is hidden
        // even though the rows are still added below.
        val allowedAndNotEmpty = allowedOffers == true && offers.isNotEmpty()
        offersView.setHidden(!allowedAndNotEmpty)

        offersStackView.removeAllViews()

        if (offers.isNotEmpty()) {
            offers.forEach { offer -> addPaymentOfferView(offer) }
        }
    }

    /**
     * Hosts the presenter-supplied child view inside infoContainerView.
     */
    override fun setInfoView(view: IView) {
        attachChild(view, infoContainerView)
    }

    /**
     * The split payment view is attached to its container only when enabled; otherwise the same
     * view is detached from it.
     */
    override fun setSplitPaymentView(view: IView, enabled: Boolean) {
        if (enabled) {
            attachChild(view, splitPaymentCointainerView)
        } else {
            detachChild(view, splitPaymentCointainerView)
        }
    }
}
