/*
 * Groups the two contracts that player-activity screens use to ask for navigation intents; the
 * abstract class itself has no members and only serves as a namespace. External lists screens that
 * come from outside the module and is handed to PlayerActivityCoordinator through its constructor,
 * while Internal lists the module's own screens and is implemented by that coordinator. Each
 * method only builds an INavigationIntent; picker results come back later through the callback
 * arguments.
 */
package com.gardator.modules.player_activity.coordinator

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.ContactSelection
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerItem
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date

abstract class PlayerActivityIntentProvider {

    /**
     * Passed to detail, create and player-list presenters and navigators, so they can open
     * landing, sport, tenant, messaging and contact screens.
     */
    interface External {
        fun showLandingScreen(): INavigationIntent
        /**
         * completeCallback lets the caller continue once the completion screen is done.
         */
        fun showSportCompletion(
            sportId: SportId,
            completeCallback: () -> Unit
        ): INavigationIntent

        fun showTenantActivities(tenant: Tenant): INavigationIntent
        fun showActivityMessage(activityId: PlayerActivityId, postMessage: String?): INavigationIntent
        /**
         * sportId preselects a sport when not null; the chosen value reaches sportSelectedCallback
         * as a nullable Sport.
         */
        fun showSportPicker(
            sportId: SportId?,
            skipLeveling: Boolean,
            sportSelectedCallback: (Sport?) -> Unit
        ): INavigationIntent

        fun showSportItemPicker(
            sport: Sport,
            selectItemCallback: (CommunityLocationItemMode) -> Unit
        ): INavigationIntent

        fun showUserSportPicker(user: User, sportId: SportId?): INavigationIntent
        /**
         * maxPlayers bounds the selection, and preSelections supplies the contacts already chosen;
         * onSelection receives the resulting list.
         */
        fun showPlayersPicker(
            maxPlayers: Int,
            preSelections: List<ContactSelection>,
            onSelection: (List<ContactSelection>) -> Unit
        ): INavigationIntent
    }

    /**
     * PlayerActivityCoordinator implements every method here and passes itself to its presenters
     * and navigators as this provider.
     */
    interface Internal {
        fun showNumPlayersPicker(
            numPlayers: Int?,
            callback: (Int?) -> Unit
        ): INavigationIntent

        fun showPlayerActions(
            player: PlayerActivityPlayerListPlayerItem,
            callback: (Any?) -> Unit
        ): INavigationIntent

        /**
         * Takes the loaded activity, and the coordinator then opens the detail screen with the
         * congrats flag set.
         */
        fun showActivityDetails(
            playerActivity: PlayerActivity
        ): INavigationIntent

        /**
         * Takes only an id, for callers that hold no loaded activity, such as the deep link
         * handler built by the coordinator.
         */
        fun createActivityIntent(
            activityId: PlayerActivityId
        ): INavigationIntent

        fun showEditActivity(
            playerActivityId: PlayerActivityId
        ): INavigationIntent

        fun showInfoPicker(
            name: String?,
            description: String?,
            callback: (String?, String?) -> Unit
        ) : INavigationIntent

        fun showBottomMenu(
            menuOptions: List<IBottomMenuItem>
        ) : INavigationIntent

        fun showGenderPicker(
            gender: PlayerActivityGender,
            callback: (PlayerActivityGender?) -> Unit
        ) : INavigationIntent

        /**
         * The two handlers are called for a background tap and a main-button tap respectively.
         */
        fun showCongratsDialog(
            playerActivity: PlayerActivity,
            didTapBackground: () -> Unit,
            didTapMainButton: () -> Unit
        ) : INavigationIntent

        fun showDatetimePicker(
            startDate: Date?,
            endDate: Date?,
            callback: (Date?, Date?) -> Unit
        ): INavigationIntent

        fun showPlayerList(playerActivity: PlayerActivity): INavigationIntent
    }
}
