package com.gardator.modules.location.coordinator

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Address
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Class is used for the interfaces that provide [INavigationIntent]s
 */
sealed class LocationIntentProvider {
    /**
     * Interface that provide components outside the Location Module
     */
    interface External

    /**
     * Interface that provide components inside the Location Module
     */
    interface Internal {
        /**
         * When useName is false, the details description is empty. typeOfUserPlace may be null
         * when the address has no user place type.
         */
        fun openCommunityLocationDetails(
            sport: Sport,
            address: Address,
            courtsEnabled: Boolean,
            typeOfUserPlace: TypeOfUserPlace?,
            useName: Boolean,
            callback: AnyIdentifierCallback
        ): INavigationIntent
        /**
         * Courts are listed for all of the place's sports. When none match the chosen sport, a
         * banned-court explanation may be shown.
         */
        fun openPlaceDetails(
            sport: Sport,
            place: Place,
            courtsEnabled: Boolean,
            callback: AnyIdentifierCallback
        ): INavigationIntent
        /**
         * A null addCourt gives a plain selection list; a non-null one marks it as a place court
         * list.
         */
        fun openCourtSelect(
            courts: List<Court>,
            courtSelected: CourtCallback,
            addCourt: (() -> Unit)?
        ): INavigationIntent
    }
}
