/*
 * Holds one court's editable details for the more-details screen, including its sport choice and
 * three property sections.
 */
package com.gardator.modules.location.view.community.details

import com.dalsatia.model.config.SportId
import com.gardator.modules.location.R
import com.synedor.utils.getString
import java.util.UUID

/**
 * Defaults are evaluated per instance: each court built without an id gets a fresh random UUID,
 * and the sports list offers the padel and tennis ids.
 */
data class CommunityLocationCourtInfo(
    val id: String = UUID.randomUUID().toString(),
    val sportId: String,
    val sports: List<PropertyItem> = listOf(
        PropertyItem(title = getString(R.string.T), id = SportId.PADEL.value),
        PropertyItem(title = getString(R.string.U), id = SportId.TENNIS.value)
    ),
    val sportModifiable: Boolean,
    val isExpanded: Boolean,
    val name: String,
    val typePropertyData: PropertySectionData,
    val featurePropertyData: PropertySectionData,
    val sizePropertyData: PropertySectionData
)
