/*
 * Reads country dial codes from a bundled JSON asset and turns them into selector items sorted by
 * localized country name. Every lookup calls loadCountries, so the asset is read and parsed again
 * on each call.
 */
package com.synedor.service

import android.content.Context
import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorItem
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class CountryService(private val context: Context) {

    fun findByDialCode(code: String): CountryDialPhoneSelectorItem? {
        return loadCountries().firstOrNull { it.dialCode == code }
    }

    fun findByCountryCode(code: String): CountryDialPhoneSelectorItem? {
        return loadCountries().firstOrNull { it.isoCode == code.uppercase() }
    }

    fun loadCountries(): List<CountryDialPhoneSelectorItem> {
        return try {
            val inputStream = context.assets.open("dialCodes.json")
            val buffer = inputStream.readBytes()
            inputStream.close()
            JSONArray(String(buffer, Charsets.UTF_8))
                .mapJsonArray(::mapItem)
              .sortedBy { it.countryName }
        } catch (ex: Exception) {
            listOf()
        }
    }

    private fun mapItem(country: JSONObject): CountryDialPhoneSelectorItem? {
        // as? only drops values that are present but not strings; an absent key makes get throw,
        // which ends in the catch of loadCountries.
        val isoCode = country["code"] as? String
        val dialCode = country["dial_code"] as? String
        val name = isoCode?.let { Locale("", it).displayCountry }
        if (
            isoCode != null &&
            dialCode != null &&
            name != null
        ) {
            return CountryDialPhoneSelectorItem(
              isoCode = isoCode,
              countryName = name,
              dialCode = dialCode
            )
        }
        return null
    }
}
