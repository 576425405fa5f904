/*
 * Declares the navigation entry points of the cart payment flow. Each method returns an
 * INavigationIntent for one screen or outside step, and the screen reports its outcome back
 * through the callbacks that are passed in. The nullable returns let an implementation give no
 * intent when the target it depends on is unavailable.
 */
package com.gardator.modules.payment.deprecated.cart.coordinator

import com.dalsatia.model.Cart
import com.dalsatia.model.Match
import com.dalsatia.model.MatchId
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.Price
import com.dalsatia.model.SportId
import com.dalsatia.model.User
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.contact.model.ContactSelection
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSuggestSplitPaymentResult
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IView
import kotlin.Unit

interface IPaymentCartCoordinator : ICoordinator {

    fun paymentSelectorIntent(cart: Cart): INavigationIntent

    /**
     * onComplete is the only route by which the suggest-split screen hands its
     * PaymentCartSuggestSplitPaymentResult back to the caller.
     */
    fun suggestSplitPaymentIntent(cart: Cart, paymentIntent: PaymentIntent, onComplete: (suggestSplitPayResult: PaymentCartSuggestSplitPaymentResult) -> Unit): INavigationIntent

    fun paymentCartConfirmationIntent(matchId: MatchId, match: Match?): INavigationIntent?

    fun paymentContactInfoIntent(type: PaymentContactInfoType,
                                 completionPromise: (() -> Promise<Boolean>)? = null,
                                 onCancel: (() -> Unit)? = null): INavigationIntent

    fun paymentSplitPayIntent(price: Price, outgoingMessage: String?): INavigationIntent

    fun splitPaymenInfoIntent(onComplete: ((view: IView) -> Unit)?): INavigationIntent

    /**
     * selected seeds the picker with contacts already chosen, max caps how many may be chosen, and
     * onComplete receives the final list.
     */
    fun selectContacts(selected: List<ContactSelection>, max: Int, onComplete: (List<ContactSelection>) -> Unit): INavigationIntent?

    fun userProfileIntent(user: User, sportId: SportId?): INavigationIntent?

    fun splitPaymenMoreInfoWebIntent(): INavigationIntent?

    fun suggestSplitPaymentInfoWebIntent(): INavigationIntent?
}
