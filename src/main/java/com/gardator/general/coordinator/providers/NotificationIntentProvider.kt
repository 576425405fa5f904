/*
 * Supplies the notification module's navigation intents by passing each request to a coordinator
 * from the injected ICoordinatorProvider. Each coordinator is reached with a safe call, so a
 * missing one gives null. The paywall path first parses a PaywallFeature into an entry-point
 * model, and it returns null when parsing gives no model.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.Tenant
import com.gardator.mozart.managers.location.model.Location
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class NotificationIntentProvider(
    private val coordinatorProvider: ICoordinatorProvider
) : com.gardator.modules.notification.coordinator.NotificationIntentProvider.External {

    override fun notificationsIntent(): INavigationIntent? {
        return coordinatorProvider.socialCoordinator?.notificationsIntent(true)
    }

    override fun sportSelectionIntent(sportSelectedCallback: (SportId) -> Unit): INavigationIntent? {
        // No sport is preselected and leveling is skipped. This callback takes a non-null SportId,
        // unlike the nullable one in MatchIntentProvider.sportSelection.
        return coordinatorProvider.genericCoordinator?.sportLevelingSelectorIntent(
            sportId = null,
            skipLeveling = true,
            sportSelectedCallback = sportSelectedCallback
        )
    }

    override fun paywallIntent(paywallFeature: PaywallFeature): INavigationIntent? {
        // There are two ways to get null: parseEntryPointModel returns null, or there is no
        // paywall entry-point coordinator. The finish callback argument is null here, while
        // OnboardingIntentProvider passes one.
        return Paywall.parseEntryPointModel(paywallFeature)?.let { model ->
            coordinatorProvider.paywallEntryPointCoordinator?.paywallEntryPointIntent(model, null)
        }
    }

    override fun chatsIntent(): INavigationIntent? {
        // Asks for the chat list as an embedded view.
        return coordinatorProvider.chatCoordinator?.chatListIntent(isEmbeddedView = true)
    }

    override fun tenantPickerIntent(callback: (location: Location?, address: Address?, tenant: Tenant?) -> Unit): INavigationIntent? {
        // Uses the same call and false flag as MatchIntentProvider.matchTypeChooser.
        return coordinatorProvider.locationCoordinator?.openAddressFinderComplete(false, callback)
    }

}
