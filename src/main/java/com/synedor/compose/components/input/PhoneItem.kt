package com.synedor.compose.components.input

import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorItem

/**
 * Represents a phone item that consists of a phone number and a country dialing code.
 *
 * @property phoneNumber The phone number as a string.
 * @property countryDialPhoneItem Optional information about the country’s phone dialing prefix and
 * country details.
 */
data class PhoneItem(
    var countryDialPhoneItem: CountryDialPhoneSelectorItem?,
    var phoneNumber: String?,
)
