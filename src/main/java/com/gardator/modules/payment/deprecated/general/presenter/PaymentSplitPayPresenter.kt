/*
 * Records a split-pay app event, then opens a web link in the browser. The link carries the price
 * and the optional message as encoded query parameters, plus a deep link built from the same
 * parameters.
 */
package com.gardator.modules.payment.deprecated.general.presenter

import com.dalsatia.general.client.HttpUrlParameterEncoder
import com.dalsatia.model.Price
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.payment.deprecated.general.view.IPaymentSplitPayView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import java.net.URLEncoder

class PaymentSplitPayPresenter(
    val price: Price,
    val outgoingMessage: String?,
    val appEventManager: IAppEventManager,
    val outgoingManager: IOutgoingManager
) : Presenter<IPaymentSplitPayView>() {

    fun openVerse() {
        // The event is sent before encoding, so it is recorded even when encoding fails and no
        // browser opens.
        appEventManager.sendEvent( AppEvent.paymentSplitPayVerse(price, outgoingMessage) )
        val encoder = HttpUrlParameterEncoder()
        var params: String? = null
        // Any encoding exception is swallowed; params then stays null and nothing is opened.
        try {
            // Amount is sent in cents
            params = encoder.stringEncode(mapOf(
                    "amount" to (price.amount * 100),
                    "currency" to price.currency,
                    "message" to (this.outgoingMessage ?: "")
            ))
        } catch (e: Exception) {
        }
        // The deep link is URL-encoded again because it is nested as a value inside the outer
        // query string.
        params?.let {
            val deepLink = "joinverse://split?$params"
            val url = "https://wwkt.adj.st/split?$params&adjust_t=YOUR_ADJUST_TRACKER_TOKEN&adjust_deeplink=${URLEncoder.encode(deepLink, "UTF-8")}&adjust_fallback=https://verse.me&adjust_campaign=Split_campaign"
            outgoingManager.openWebBrowser(url)
        }
    }
}
