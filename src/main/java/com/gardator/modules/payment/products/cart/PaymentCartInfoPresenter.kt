/*
 * Builds the cart information screen for a payment from the interactor's current payment intent,
 * the selected voucher and the split delegate, and pushes a loading or loaded state to the view.
 * Full price, per-share price, player slots and subtitle are computed properties read fresh on
 * each render. The only state kept between renders is the list of sport warnings already shown.
 * onResume shows a warning, subscribes to intent and status changes and renders once. onPause
 * drops those subscriptions, so the two must alternate. Clicks are forwarded to the split
 * delegate, the paywall or navigation.
 */
package com.gardator.modules.payment.products.cart

import com.dalsatia.model.config.SportWarning
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.divideBy
import com.dalsatia.model.generic.plus
import com.dalsatia.model.generic.scaleBy
import com.dalsatia.model.payment.PaymentIntentCartMatchRegistrationItem
import com.dalsatia.model.payment.PaymentIntentCommissionModel
import com.dalsatia.model.payment.Cart
import com.gardator.foundation.extension.mapEntriesNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.extensions.debtGenerationDate
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.model.PaymentContactSelection
import com.gardator.modules.payment.remoteConfig.IPaymentRemoteConfigurationProvider
import com.gardator.modules.payment.view.PaymentPlayerItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context

import java.math.BigDecimal

/**
 * cart supplies the fallback price, the resource properties checked for sport warnings, the time
 * slot and the tenant time zone.
 */
