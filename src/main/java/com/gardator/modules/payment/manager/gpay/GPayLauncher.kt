/*
 * Wraps the Stripe Google Pay launcher behind IGPayLauncher, building it once at construction from
 * the activity and Stripe key. Readiness and payment outcomes arrive through Stripe callbacks and
 * are pushed into two LiveData holders: readiness feeds checkAvailability and mapped outcomes feed
 * results. When no launcher can be built, checkAvailability rejects and confirmPayment does
 * nothing.
 */
package com.gardator.modules.payment.manager.gpay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gardator.common_utils.helper.AndroidUtilsHelper
import com.gardator.common_utils.model.IComponentActivity
import com.gardator.foundation.extension.toTuple2
import com.gardator.foundation.observable.singleValue
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.R
import com.synedor.utils.Context
import com.stripe.android.PaymentConfiguration
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import java.lang.ref.WeakReference

class GPayLauncher(activityWeakRef: WeakReference<IComponentActivity>, stripePublicKey: String?) : IGPayLauncher {

    private val readyData = MutableLiveData<Boolean>()
    private val resultData = MutableLiveData<IGPayLauncher.GPayPaymentResult>()
    override val results: LiveData<IGPayLauncher.GPayPaymentResult> = resultData

    /**
     * Stays null when the tuple cannot be formed or Google Play Services are unavailable.
     * PaymentConfiguration.init runs before the GooglePayLauncher is constructed, so Stripe holds
     * the key by the time the launcher is used.
     */
    private val launcher = toTuple2(activityWeakRef.get(), stripePublicKey)
        ?.takeIf { AndroidUtilsHelper.isGooglePlayServicesAvailable(it.value1.activity) }
        ?.let { tuple ->
            PaymentConfiguration.init(tuple.value1.activity, tuple.value2)
            // Runs against the production Google Pay environment and does not require the user to
            // already have a saved payment method.
            GooglePayLauncher(
                activity = tuple.value1.activity,
                config = GooglePayLauncher.Config(
                    environment = GooglePayEnvironment.Production,
                    merchantCountryCode = "ES",
                    merchantName = "Example Merchant",
                    existingPaymentMethodRequired = false
                ),
                readyCallback = { isReady ->
                    readyData.value = isReady
                },
                resultCallback = { result ->
                    resultData.value = when (result) {
                        // Maps Stripe's three outcomes one to one onto GPayPaymentResult, keeping
                        // the error of a failure.
                        GooglePayLauncher.Result.Canceled -> IGPayLauncher.GPayPaymentResult.cancelled
                        GooglePayLauncher.Result.Completed -> IGPayLauncher.GPayPaymentResult.completed
                        is GooglePayLauncher.Result.Failed -> IGPayLauncher.GPayPaymentResult.failed(result.error)
                    }
                }
            )
        }

    /**
     * With a launcher, the answer comes from readyData, which the ready callback fills; without
     * one, a promise rejected with the localized "not available" message is returned.
     */
    override fun checkAvailability() = launcher
        ?.let { readyData.singleValue() }
        ?: Promise(Exception(Context.getString2(R.string.gpay_not_available)))

    override fun confirmPayment(clientSecret: String) {
        // Silently skipped when no launcher was built.
        launcher?.presentForPaymentIntent(clientSecret)
    }

    companion object
}
