/*
 * Maps a stored court and its three prepared property sections into the editable court row used on
 * the community details screen.
 */
package com.gardator.modules.location.extensions

import com.dalsatia.model.location.Court
import com.gardator.modules.location.view.community.details.CommunityLocationCourtInfo
import com.gardator.modules.location.view.community.details.PropertySectionData

fun Court.toCommunityLocationCourtInfo(
    typePropertyData: PropertySectionData,
    featurePropertyData: PropertySectionData,
    sizePropertyData: PropertySectionData,
): CommunityLocationCourtInfo {
    // The row starts expanded with its sport locked, and it keeps the court id so syncCourts can
    // match the row back to this court.
    return CommunityLocationCourtInfo(
        id = this.id.value,
        sportId =  this.sportId.value,
        sportModifiable = false,
        isExpanded = true,
        name = this.name,
        typePropertyData = typePropertyData,
        featurePropertyData = featurePropertyData,
        sizePropertyData = sizePropertyData
    )
}
