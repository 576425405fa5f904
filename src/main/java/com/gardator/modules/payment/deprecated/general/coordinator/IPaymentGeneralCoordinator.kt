/*
 * Declares the navigation entry points a payment flow can request, where each method returns an
 * intent describing a screen to open rather than opening it. The first five return non-null
 * intents for payment screens. The rest are nullable, so callers must handle getting no intent
 * back.
 */
package com.gardator.modules.payment.deprecated.general.coordinator

import com.dalsatia.model.CodeRedemption
import com.dalsatia.model.CreditCard
import com.dalsatia.model.Id
import com.dalsatia.model.MatchId
import com.dalsatia.model.Offer
import com.dalsatia.model.Price
import com.dalsatia.model.Tenant
import com.dalsatia.model.Wallet
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.deprecated.general.interactor.PaymentSelectorInteractor
import com.gardator.modules.payment.deprecated.general.model.PaymentContactInfoType
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IView

interface IPaymentGeneralCoordinator : ICoordinator {

    /**
     * splitPaymentView defaults to null here, and overriding implementations inherit that default
     * because Kotlin overrides cannot redeclare default values.
     */
    fun paymentSelectorIntent(interactor: PaymentSelectorInteractor, infoView: IView?, splitPaymentView: IView? = null): INavigationIntent
    fun paymentMethodsIntent(): INavigationIntent
    fun paymentAddCreditCard(callback: ((CreditCard)->Unit)?): INavigationIntent
    /**
     * completionPromise is a function that returns a Promise<Boolean>, not a promise, so its work
     * starts only when the callee invokes it.
     */
    fun paymentContactInfoIntent(type: PaymentContactInfoType, completionPromise: (() -> Promise<Boolean>)?, onCancel: (() -> Unit)?): INavigationIntent
    fun paymentSplitPayIntent(price: Price, outgoingMessage: String?): INavigationIntent
    fun walletDetailIntent(wallet: Wallet): INavigationIntent?
    fun rechargeWalletIntent(walletId: Id, wallet: Wallet?, onComplete: (() -> Unit)?, onCancel: (() -> Unit)?): INavigationIntent?
    fun loginIntent(): INavigationIntent?
    fun linkAccountIntent(tenant: Tenant): INavigationIntent?
    fun editProfileIntent(): INavigationIntent?
    fun codeRedeemIntent(callback: ((CodeRedemption?) -> Unit)?): INavigationIntent?
    fun offerDetailIntent(offer: Offer): INavigationIntent?
    fun matchDetailIntent(matchId: MatchId): INavigationIntent?
    fun paymentDebtListIntent(): INavigationIntent?
    fun privacySettingsIntent(): INavigationIntent?
}
