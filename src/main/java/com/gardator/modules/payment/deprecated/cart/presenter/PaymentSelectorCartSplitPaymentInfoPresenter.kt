/*
 * Runs the split-payment section of the payment cart. It decides whether splitting is offered,
 * starts a split with the signed-in user plus empty slots, and lets the user add contacts, remove
 * players or pick the court size. Every user action is turned into a full list of split requests
 * sent through interactor.splitPayment. The payment-intent subscription made in viewPresented then
 * redraws the mode and prices, and it may ask for the court size. savedContacts keeps the last
 * contact selection so returned registrations can be matched back to names. A stored flag opens
 * the info sheet automatically only on the very first split start.
 */
package com.gardator.modules.payment.deprecated.cart.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.Id
import com.dalsatia.model.MatchPaymentPlanType
import com.dalsatia.model.PaymentIntentCartMatchRegistrationItem
import com.dalsatia.model.PaymentIntentSplitItemRequest
import com.dalsatia.model.Price
import com.dalsatia.model.Property
import com.dalsatia.model.PropertyOption
import com.dalsatia.model.SportId
import com.dalsatia.model.TenantResource
import com.dalsatia.model.plus
import com.dalsatia.service.IUserService
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.modules.payment.deprecated.cart.coordinator.IPaymentCartCoordinator
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSplitPaymentInfoMode
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSplitPaymentPlayerItemType
import com.gardator.modules.payment.deprecated.cart.view.IPaymentSelectorCartSplitPaymentInfoView
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import java.math.BigDecimal

/**
 * Sports for which a split can be offered before one has started; once started, the sport is no
 * longer checked.
 */
private val splitPaymentSupportedSportIds = listOf(SportId.TENNIS, SportId.PADEL, SportId.PADBOL)
/**
 * Reads false when no flag is stored.
 */
private fun IKeyValueStorage.getInfoSplitPaymentShown(): Boolean = getBool("split_payment_info_shown") ?: false
private fun IKeyValueStorage.setInfoSplitPaymentShown(newValue: Boolean) = setBool("split_payment_info_shown", newValue)

