/*
 * Supplies the discovery module's navigation intents. On each call it asks the coordinator
 * provider for the matching coordinator and returns the intent that coordinator builds. It keeps
 * no state of its own.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.match.MatchId
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * The interface is written out in full because it belongs to a class with this same simple name.
 */
class DiscoveryIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider,
) : com.gardator.modules.discovery.coordinator.DiscoveryIntentProvider.External {
    override fun createNewMatchIntent(): INavigationIntent =
        coordinatorProvider.matchCoordinator.configurator()

    override fun createNewCommunityMatchIntent(): INavigationIntent =
        coordinatorProvider.matchCoordinator.communityMatch()

    override fun createNewPrivateMatchIntent(): INavigationIntent =
        coordinatorProvider.availabilityCoordinator.matchWizardSortBy()

    override fun matchCreationIntent(onOptionChosen: (Boolean) -> Unit): INavigationIntent =
        coordinatorProvider.matchCoordinator.matchOptionPicker(onOptionChosen)

    /**
     * Only the match id is given; the other three arguments are passed as null.
     */
    override fun matchDetailIntent(matchId: MatchId): INavigationIntent =
        coordinatorProvider.matchCoordinator.matchDetail(matchId, null, null, null)

    /**
     * A web coordinator is fetched for the given url on every call.
     */
    override fun openAdviceIntent(url: String): INavigationIntent =
        coordinatorProvider.getWebCoordinator(url, null).matchWizardSortBy()

    override fun openChatListIntent(): INavigationIntent =
        coordinatorProvider.chatCoordinator.matchWizardSortBy()

    override fun matchWizardIntent(): INavigationIntent =
        coordinatorProvider.matchCoordinator.matchWizardSortBy()
}
