/*
 * Builds updated court lists from a view state without changing that state. Each function finds
 * the court whose id matches, copies the list, replaces that one entry with an edited copy and
 * returns the new list. When no court matches, it returns the existing list untouched. Callers
 * must put the result into a new state copy themselves.
 */
@file:JvmName("CommunityLocationMoreDetailsViewStateKt")

package com.gardator.modules.location.view.community.details

import com.gardator.foundation.extension.findFirstIndexInList
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsProperty

/**
 * Replaces the sport id and all three property sections at once, so any earlier selections in
 * those sections are dropped together.
 */
fun CommunityLocationMoreDetailsViewState.updateCourtSportData(court: String, sport: String,
                                                               typePropertyData: PropertySectionData,
                                                               featurePropertyData: PropertySectionData,
                                                               sizePropertyData: PropertySectionData
): List<CommunityLocationCourtInfo> =
    this.courtInfo.findFirstIndexInList { it.id == court }?.let { index ->
        val newList = this.courtInfo.toMutableList()
        newList[index] = this.courtInfo[index].copy(
            sportId = sport,
            typePropertyData = typePropertyData,
            featurePropertyData = featurePropertyData,
            sizePropertyData = sizePropertyData
        )
        newList
    } ?: this.courtInfo

fun CommunityLocationMoreDetailsViewState.updateCourtInfo(
    court: String,
    property: CommunityLocationMoreDetailsProperty? = null,
    changeCollapsableStatus: Boolean = false,
    name: String? = null
): List<CommunityLocationCourtInfo> =
    this.courtInfo.findFirstIndexInList { it.id == court }?.let { index ->
        val newList = this.courtInfo.toMutableList()

        val currentInfo = courtInfo[index]

        // Example: with changeCollapsableStatus true, an expanded court becomes collapsed. With
        // false the flag is kept, so a name or property edit never toggles it.
        val newCollapsableStatus = if (changeCollapsableStatus) {
            !currentInfo.isExpanded
        } else {
            currentInfo.isExpanded
        }
        // A null name keeps the current name, while any non-null name, including empty text,
        // overwrites it.
        val newName = name ?: currentInfo.name

        // Only the section matching the property's subtype changes. Selecting stores that id as
        // the single selectedValue, and deselecting clears it, even when a different id was the
        // one selected before.
        newList[index] = when (property) {
            is CommunityLocationMoreDetailsProperty.type -> {
                val sectionData = currentInfo.typePropertyData
                currentInfo.copy(
                    isExpanded = newCollapsableStatus,
                    name = newName,
                    typePropertyData = sectionData.copy(
                        selectedValue = if (property.selected) property.id else ""
                    )
                )
            }
            is CommunityLocationMoreDetailsProperty.size -> {
                val sectionData = currentInfo.sizePropertyData
                currentInfo.copy(
                    isExpanded = newCollapsableStatus,
                    name = newName,
                    sizePropertyData = sectionData.copy(
                        selectedValue = if (property.selected) property.id else ""
                    )
                )
            }
            is CommunityLocationMoreDetailsProperty.features -> {
                val sectionData = currentInfo.featurePropertyData
                currentInfo.copy(
                    isExpanded = newCollapsableStatus,
                    name = newName,
                    featurePropertyData = sectionData.copy(
                        selectedValue = if (property.selected) property.id else ""
                    )
                )
            }
            // With no property, only the expanded flag and the name are applied.
            null -> {
                currentInfo.copy(
                    isExpanded = newCollapsableStatus,
                    name = newName
                )
            }
        }
        newList
    } ?: this.courtInfo
