/*
 * Helpers that compare a stored court or place with edited values, and that build an address whose
 * street name includes the number. The internal wrappers expose the private versions to the
 * interactor.
 */
package com.gardator.modules.location.interactor

import com.dalsatia.model.config.Property
import com.dalsatia.model.generic.Address
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.gardator.modules.location.view.community.details.CommunityLocationCourtInfo

internal fun Address.withFullStreetName(): Address? {
    return buildFullStreetAddress()
}

internal fun Court.hasCourtChanges(courtInfo: CommunityLocationCourtInfo): Boolean {
    return courtDiffers(courtInfo)
}

internal fun Place.hasPlaceChanges(name: String, description: String): Boolean {
    return placeDiffers(name, description)
}

/**
 * Returns null unless both streetNumber and streetName are set. With number 12 and name Main
 * Street, streetName becomes 12 Main Street while streetNumber stays 12.
 */
private fun Address.buildFullStreetAddress(): Address? {
    val streetNumberText = streetNumber ?: return null
    val streetNameText = streetName ?: return null
    return Address(
        fullAddress = fullAddress,
        streetName = "$streetNumberText $streetNameText",
        streetNumber = streetNumberText,
        streetPrefix = streetPrefix,
        streetSuffix = streetSuffix,
        city = city,
        cityCode = cityCode,
        cadastralReference = cadastralReference,
        municipalityCode = municipalityCode,
        municipalityName = municipalityName,
        countryCode = countryCode,
        regionCode = regionCode
    )
}

/**
 * Compares the name and the three selected property ids but not the sport. A stored value that is
 * absent is null, so it differs even from an empty selection.
 */
private fun Court.courtDiffers(courtInfo: CommunityLocationCourtInfo): Boolean {
    return when {
        this.name != courtInfo.name -> true
        this.resourceProperties?.get(Property.typePropertyId)?.value != courtInfo.typePropertyData.selectedValue -> true
        this.resourceProperties?.get(Property.sizePropertyId)?.value != courtInfo.sizePropertyData.selectedValue -> true
        this.resourceProperties?.get(Property.featurePropertyId)?.value != courtInfo.featurePropertyData.selectedValue -> true
        else -> false
    }
}

/**
 * A null stored description differs from an empty edited one, so it counts as a change.
 */
private fun Place.placeDiffers(name : String, description : String): Boolean {
    return when {
        this.name != name -> true
        this.description != description -> true
        else -> false
    }
}
