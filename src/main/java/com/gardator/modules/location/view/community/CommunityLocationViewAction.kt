/*
 * Every intent the community location screen can send through the MVI ViewAction contract, as one
 * sealed hierarchy so a when over it can be exhaustive.
 */
package com.gardator.modules.location.view.community

import com.dalsatia.model.generic.Address
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.modules.location.model.CommunityLocationAddressFinderItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class CommunityLocationViewAction : ViewAction {
    /**
     * Bundles the picked Address with its useName flag and TypeOfUserPlace in a single value.
     */
    data class didSelectAutocomplete(val address: Address, val useName: Boolean, val typeOfUserPlace: TypeOfUserPlace) : CommunityLocationViewAction()
    data class didSelect(val item: CommunityLocationItemMode) : CommunityLocationViewAction()
    data class selectItem(val item: CommunityLocationAddressFinderItem) : CommunityLocationViewAction()
    data class selectEditItem(val item: CommunityLocationAddressFinderItem) : CommunityLocationViewAction()
    data class selectResult(val item: CommunityLocationAddressFinderItem) : CommunityLocationViewAction()
    data class searchQueryChanged(val text: String) : CommunityLocationViewAction()

    /**
     * Object actions hold no data, so every send is the same instance and any two of them compare
     * equal.
     */
    object loadNextItems : CommunityLocationViewAction()
    object backButtonPressed : CommunityLocationViewAction()
    object hideTenantEmptyState : CommunityLocationViewAction()
    data class showTenantEmptyState(val item: CommunityLocationAddressFinderItem) : CommunityLocationViewAction()
    /**
     * Carries a Place together with a list of Court values; data class equality compares both.
     */
    data class showCourtSelection(val place: Place, val courts: List<Court>) : CommunityLocationViewAction()
    data class startMatchInTenant(val item: CommunityLocationAddressFinderItem) : CommunityLocationViewAction()
}
