/*
 * Holds one country row; showDialCode decides whether its cell shows dialCode.
 */
package com.synedor.components.phone.countryselector

data class CountryDialPhoneSelectorItem(
    val isoCode: String,
    val countryName: String,
    val dialCode: String,
    val showDialCode: Boolean = true
)
