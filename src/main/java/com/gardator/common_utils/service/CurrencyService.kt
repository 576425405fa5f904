/*
 * Resolves a currency code by first finding a country. The country comes from the address, else
 * from the SIM card, else from reverse-geocoding the location manager's last location. The country
 * is paired with the default locale's language to build a Locale, and java.util.Currency supplies
 * its code. With no address country, no SIM country and no last location, the loader is a promise
 * built from AnemoneException.notFound.
 */
package com.gardator.common_utils.service

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Address
import com.dalsatia.service.ILocationService
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.location.ILocationManager
import com.synedor.utils.Context
import unnamed.SimCard
import java.util.Currency
import java.util.Locale

class CurrencyService(
    private val locationService: ILocationService,
    private val locationManager: ILocationManager
) : ICurrencyService {

    /**
     * Fallback used in currencyCodeFor when the Currency reports a null code.
     */
    private val defaultCurrencyCode = "EUR"

    override fun resolveCurrency(address: Address?): Promise<String> {
        val parentLanguageCode = Locale.getDefault().language
        // Country from the address, else from the SIM card; else reverse-geocode the last known location
        val countryCode = address?.countryCode ?: SimCard.getSimCountryCode(Context.getAppContext())
        val lastLocation = locationManager.lastLocation

        val loader: Promise<Locale> = when {
            // For example, country FR on a device whose language is en gives Locale(en, FR), whose
            // currency code is EUR.
            countryCode != null ->
                Promise(Locale(parentLanguageCode, countryCode))
            lastLocation != null ->
                locationService.getPlaceFromCoordinate(lastLocation.coordinate)
                    .map { localeFor(parentLanguageCode, it) }
            else ->
                Promise(AnemoneException.notFound)
        }

        return loader
            .thenReturn(Locale.getDefault())
            .map { currencyCodeFor(it) }
    }

    /**
     * Throws notFound inside map when the geocoded place carries no country code.
     */
    private fun localeFor(languageCode: String, address: Address) =
        Locale(languageCode, address.countryCode ?: throw AnemoneException.notFound)

    private fun currencyCodeFor(locale: Locale) =
        Currency.getInstance(locale).currencyCode ?: defaultCurrencyCode
}
