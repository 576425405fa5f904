/*
 * Renders a payment summary screen from states the presenter pushes in, and sends every user tap
 * back to that presenter. The binding is stored once in onCreateView through bindViews, and every
 * view accessor reads through it, so each update does nothing while no binding is held.
 * renderSummary stores the incoming state first, then hands each sub-state to its own update
 * method. updateInfo calls setPayButtonEnabled, which reads isBusy from the stored state, so this
 * order matters. onViewCreated then sets up the looping loading animation and the Google Pay
 * button once the views exist.
 */
package com.gardator.modules.payment.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.gardator.common_utils.helper.AndroidUtilsHelper
import com.gardator.common_utils.helper.sponsor.SponsorHelper
import com.gardator.common_utils.helper.sponsor.SponsorHelperFactory
import com.gardator.common_utils.model.wrapComponentActivity
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.logger.Log
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentSummaryFragmentBinding
import com.gardator.modules.payment.manager.gpay.GPayAvailableChecker
import com.gardator.modules.payment.presenter.PaymentSummaryPresenter
import com.gardator.mozart.architecture.environment.property
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.button.GardatorAnimatedButton
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.core.IView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.fadeIn
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setImageResourceOrClear
import com.synedor.extensions.setVisibilityAnimated
import java.lang.ref.WeakReference

/**
 * Implements IPaymentSummaryView so the presenter can push states into it. The layout passed to
 * PresenterFragment is the one whose root onCreateView binds.
 */