class PaymentSelectorCartSplitPaymentInfoPresenter(
    private val resource : TenantResource,
    private val sportId : SportId,
    private val interactor: PaymentSelectorInteractor,
    private val coordinator: IPaymentCartCoordinator,
    private val appEventManager : IAppEventManager,
    private val messageBarManager : IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val userService : IUserService,
    private val storage: IKeyValueStorage
) : Presenter<IPaymentSelectorCartSplitPaymentInfoView>() {

    // Set whenever the size dialog is shown, which stops the observer from prompting again; an
    // explicit splitPayment call still opens the dialog.
    private var sizeSelectorDialogShown = false
    private val disposal = Disposal()

    // The last contact list passed to splitPayment. It is replaced on each split, not merged, and
    // mapToContactSelection searches it for non-self registrations.
    private var savedContacts = listOf<ContactSelection>()

    // Read afresh from the current payment intent on every access; null when there is no intent or
    // no registrations.
    private val splitItems : List<PaymentIntentCartMatchRegistrationItem>?
        get() = interactor.paymentIntent?.value?.cart?.item?.registrations

    fun isSelectedPaymentMethodSupported(): Boolean {
        // True when no payment method, or no method type, is selected.
        return interactor.selectedPaymentMethod?.methodType?.allowsSplitPayment ?: true
    }

    fun isEnabled(): Boolean {
        // Because && binds tighter than ||, this reads: split plan supported AND (already started
        // OR (sport supported AND price nonzero)). E.g. padel at zero price with one registration
        // gives false, while a started tennis split gives true whatever the price. No intent gives
        // false.
        return interactor.paymentIntent?.value?.let { paymentIntent ->
            (paymentIntent.cart.item.supportedPaymentPlans?.contains(MatchPaymentPlanType.split) ?: false) && (isStarted() || splitPaymentSupportedSportIds.contains(sportId) && !paymentIntent.price.isZero())
        } ?: false
    }

    // Started means more than one registration; zero or one means not started.
    private fun isStarted() = (splitItems?.size ?: 0) > 1

    // Number of players the court holds; null when it can't be told from the resource
    private fun getResourceSize() = (resource.properties[Property.sizePropertyId] ?: Id("")).let { size ->
        if (sportId == SportId.TENNIS) {
            // For tennis only the single-size option is known (2 players); any other value,
            // including a missing size, gives null and so needs the size dialog.
            when (size) {
                PropertyOption.singleSizePropertyOption -> 2
                else -> null
            }
        } else {
            // For other sports the result is never null: single is 2, double and anything else is
            // 4.
            when (size) {
                PropertyOption.singleSizePropertyOption -> 2
                PropertyOption.doubleSizePropertyOption -> 4
                else -> 4
            }
        }
    }

    override fun viewCreated() {
        super.viewCreated()
        updateView()
    }

    override fun viewPresented() {
        super.viewPresented()

        // Each new intent may prompt for the size and then redraws the section.
        interactor.paymentIntent?.observe { paymentIntent ->
            showSizeSelectorDialogIfNeeded()
            updateView()
        }?.add(disposal)
    }

    override fun viewDismissed() {
        super.viewDismissed()

        disposal.dispose()
    }

    fun splitPayment() {
        // A known size starts the split at once; an unknown one opens the size dialog, whose
        // buttons continue through updateSplitSize. Analytics events are sent only when an intent
        // exists, on either path.
        getResourceSize()?.also { maxPlayers ->
            startSplit(maxPlayers)
        } ?: run {
            showSizeSelectorDialog()
        }

        interactor.paymentIntent?.value?.also { paymentIntent ->
            appEventManager.sendEvent(AppEvent.paymentSelectorSplitPayment(interactor.delegate, paymentIntent))
            appEventManager.sendEvent(AppEvent.paymentSelectorSelectSplitPayment())
        }
    }

    fun selectPlayerItem(item: PaymentCartSplitPaymentPlayerItemType) {
        // Tapping a player opens their profile only when the registration maps to a contact with a
        // user and the coordinator returns an intent. Tapping an empty slot opens the contact
        // picker, capped at the current registration count.
        when (item) {
            is PaymentCartSplitPaymentPlayerItemType.player -> (item.data as? PaymentIntentCartMatchRegistrationItem)?.let { splitItem -> mapToContactSelection(splitItem) }?.user?.also { user ->

                coordinator.userProfileIntent(user, sportId)?.also { intent ->
                    navigationManager.show(intent)

                }
            }

            is PaymentCartSplitPaymentPlayerItemType.empty -> splitItems?.size?.also { maxPlayers ->
                selectContacts(maxPlayers)
            }
        }
    }

    fun removePlayerItem(item: PaymentCartSplitPaymentPlayerItemType) {
        // Rebuilds the full request list from the current registrations. The matching entry
        // becomes an empty request in the same position, so the split keeps its size, and the
        // other entries keep their user, contact and payNow.
        splitItems?.also { splitItems ->
            (item as? PaymentCartSplitPaymentPlayerItemType.player)?.data?.also { itemToRemove ->

                val splitItemsRequest = splitItems.map { splitItem ->
                    if (splitItem == itemToRemove) {
                        PaymentIntentSplitItemRequest(userId = null, contactId = null, payNow = false)
                    } else {
                        PaymentIntentSplitItemRequest(userId = splitItem.userId, contactId = splitItem.contactId, payNow = splitItem.payNow)
                    }
                }

                interactor.splitPayment(splitItemsRequest)
            }
        }
    }

    fun showMoreInfo() {
        val intent = coordinator.splitPaymenInfoIntent(null)
        navigationManager.show(intent, NavigationAnimation.floatingBottom)

        appEventManager.sendEvent(AppEvent.paymentSelectorSplitPaymentMoreInfo(interactor.delegate))
    }

    private fun startSplit(maxPlayers: Int) {
        // The split starts with only the signed-in user as a contact; the free slots are filled
        // with empty requests.
        splitPayment(listOf(ContactSelection(null, userService.user.value, false)), maxPlayers)

        // The flag is saved before the info sheet is shown, so the sheet opens automatically only
        // once per storage.
        if (!storage.getInfoSplitPaymentShown()) {

            storage.setInfoSplitPaymentShown(true)

            showMoreInfo()
        }
    }

    private fun updateSplitSize(maxPlayers: Int) {
        // A started split is resent only when the count changes. Registrations that cannot be
        // mapped to a contact are dropped, and their places become empty slots.
        if (isStarted()) {
            splitItems?.also { splitItems ->
                if (splitItems.size != maxPlayers) {
                    splitPayment(splitItems.mapNotNullCatching { splitItem -> mapToContactSelection(splitItem) }, maxPlayers)
                }
            }
        } else {
            startSplit(maxPlayers)
        }
    }

    private fun selectContacts(maxPlayers: Int) {
        // Pre-selects the contacts mapped from the current registrations, or only the signed-in
        // user when there are none. If the coordinator returns no intent, nothing is shown and no
        // event is sent.
        var contactsAlreadySelected = splitItems?.mapNotNullCatching { splitItem -> mapToContactSelection(splitItem) } ?: listOf(ContactSelection(null, userService.user.value, false))

        coordinator.selectContacts(contactsAlreadySelected, maxPlayers) { contacts ->
            splitPayment(contacts, maxPlayers)

        }?.also { intent ->
            navigationManager.show(intent)

            appEventManager.sendEvent(AppEvent.paymentSelectorSplitPaymentAddPlayer(interactor.delegate))
        }
    }

    private fun splitPayment(contacts: List<ContactSelection>, maxPlayers: Int) {
        // Saved before sending, so the registrations that come back can be mapped to these
        // contacts.
        savedContacts = contacts

        var contactsSplit = contacts.map { contact -> mapToSplitItemRequest(contact) }

        contactsSplit = contactsSplit.withoutRange(maxPlayers)

        // Remaining slots are sent as empty requests
        val freeSlots = maxPlayers - contacts.size
        // E.g. with 4 players and 1 contact, 3 empty requests are appended for 4 in total. If
        // there are more contacts than players, freeSlots is negative and the loop does not run.
        for (i in 0 until freeSlots) {
            contactsSplit = contactsSplit + PaymentIntentSplitItemRequest(userId = null, contactId = null, payNow = false)
        }

        interactor.splitPayment(contactsSplit)
    }

    private fun updateView() {
        updateViewMode()
        updatePriceView()
    }

    private fun updateViewMode() {

        // Unavailable takes precedence. Otherwise a started split with registrations shows the
        // player list, and anything else shows the split button.
        if (!isEnabled()) {
            view?.setMode(PaymentCartSplitPaymentInfoMode.unavailable)
        } else {
            val splitItems = splitItems
            if (splitItems != null && isStarted()) {
                val itemsMode = splitItems.map { splitItem -> mapToPlayerItem(splitItem) }
                view?.setMode(PaymentCartSplitPaymentInfoMode.playersVisible(itemsMode))
            } else {
                view?.setMode(PaymentCartSplitPaymentInfoMode.splitButtonVisible)
            }
        }
    }

    private fun updatePriceView() {

        interactor.paymentIntent?.value?.also { paymentIntent ->
            val currency = paymentIntent.price.currency
            // The total is the sum of all registrations. The pending amount sums every
            // registration whose userId differs from the intent's user, including empty slots;
            // e.g. four slots of 10 give a total of 40 and a pending amount of 30.
            val totalPrice = (paymentIntent.cart.item.registrations?.mapNotNullCatching { split -> split.price } ?: listOf())
                .fold(Price(BigDecimal.ZERO, currency)) { price, self -> price + self }
            val pendingPrice = (paymentIntent.cart.item.registrations ?: listOf())
                .filter { split -> split.userId != paymentIntent.userId }
                .map { split -> split.price }
                .fold(Price(BigDecimal.ZERO, currency)) { price, self -> price + self }

            val totalPriceStr = totalPrice.formattedDescription()
            val pendingPriceStr = pendingPrice.formattedDescription()

            view?.setPrice(totalPriceStr, pendingPriceStr)
        }
    }

    private fun mapToContactSelection(splitItem: PaymentIntentCartMatchRegistrationItem): ContactSelection? {
        // The signed-in user is recognised by id; any other registration is looked up in
        // savedContacts with isFrom, giving null when it is not there.
        return if (splitItem.userId != null && splitItem.userId == userService.user.value?.id) {
            ContactSelection(null, userService.user.value, false)
        } else {
            savedContacts.find { it.isFrom(splitItem.contactId, splitItem.userId)  }
        }
    }

    // payNow is set by comparing the contact's user id with the signed-in user id.
    private fun mapToSplitItemRequest(contactSelection: ContactSelection) = PaymentIntentSplitItemRequest(
        userId = contactSelection.user?.id,
        contactId = contactSelection.contact?.id,
        payNow = userService.userId.value == contactSelection.user?.id
    )

    private fun mapToPlayerItem(splitItem: PaymentIntentCartMatchRegistrationItem): PaymentCartSplitPaymentPlayerItemType {
        // A registration with neither a contact nor a user is shown as an empty slot with a
        // placeholder name and its price.
        if (splitItem.contactId == null && splitItem.userId == null) {
            val emptyName = Context.getString2(R.string.match_players_slot_empty)
            val price = splitItem.price.formattedDescription()
            return PaymentCartSplitPaymentPlayerItemType.empty(emptyName, price)
        } else {
            val contactSelection = mapToContactSelection(splitItem)
            // The name comes from the user, then the contact, and falls back to an empty string.
            val isYou = splitItem.userId != null && splitItem.userId == userService.userId.value

            return PaymentCartSplitPaymentPlayerItemType.player(
                data = splitItem,
                avatar = splitItem.userId?.value,
                photoUrl = contactSelection?.user?.picture,
                name = contactSelection?.user?.fullName ?: contactSelection?.contact?.fullName ?: "",
                price = splitItem.price.formattedDescription(),
                isYou = isYou
            )
        }
    }

    private fun showSizeSelectorDialogIfNeeded() {
        // The automatic prompt fires only for a started split whose size is unknown, and only once
        // per presenter.
        if (isStarted() && getResourceSize() == null && !sizeSelectorDialogShown) {
            showSizeSelectorDialog()
        }
    }

    private fun showSizeSelectorDialog() {
        sizeSelectorDialogShown = true

        val intent = DialogIntent().message(R.string.payment_selector_cart_split_payment_size_dialog_title)
            .neutralAction(R.string.payment_selector_cart_split_payment_size_dialog_double_button) {
                updateSplitSize(4)
            }
            .neutralAction(R.string.payment_selector_cart_split_payment_size_dialog_single_button) {
                updateSplitSize(2)
            }

        navigationManager.show(intent, DialogAnimation.standard)
    }
}