class PaymentCartInfoPresenter(
    private val intentProvider: PaymentIntentProvider.External,
    private var cart: Cart,
    private val interactor: PaymentInteractor,
    private val splitDelegate: IPaymentCartInfoSplitDelegate,
    private val navigationManager: INavigationManager,
    private val remoteConfig: IPaymentRemoteConfigurationProvider
) : Presenter<IPaymentCartInfoView>() {

    private val currentIntent get() = interactor.intentLiveData.value
    /**
     * Starts from the current user's item price and multiplies it by splitCount only when the
     * intent has more than one match registration and a count exists. For example, 10.00 with 4
     * splits gives 40.00. With no intent, no registrations or no matching item price it falls back
     * to cart.price.
     */
    private val fullPrice: Price
        get() = currentIntent?.cart?.item?.getMatchRegistrations()
            ?.let { matchRegistrations ->
                val cartItem = cartItemPrice
                val splitCount = splitDelegate.splitCount

                if (cartItem != null) {
                    if (matchRegistrations.count() == 1 || splitCount == null) {
                        cartItem
                    } else {
                        cartItem.scaleBy(splitCount)
                    }
                } else {
                    null
                }
            } ?: cart.price

    private val disposal: Disposal = Disposal()
    private val shownWarnings: MutableList<SportWarning> = mutableListOf()
    private val splitDescription: String?
        get() = splitDelegate.title

    /**
     * Null without an item price, without a count or with a count of zero or less, which keeps
     * divideBy from seeing zero. When not splittable the full price is shared, so 40.00 over 4
     * gives 10.00; when splittable the user's own item price is used as is.
     */
    private val splitPrice: Price?
        get() {
            val cartItemPrice = cartItemPrice
            cartItemPrice ?: return null

            val splitCount = splitDelegate.splitCount ?: return null
            if (splitCount <= 0) return null

            return if (!splitDelegate.isSplittable) {
                fullPrice.divideBy(splitCount)
            } else {
                cartItemPrice
            }
        }

    private val cartItemPrice: Price?
        get() {
            // The registration is matched on the current user's id, and registrations with a null
            // userId never match, even when there is no user.
            val intent = currentIntent
            val cartItem = intent?.cart?.item
                ?.getMatchRegistrations()
                ?.firstOrNull { it.userId != null && it.userId == currentUserId }

            intent ?: return null
            cartItem ?: return null

            val voucherId = interactor.selectedVoucherId
            // A null voucher list or an id not found in it leaves voucher null, so the custom or
            // base price is used.
            val voucher = interactor.vouchers?.find { it.id == voucherId }
            val voucherDiscount = voucher?.discount?.getAmount()

            // An applicable voucher replaces customPrice: the result is the base price minus the
            // voucher's discount amount. A zero base price skips the voucher.
            return if (
                voucherId != null &&
                voucher != null &&
                voucherDiscount != null &&
                cartItem.price.amount.compareTo(BigDecimal.ZERO) != 0
            ) {
                // scaleBy(-1) negates the discount, so a 20.00 price with a 5.00 voucher gives
                // 15.00.
                cartItem.price + voucherDiscount.scaleBy(-1)
            } else {
                cartItem.customPrice ?: cartItem.price
            }
        }

    private val paymentDelegate: IPaymentDelegate get() = interactor.delegate
    /**
     * A delegate without a tenant id counts as disabled.
     */
    private val isRemoteSplitEnabled: Boolean
        get() =
            paymentDelegate.tenantId?.value
                ?.let(remoteConfig::isEnabledForTenant)
                ?: false

    private val currentUserId get() = interactor.user?.id

    /**
     * A registration with neither a contact nor a user becomes an empty slot. Otherwise the
     * delegate's contact selection fills the player, and a missing selection leaves the id and
     * image null and the name empty.
     */
    private fun createPlayerItem(item: PaymentIntentCartMatchRegistrationItem): PaymentPlayerItem =
        if (item.contactId == null && item.userId == null) {
            PaymentPlayerItem.empty
        } else {
            val contactSelection = splitDelegate.contactSelectionFor(item)
            val dataItem = contactSelection?.user

            PaymentPlayerItem.player(
                data = contactSelection,
                id = dataItem?.id?.description,
                name = dataItem?.fullName ?: "",
                image = dataItem?.picture
            )
        }

    /**
     * Selected exactly when the split item is not, so only one option is marked at a time.
     */
    private fun createFullPriceItem(): PaymentCartInfoFullPriceItem = PaymentCartInfoFullPriceItem(
        price = fullPrice.formatCurrency(),
        isSelected = !splitDelegate.isSplittable,
        registrations = splitDelegate.splitCount
    )

    private fun createPaymentState(): PaymentCartInfoPaymentState {
        val split = createSplitPriceItem()
        val fullPrice = createFullPriceItem()
        // Order matters: an existing split payment wins even if canSplit is false, then inability
        // to split shows only the full price, and only otherwise are both offered.
        return when {
            splitDelegate.hasSplitPayment() -> PaymentCartInfoPaymentState.onlySplit(split, splitDescription)
            !splitDelegate.canSplit() -> PaymentCartInfoPaymentState.onlyAll(fullPrice, splitDescription)
            else -> PaymentCartInfoPaymentState.splitAndAll(split, fullPrice)
        }
    }

    private fun createSplitPriceItem(): PaymentCartInfoSplitPriceItem {
        val title = buildCartTitle()
        val playerItems = createPlayerItems()

        return PaymentCartInfoSplitPriceItem(
            price = splitPrice?.formatCurrency(),
            message = title,
            players = playerItems,
            isSelected = splitDelegate.isSplittable
        )
    }

    private fun createPlayerItems(): List<PaymentPlayerItem> {
        val items = splitDelegate.splitItems
        val splits = splitDelegate.splitCount

        // Players are shown only when there are at least two items and at least two of them have a
        // contact or user.
        return if (
            items == null || splits == null ||
            items.size <= 1 ||
            items.filter { it.contactId != null || it.userId != null }.size <= 1
        ) {
            listOf()
        } else {
            val result = items.map(::createPlayerItem).toMutableList()
            // Pads with empty slots up to the split count. For example, 2 items with 4 splits give
            // 2 players and 2 empty slots; extra items beyond the count are kept.
            while (result.size < splits) {
                result.add(PaymentPlayerItem.empty)
            }
            result
        }
    }

    private fun showSportWarning() {
        // Only the first warning not yet in shownWarnings is shown per call. Because that list
        // lives as long as the presenter, a given warning appears once even across resumes.
        cart.resource.properties
            .mapEntriesNotNullCatching { cart.sport.warningFor(it.key, it.value) }
            .firstOrNull { !(shownWarnings.contains(it)) }
            ?.let { sportWarning ->
                val dialog = DialogIntent()
                    .withTitle(R.string.sport_warning_title)
                    .withMessage(sportWarning.message)
                    .withPositiveAction(R.string.accept)
                    .withCancelable(true)

                navigationManager.showDialog(dialog, DialogAnimation.standard)
                shownWarnings.add(sportWarning)
            }
    }

    private fun renderState() {
        val slotLabel = "${cart.purchasableTimeSlot.duration} " + Context.getString2(R.string.duration_unit)
        val state = createPaymentState()
        val info = PaymentCartInfo(
            paymentDelegate.currency.orEmpty(),
            paymentDelegate.extraItems ?: listOf(),
            slotLabel,
            state
        )

        // The same info is built in both branches, so while there is no intent the prices fall
        // back to cart.price.
        if (currentIntent == null || interactor.isBusy) {
            view?.showState(PaymentCartInfoState.loading(info))
        } else {
            view?.showState(PaymentCartInfoState.loaded(info))
        }
    }

    private fun buildCartTitle(): String? {
        val timeZone = cart.tenant.address.timeZone
        // The date uses the "d MMMM" pattern plus the time of day, both in the tenant's time zone.
        val cartDate = cart.purchasableTimeSlot
            .debtGenerationDate
            .formatDate("d MMMM", timeZone) +
            " " +
            cart.purchasableTimeSlot
                .debtGenerationDate
                .formatTimeOfDay(timeZone)

        return when (currentIntent?.commissionModel) {
            PaymentIntentCommissionModel.distribution -> {
                val total = if (splitDelegate.isSplittable) {
                    // Sums the custom or base prices of every registration that is not the current
                    // user's, which is what the others owe. For example, three 10.00
                    // registrations, one of them the user's, give 20.00.
                    currentIntent?.cart
                        ?.item
                        ?.getMatchRegistrations()
                        ?.filter { it.userId == null || it.userId != currentUserId }
                        ?.map { it.customPrice ?: it.price }
                        ?.fold(Price(BigDecimal.ZERO, fullPrice.currency)) { acc, price -> acc + price }
                        ?.formatCurrency()
                } else {
                    // Shows the other shares of the item price, price times (n−1)/n, so 30.00 with
                    // 3 splits gives 20.00. A missing count defaults to 1, which gives zero.
                    val splitCount = splitDelegate.splitCount ?: 1
                    currentIntent?.cart?.item?.price
                        ?.scaleBy(splitCount - 1)
                        ?.divideBy(splitCount)
                        ?.formatCurrency()
                }

                return total?.let { Context.getFormattedString(R.string.split_payment_distribution_subtitle, cartDate, total) }
            }

            PaymentIntentCommissionModel.commission -> {
                // A null commission price yields an empty placeholder; otherwise the amount is
                // wrapped in dashes.
                val total = currentIntent
                    ?.addCommissionToPrice()
                    .let { commission ->
                        if (commission == null) "" else " - ${commission.formatCurrency()} - "
                    }

                return Context.getFormattedString(R.string.split_payment_commission_subtitle, total, cartDate)
            }

            // Without a commission model there is no subtitle.
            null -> null
        }
    }

    fun onPlayerItemClicked(item: PaymentPlayerItem?) {
        // A player opens that user's sport payment only when its data is a PaymentContactSelection
        // with a user. Empty slots and a null item ask the delegate to update the split instead.
        when (item) {
            is PaymentPlayerItem.player ->
                (item.data as? PaymentContactSelection)
                    ?.user
                    ?.let { user -> intentProvider.openUserSportPayment(user, null) }
                    ?.let { navigationManager.show(it) }

            is PaymentPlayerItem.empty, null ->
                splitDelegate.updateSplit()
        }
    }

    fun onSplitPaymentClicked() {
        // Every branch ends in clearSplit. Only the paywall branch makes it depend on
        // requirePremium running its callback, and an existing split or remote enablement skips
        // the paywall.
        when {
            splitDelegate.hasSplitPayment() || isRemoteSplitEnabled ->
                splitDelegate.clearSplit()

            Paywall.isEntryPointValid(PaywallFeature.SplitPayment) -> Paywall.requirePremium(
                paywallFeature = PaywallFeature.SplitPayment,
                grantedByDefault = true
            ) {
                splitDelegate.clearSplit()
            }

            else -> splitDelegate.clearSplit()
        }
    }

    override fun onResume() {
        super.onResume()

        showSportWarning()

        // The first emission is skipped because renderState runs directly below. The subscriptions
        // are bound to disposal, which onPause empties.
        interactor.intentLiveData
            .observeSkippingFirst { renderState() }
            .addTo(disposal)

        interactor.status
            .observeSkippingFirst { renderState() }
            .addTo(disposal)

        renderState()
    }

    override fun onPause() {
        super.onPause()
        disposal.disposeAll()
    }

    fun onContinueClicked() {
        splitDelegate.refreshSplits()
    }
}