class PaymentSummaryFragment : PresenterFragment<PaymentSummaryPresenter>(R.layout.payment_summary_fragment),
    IPaymentSummaryView {

    /**
     * Delegated to property under the SponsorHelperFactory.TAG key. It supplies the sponsor title
     * and badge, which are read on every summary update, and the loading animation path, which is
     * read once in onViewCreated.
     */
    private val sponsorHelper: SponsorHelper by property(SponsorHelperFactory.TAG)

    /**
     * Assigned only in bindViews and never cleared here, so the accessors below yield null only
     * before onCreateView has bound the layout.
     */
    private var binding: PaymentSummaryFragmentBinding? = null
    /**
     * Latest state given to renderSummary. While it is null, before the first render, isBusy
     * reports false.
     */
    private var state: PaymentSummaryState? = null

    /**
     * True only while the stored state reports isActionRequired. setPayButtonEnabled uses it to
     * lock and animate the pay buttons whatever enabled value it is given.
     */
    val isBusy: Boolean
        get() = state?.isActionRequired ?: false

    /**
     * A null binding returns early, so nothing is stored or wired. The wiring does not follow the
     * view names: the promo container starts the promo code flow, the extras row opens payment
     * options, the info button shows the info dialog and the refund button opens payment details.
     */
    private fun bindViews(binding: PaymentSummaryFragmentBinding?) {
        binding ?: return

        this.binding = binding
        binding.promoContainer.setOnClickListener { onSecondaryButtonClick() }
        binding.extrasContainer.setOnClickListener { onTermsClick() }
        binding.infoButton.setOnClickListener { onPrivacyClick() }
        binding.refundButton.setOnClickListener { onRefundClick() }
        // The animated button and the Google Pay button both end in submitPayment; the Google Pay
        // listener is set separately in setUpGooglePayButton.
        binding.animatedButton.setOnClickListener { onPayButtonClick() }
        binding.zeroCommissionBanner.setOnClickListener { onPromoClick() }
    }
    // View references
    // region View Definitions

    private val promoContainerView: View? get() = binding?.promoContainer
    /**
     * Each accessor reads through the current binding on every access instead of caching a view,
     * so it returns null whenever no binding is held.
     */
    private val promoTextView: TextView? get() = binding?.promoText
    private val extrasContainerView: View? get() = binding?.extrasContainer
    private val extrasValueView: TextView? get() = binding?.extrasValue
    private val extrasTitleView: TextView? get() = binding?.extrasTitle
    private val partnerDescriptionView: TextView? get() = binding?.partnerDescription
    private val partnerTitleView: TextView? get() = binding?.partnerTitle
    private val partnerContainerView: View? get() = binding?.partnerContainer
    private val priceSubtitleView: TextView? get() = binding?.priceSubtitle
    private val sponsorNameView: TextView? get() = binding?.sponsorName
    private val priceDetailsView: View? get() = binding?.priceDetails
    private val priceDividerView: View? get() = binding?.priceDivider
    private val priceLoadingView: View? get() = binding?.priceLoading
    private val priceTextView: TextView? get() = binding?.priceText
    private val permissionContainerView: ViewGroup? get() = binding?.permissionContainer
    private val preauthDescriptionView: TextView? get() = binding?.preauthDescription
    private val preauthTitleView: TextView? get() = binding?.preauthTitle
    private val preauthContainerView: View? get() = binding?.preauthContainer
    private val premiumBannerView: ConstraintLayout? get() = binding?.premiumBanner
    private val zeroCommissionBannerView: ConstraintLayout? get() = binding?.zeroCommissionBanner
    private val infoDescriptionView: TextView? get() = binding?.infoDescription
    private val infoHeaderView: TextView? get() = binding?.infoHeader
    private val infoTitleView: TextView? get() = binding?.infoTitle
    private val infoContainerView: View? get() = binding?.infoContainer
    private val infoSectionView: View? get() = binding?.infoSection

    private val infoDescriptionContainer: ViewGroup? get() = binding?.infoDescriptionContainer
    private val loadingContainer: ViewGroup? get() = binding?.loadingContainer
    private val loadingAnimationView: LottieAnimationView? get() = binding?.loadingAnimation
    /**
     * payButton and gPayButton are alternatives: updateGPayButtonVisibility hides one whenever it
     * shows the other.
     */
    private val payButton: GardatorAnimatedButton? get() = binding?.animatedButton
    private val gPayButton: PayButton? get() = binding?.payButton

    private val sponsorLogoView: ImageView? get() = binding?.sponsorLogo
    private val sponsorLayout: LinearLayout? get() = binding?.sponsorContainer
    private val conditionsView: TextView? get() = binding?.conditions
    private val paymentMethodContainerView: View? get() = binding?.paymentMethodContainer
    private val paymentMethodSubtitleView: TextView? get() = binding?.paymentMethodSubtitle
    private val paymentMethodTitleView: TextView? get() = binding?.paymentMethodTitle
    private val paymentMethodIconView: ImageView? get() = binding?.paymentMethodIcon
    private val paymentMethodComposeView: ComposeView? get() = binding?.composeView
    //endregion View Definitions

    // Actions

    private fun onPayButtonClick() = submitPayment()

    /**
     * The zero commission banner is wired to this in bindViews.
     */
    private fun onPromoClick() {
        presenter.showZeroCommissionDialog()
    }

    private fun onPrivacyClick() {
        presenter.showInfoDialog()
    }

    private fun onSecondaryButtonClick() {
        presenter.onAddPromoCodeClick()
    }

    private fun onTermsClick() {
        presenter.openPaymentOptions()
    }

    private fun onRefundClick() {
        presenter.openPaymentDetails()
    }

    /**
     * Renders a new [PaymentSummaryState] to update the UI.
     */
    override fun renderSummary(summaryState: PaymentSummaryState) {
        // Stored before any update because setPayButtonEnabled, reached through updateInfo, reads
        // isBusy from this field.
        this.state = summaryState

        // Both branches render the same sections, except that the paying branch skips
        // updatePreauth. The preauth row therefore keeps whatever the last loaded state put there.
        when (summaryState) {
            is PaymentSummaryState.loaded -> {
                setPremiumBannerVisible(summaryState.premiumBannerVisibility)
                setZeroCommissionBannerVisible(summaryState.zeroCommissionBannerVisibility)
                updateSummary(summaryState)
                updatePreauth(summaryState.preauthPaymentState)
                updateInfo(summaryState.infoState)
                updatePromo(summaryState.promosState)
                updateExtras(summaryState.extrasState)
                updatePrice(summaryState.priceState)
                updatePaymentMethod(summaryState.paymentMethodState)
                updateConditions(summaryState.conditionsState)
                updatePartner(summaryState.partnersState)
            }
            is PaymentSummaryState.paying -> {
                setPremiumBannerVisible(summaryState.premiumBannerVisibility)
                setZeroCommissionBannerVisible(summaryState.zeroCommissionBannerVisibility)
                updateSummary(summaryState)
                updateInfo(summaryState.infoState)
                updatePromo(summaryState.promosState)
                updateExtras(summaryState.extrasState)
                updatePrice(summaryState.priceState)
                updatePaymentMethod(summaryState.paymentMethodState)
                updateConditions(summaryState.conditionsState)
                updatePartner(summaryState.partnersState)
            }
        }

        // Runs after the branch for either state, so every render re-decides which pay button is
        // visible.
        updateGPayButtonVisibility(summaryState.isGPayButtonShown)
    }

    /**
     * Starts the process to submit a payment.
     *
     * A click to one of the pay buttons is dispatched to the presenter to start the payment process.
     */
    fun submitPayment() {
        presenter.onPayClick()
    }

    // Update the UI

    private fun updateGPayButtonVisibility(showGPayButton: Boolean) {
        // Passing true hides the animated button and shows Google Pay; passing false does the
        // reverse.
        payButton?.setHidden(showGPayButton)
        gPayButton?.setHidden(!showGPayButton)
    }

    /**
     * Refreshes the sponsor block on every render. It then starts the loading overlay and
     * animation while paying, and stops them otherwise.
     */
    private fun updateSummary(summary: PaymentSummaryState) {
        val paying = summary.isPaying

        updateSponsorInfo()

        if (paying) {
            loadingContainer?.fadeIn()
            // The infinite restart loop set in onViewCreated keeps this running until
            // cancelAnimation is called on a later non-paying render.
            loadingAnimationView?.playAnimation()
        } else {
            loadingContainer?.setVisibilityAnimated()
            loadingAnimationView?.cancelAnimation()
        }
    }

    private fun updateSponsorInfo() {
        val title = sponsorHelper.title
        val drawableResId = sponsorHelper.badgeResource

        // The sponsor block is shown only when both the title and the badge are present
        if (toTuple2(title, drawableResId) != null) {
            sponsorNameView?.text = title
            sponsorLogoView?.setImageResourceOrClear(drawableResId)
            sponsorLayout?.setHidden(false)
        } else {
            sponsorLayout?.setHidden(true)
        }
    }

    /**
     * In the preAuth case the title view gets the message and the description view gets the price.
     */
    private fun updatePreauth(preAuthPaymentState: PaymentPreauthState) {
        when (preAuthPaymentState) {
            is PaymentPreauthState.preAuth -> {
                preauthContainerView?.setHidden(false)
                preauthTitleView?.text = preAuthPaymentState.message
                preauthDescriptionView?.text = preAuthPaymentState.price
            }
            is PaymentPreauthState.hidden -> {
                preauthContainerView?.setHidden(true)
            }
        }
    }

    private fun updateConditions(conditionsState: PaymentSummaryConditionsState) {
        when (conditionsState) {
            is PaymentSummaryConditionsState.loaded -> {
                // The terms string is formatted with termsUrl and then privacyUrl as its arguments
                // and rendered as HTML. Any other conditions state leaves the text unchanged.
                conditionsView?.setHtmlText(com.synedor.utils.Context.getFormattedString(R.string.hardemand_payment_method_terms,
                    conditionsState.termsUrl,
                    conditionsState.privacyUrl))
                // Without LinkMovementMethod the links in the HTML text would show but not respond
                // to taps.
                conditionsView?.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    private fun updatePaymentMethod(paymentMethodState: PaymentSummaryPaymentMethodState) {
        // Loading and loaded are rendered the same way, and the container is shown in both.
        when (paymentMethodState) {
            is PaymentSummaryPaymentMethodState.loading -> {
                bindPaymentMethodItem(paymentMethodState.item)
                paymentMethodContainerView?.setHidden(false)
            }
            is PaymentSummaryPaymentMethodState.loaded -> {
                bindPaymentMethodItem(paymentMethodState.item)
                paymentMethodContainerView?.setHidden(false)
            }
        }
    }

    /**
     * Fills the title, an optional styled subtitle, the icon and an optional warning from one
     * item. Each optional part is hidden when its value is null.
     */
    private fun bindPaymentMethodItem(paymentMethod: PaymentSummaryPaymentMethodItem) {
        paymentMethodTitleView?.setText(paymentMethod.title)

        if(paymentMethod.subtitle == null){
            paymentMethodSubtitleView?.setHidden(true)
        } else {
            paymentMethodSubtitleView?.setHidden(false)
            paymentMethodSubtitleView?.setText(paymentMethod.subtitle.text)
            paymentMethodSubtitleView?.applyTextAppearance(paymentMethod.subtitle.style)
        }

        // A null icon falls back to the default card drawable, so the icon never carries over from
        // an earlier item.
        paymentMethodIconView?.setImageResourceOrClear(paymentMethod.icon ?: com.synedor.R.drawable.vector_card_default)
        paymentMethodContainerView?.setHidden(false)

        // A warning is shown as a GardatorAlert inside the ComposeView. With no warning the view
        // is only hidden, and its earlier content is left in place.
        if (paymentMethod.warning == null) {
            paymentMethodComposeView?.setHidden(true)
        } else {
            paymentMethodComposeView?.setHidden(false)
            paymentMethodComposeView?.setContent {
                GardatorAlert(
                    text = paymentMethod.warning.text,
                    type = paymentMethod.warning.style
                )
            }
        }
    }

    /**
     * visible fills the partner name and price; hidden only hides the container and keeps the old
     * texts.
     */
    private fun updatePartner(state: PaymentSummaryPartnerState) {
        when (state) {
            is PaymentSummaryPartnerState.visible -> {
                partnerContainerView?.setHidden(false)
                partnerTitleView?.text = state.partnerName
                partnerDescriptionView?.text = state.price
            }

            PaymentSummaryPartnerState.hidden -> {
                partnerContainerView?.setHidden(true)
            }
        }
    }

    /**
     * visible shows the extras row with a count label and a price; hidden only hides the row.
     */
    private fun updateExtras(extrasState: PaymentSummaryExtrasState) {
        when (extrasState) {
            is PaymentSummaryExtrasState.visible -> {
                extrasContainerView?.setHidden(false)
                extrasTitleView?.text = extraItemsText(extrasState.itemsCount)
                extrasValueView?.text = extrasState.price
            }

            PaymentSummaryExtrasState.hidden -> {
                extrasContainerView?.setHidden(true)
            }
        }
    }

    /**
     * The count is turned into a string before formatting; for example, itemsCount 3 fills the
     * extras count string with "3".
     */
    private fun extraItemsText(count: Int): String =
        com.synedor.utils.Context.getFormattedString(R.string.payment_summary_extras_count, count.toString())

    /**
     * In the loading case the info section is shown and payment is disabled. In the loaded case
     * the section is hidden and payment is enabled from canPay. Both cases rebuild the description
     * rows from scratch.
     */
    private fun updateInfo(infoState: PaymentSummaryInfoState) {
        when (infoState) {
            is PaymentSummaryInfoState.loading -> {
                infoHeaderView?.text = infoState.item.title
                infoSectionView?.setHidden(false)
                infoDescriptionView?.text = infoState.item.itemPrice
                // Clearing first stops repeated renders from stacking duplicate rows under the old
                // ones.
                infoDescriptionContainer?.removeAllViews()
                infoState.item.items?.forEach {
                    // A row is built only while the fragment has a context; without one, that item
                    // adds nothing.
                    val description: PaymentInfoDescriptionTextView? = context?.let { PaymentInfoDescriptionTextView(it) }
                    it.also { description?.setDescription(it) }
                    description?.also {
                        addDescriptionRow(it)
                    }
                }
                setPayButtonEnabled(false)
                updateTitleAndMessage(infoState.item.infoDescriptionTitle, infoState.item.infoDescriptionMessage)
            }
            is PaymentSummaryInfoState.loaded -> {
                infoHeaderView?.text = infoState.item.title
                infoSectionView?.setHidden(true)
                infoDescriptionView?.text = infoState.item.itemPrice
                infoDescriptionContainer?.removeAllViews()
                val info = infoState.item.items
                info?.forEach {
                    val description: PaymentInfoDescriptionTextView? = context?.let { PaymentInfoDescriptionTextView(it) }
                    it.apply { description?.setDescription(this) }
                    description?.also {
                        addDescriptionRow(it)
                    }
                }
                setPayButtonEnabled(infoState.item.canPay)
                updateTitleAndMessage(infoState.item.infoDescriptionTitle, infoState.item.infoDescriptionMessage)
            }
        }

    }

    /** The rows' container is a RelativeLayout: each row goes under the one before it, not over it. */
    private fun addDescriptionRow(row: View) {
        // Returns without adding the row when no binding is held.
        val container = binding?.infoDescriptionContainer ?: return
        // A generated id is needed so that the next row can refer to this one in its BELOW rule.
        row.id = View.generateViewId()
        row.layoutParams = android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // Reads the last existing child before the new row is added. The first row finds none
            // and gets no rule, so it stays at the top. The third row, for example, is placed
            // below the second row's id.
            container.getChildAt(container.childCount - 1)?.let { addRule(android.widget.RelativeLayout.BELOW, it.id) }
        }
        container.addView(row)
    }

    /**
     * The container hides only when both values are null, and each text view hides on its own. For
     * example, a title with a null message shows the container and the title but hides the
     * message.
     */
    private fun updateTitleAndMessage(title: String?, message: String?) {
        infoContainerView?.setHidden(title == null && message == null)
        infoTitleView?.setHidden(title == null)
        infoTitleView?.text = title
        infoMessageView?.setHidden(message == null)
        infoMessageView?.text = message
    }

    private val infoMessageView: TextView? get() = binding?.infoMessage

    /**
     * visible shows the promo container with the discount price; hidden only hides it.
     */
    private fun updatePromo(promosState: PaymentSummaryPromoState) {
        when (promosState) {
            is PaymentSummaryPromoState.visible -> {
                promoContainerView?.setHidden(false)
                promoTextView?.setText(promosState.discountPrice)
            }

            PaymentSummaryPromoState.hidden -> {
                promoContainerView?.setHidden(true)
            }
        }
    }

    /**
     * Both states set the commission text and show priceLoadingView only when commissionPrice is
     * not null. The loading state shows the price details and the divider, and the loaded state
     * hides them.
     */
    private fun updatePrice(priceState: PaymentSummaryPriceState) {
        when (priceState) {
            is PaymentSummaryPriceState.loading -> {
                priceLoadingView?.setHidden(priceState.commissionPrice == null)
                priceTextView?.text = priceState.commissionPrice
                priceDetailsView?.setHidden(false)
                priceSubtitleView?.text = priceState.totalPrice
                priceDividerView?.setHidden(false)
                with(priceState) {
                    // Without showPriceInButton the label is the book title alone. With it, the
                    // title and totalPrice are passed through mapNotNullCatching and joined with a
                    // single space, so title "T" and price "P" give "T P".
                    val labels = if (!showPriceInButton) {
                        getString(R.string.hardemand_fragment_paymentsummary_bookbutton_title)
                    } else {
                        listOf(
                            com.synedor.utils.Context.getString2(R.string.hardemand_fragment_paymentsummary_bookbutton_title),
                            totalPrice
                        )
                            .mapNotNullCatching { it }
                            .joinWithSeparator(" ")
                    }
                    payButton?.text = labels
                }
            }

            is PaymentSummaryPriceState.loaded -> {
                priceLoadingView?.setHidden(priceState.commissionPrice == null)
                priceTextView?.text = priceState.commissionPrice
                priceDetailsView?.setHidden(true)
                priceSubtitleView?.text = priceState.totalPrice
                priceDividerView?.setHidden(true)
                with(priceState) {
                    val labels = if (!showPriceInButton) {
                        getString(R.string.hardemand_fragment_paymentsummary_bookbutton_title)
                    } else {
                        listOf(
                            com.synedor.utils.Context.getString2(R.string.hardemand_fragment_paymentsummary_bookbutton_title),
                            totalPrice
                        )
                            .mapNotNullCatching { it }
                            .joinWithSeparator(" ")
                    }
                    payButton?.text = labels
                }
            }
        }
    }

    /**
     * Busy takes priority over enabled. If isBusy is true, both buttons are disabled and the
     * animated button animates. If enabled is false and nothing is busy, both are disabled without
     * animation.
     */
    private fun setPayButtonEnabled(enabled: Boolean) {
        payButton?.isAnimating = isBusy
        payButton?.isEnabled = enabled && !isBusy
        gPayButton?.isEnabled = enabled && !isBusy
    }

    /**
     * The banner is shown when the flag is true and hidden when it is false.
     */
    private fun setPremiumBannerVisible(premiumBannerVisibility: Boolean) {
        premiumBannerView?.setHidden(!premiumBannerVisibility)
    }

    private fun setZeroCommissionBannerVisible(zeroCommissionBannerVisibility: Boolean) {
        zeroCommissionBannerView?.setHidden(!zeroCommissionBannerVisibility)
    }

    /**
     * Adds [view] as a child.
     */
    override fun removeChildView(view: IView) {
        // The permission container is made visible before the child view is attached to it under
        // TAG_PERMISSION_CHECKER.
        permissionContainerView?.setHidden(false)
        permissionContainerView?.let { attachChild(view, it, TAG_PERMISSION_CHECKER) }
    }

    // Life Cycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is built from the root view returned by super; if that root is null, no
        // binding is made.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            bindViews(PaymentSummaryFragmentBinding.bind(it))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets only a weak reference to the wrapped activity, so it does not keep
        // the activity alive. No reference is given when the activity is missing or already
        // finishing.
        activity?.takeIf { !it.isFinishing }?.let { presenter.setActivityReference(WeakReference(it.wrapComponentActivity())) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animation
        loadingContainer?.setVisibilityAnimated(false)
        // The animation file comes from the sponsor helper. It is set to restart endlessly here,
        // and updateSummary plays or cancels it.
        loadingAnimationView?.setAnimation(sponsorHelper.animationPath)
        loadingAnimationView?.repeatMode = LottieDrawable.RESTART
        loadingAnimationView?.repeatCount = LottieDrawable.INFINITE

        // Runs after super.onViewCreated so that the binding, and with it gPayButton, is already
        // in place.
        setUpGooglePayButton()
    }

    private fun setUpGooglePayButton() {
        // Without Google Play Services the whole block is skipped, including the click listener,
        // so the Google Pay button stays uninitialised and does nothing when tapped.
        context?.takeIf { AndroidUtilsHelper.isGooglePlayServicesAvailable(it) }?.let {
            try {
                // An exception thrown while initialising is caught and logged, and the listener
                // below is still attached afterwards.
                gPayButton?.initialize(
                    ButtonOptions.newBuilder()
                        .d(1)
                        .e(100)
                        .setAllowedPaymentMethods(GPayAvailableChecker.availability.toString())
                        .build())
            } catch (e: Exception) {
                logGooglePayInitError(e)
            }

            gPayButton?.setOnClickListener(::onGooglePayButtonClick)
        }
    }

    private fun onGooglePayButtonClick(view: View) {
        submitPayment()
    }

    private fun logGooglePayInitError(e: Exception) {
        // The error is logged only while an activity exists and is not finishing.
        activity
            ?.takeIf { it.isFinishing.not() }
            ?.also {
                Log.error(TAG, "Google Pay button init error", e)
            }
    }

    /**
     * The screen uses the floatingBottom navigation animation.
     */
    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }

    companion object {
        /**
         * TAG labels this fragment's log entries, and TAG_PERMISSION_CHECKER is the tag under
         * which removeChildView attaches its child.
         */
        private const val TAG = "PaymentSummaryFragment"
        private const val TAG_PERMISSION_CHECKER = "permission-checker"
    }
}
