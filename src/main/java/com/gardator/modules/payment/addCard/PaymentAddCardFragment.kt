/*
 * Hosts the add-card Compose screen and connects its scan and country callbacks to two external
 * activities. Scanner output comes back through an activity-result launcher and, when it holds a
 * card, is dispatched as a card-scan action. The country picker reports through a static callback
 * that is set before launch, and its choice is dispatched as a country-selected action through the
 * same dispatchAction path the view uses.
 */
package com.gardator.modules.payment.addCard

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorActivity
import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorItem
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class PaymentAddCardFragment : ComposeFragment<PaymentAddCardViewState, PaymentAddCardViewAction>() {

    /**
     * Registered as a field initializer, because activity-result launchers have to be registered
     * before the fragment is created.
     */
    private val scanResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCardScanResult(result)
    }

    private val scanCardAction: () -> Unit = {
        launchCardScanner()
    }

    private val selectCountryAction: () -> Unit = {
        launchCountrySelector()
    }

    @Composable
    override fun setupContent(
        viewState: LiveData<PaymentAddCardViewState>,
        dispatcher: (PaymentAddCardViewAction) -> Unit,
    ) {
        PaymentAddCardView(viewState, dispatcher, scanCardAction, selectCountryAction)
    }

    private fun onCardScanResult(result: ActivityResult) {
        // If the result has no data or no scan extra, no action is dispatched.
        result.data?.let { data ->
            if (data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                @Suppress("DEPRECATION")
                val scanResult: CreditCard? = if (Build.VERSION.SDK_INT > 33) {
                    data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT, CreditCard::class.java)
                } else {
                    data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT) as? CreditCard
                }

                scanResult?.let {
                    dispatchAction(PaymentAddCardViewAction.cardScan(it))
                }
            }
        }
    }

    private fun launchCardScanner() {
        // The scanner must capture the expiry date but not the CVV, skips its confirmation screen
        // and hides its logo.
        val scanIntent = Intent(activity, CardIOActivity::class.java).apply {
            putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
            putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
            putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
            putExtra("io.card.payment.intentSenderIsPayPal", false)
        }
        scanResultLauncher.launch(scanIntent)
    }

    private fun launchCountrySelector() {
        val ctx = context
        // The selection comes back through this callback stored on the selector class, not as an
        // activity result, so it is set before the activity starts.
        CountryDialPhoneSelectorActivity.setSelectCallback { selectedCountry: CountryDialPhoneSelectorItem ->
            onCountrySelected(
                selectedCountry
            )
        }
        CountryDialPhoneSelectorActivity.setShowDialCode(false)
        val intent = Intent(ctx, CountryDialPhoneSelectorActivity::class.java)
        // When no context is attached, nothing is launched, but the callback stays set.
        ctx?.startActivity(intent)
    }

    private fun onCountrySelected(country: CountryDialPhoneSelectorItem) {
        dispatchAction(
            PaymentAddCardViewAction.countrySelected(
                CardCountry(country.countryName, country.isoCode)
            )
        )
    }
}
