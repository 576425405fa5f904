/*
 * Normalizes a phone number to E.164 with the platform utility, then finds which country's dial
 * code it starts with. It returns that dial code, a space and the rest of the number. Both country
 * maps are built lazily on first access, and each one loads its countries separately. It returns
 * null when the number cannot be normalized or when no dial code matches.
 */
package com.synedor.formatters

import android.content.Context
import android.telephony.PhoneNumberUtils
import com.gardator.foundation.extension.mapNotNullCatching
import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorItem
import com.synedor.service.CountryService

class PhoneFormatter(private val context: Context) {

    private val invalidCharsRegex = Regex("[^+0-9]")

    private val countriesByIsoCode: Map<String, CountryDialPhoneSelectorItem> by lazy {
        CountryService(context).loadCountries()
            .associateBy { it.isoCode.uppercase() }
    }

    /**
     * Keyed by the exact dial code string, so a lookup only hits when the prefix matches character
     * for character.
     */
    val countriesByDialCode: Map<String, CountryDialPhoneSelectorItem> by lazy {
        CountryService(context).loadCountries().associateBy { it.dialCode }
    }

    /**
     * A missing country yields null, which makes format return null. The dial code is removed only
     * once and only at the start: dial code 44 with 4412345 gives 44 12345.
     */
    private fun String?.withDialCode(country: CountryDialPhoneSelectorItem?): String? {
        country ?: return null

        val phoneWithoutPrefix = when {
            this.orEmpty().startsWith(country.dialCode) -> this.orEmpty().replaceFirst(
                oldValue = country.dialCode, "")
            else -> this.orEmpty()
        }
        return "${country.dialCode} ${phoneWithoutPrefix.trim()}"
    }

    private fun findCountryByPrefix(formattedPhone: String, formatter: PhoneFormatter, prefixLength: Int) =
        formatter.countriesByDialCode[formattedPhone.substring(0, prefixLength)]

    fun format(phone: String, defaultCountryIsoCode: String?): String? {
        val formattedPhone = PhoneNumberUtils.formatNumberToE164(phone, defaultCountryIsoCode)
        formattedPhone ?: return null

        // Prefix lengths 2 to 5 are tried in ascending order, and the first country found wins.
        return formattedPhone.withDialCode(
            (2..5).mapNotNullCatching { prefixLength ->
                findCountryByPrefix(
                    formattedPhone,
                    this,
                    prefixLength)
            }.firstOrNull()
        )
    }
}
