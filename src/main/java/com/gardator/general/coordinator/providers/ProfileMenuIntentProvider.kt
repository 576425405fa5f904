/*
 * Maps each profile-menu action to a navigation intent by forwarding one call to a coordinator
 * taken from the shared ICoordinatorProvider, keeping no state of its own. The settings, about and
 * logout entries get a web coordinator for a URL and a title string resource, then ask it for
 * matchWizardSortBy(). The other entries call a named coordinator directly. Wherever a coordinator
 * is reached through a safe call, an absent one makes the method return null instead of an intent.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.people.User
import com.gardator.common_utils.interactor.ActivityListInteractorActivityType
import com.gardator.common_utils.interactor.ActivityListInteractorActivityTypes
import com.gardator.common_utils.interactor.ActivityListInteractorFilter
import com.gardator.general.Constants
import com.gardator.general.R
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.dalsatia.model.generic.Address
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.utils.getString

class ProfileMenuIntentProvider(private val coordinatorProvider: ICoordinatorProvider) :
    com.gardator.modules.profile.coordinator.ProfileMenuIntentProvider.External {

    override fun openUserMenu(user: User): INavigationIntent? {
        return coordinatorProvider.onboardingCoordinator?.editInterests(user)
    }

    override fun openMenuHome(): INavigationIntent? {
        // The filter names exactly two activity types, tournament and league, and is passed
        // unchanged to openUserActivities. Its leading false is forwarded as the filter's first
        // argument.
        val filter = ActivityListInteractorFilter(
            false,
            ActivityListInteractorActivityTypes(
                listOf(
                    ActivityListInteractorActivityType.tournament,
                    ActivityListInteractorActivityType.league
                )
            )
        )
        return coordinatorProvider.activityCoordinator?.openUserActivities(filter)
    }

    override fun openMenuSettings(): INavigationIntent? {
        return coordinatorProvider.getWebCoordinator(Constants.termsUrl, R.string.my_settings)?.matchWizardSortBy()
    }

    override fun openMenuHelp(): INavigationIntent? {
        return coordinatorProvider.academyCoordinator?.myLessonsIntent(null)
    }

    override fun openMenuLogout(): INavigationIntent? {
        // Unlike the settings and about entries, which read fixed Constants values, this URL is
        // resolved from a string resource through getString each time the method runs.
        return coordinatorProvider.getWebCoordinator(
            getString(R.string.coordinator_delete_account_url),
            R.string.my_delete_account
        )?.matchWizardSortBy()
    }

    override fun openAddressPicker(
        resolvedAddress: Boolean,
        callback: (Any?, Address?, Any?) -> Unit
    ): INavigationIntent? {
        // resolvedAddress and callback are forwarded unchanged, and the first argument is always
        // false. The callback gets an Address that may be null, plus two untyped values.
        return coordinatorProvider.locationCoordinator?.openAddressFinderPlaces(false, resolvedAddress, callback)
    }

    override fun openMenuAbout(): INavigationIntent? {
        return coordinatorProvider.getWebCoordinator(Constants.privacyUrl, R.string.my_about_privacy_terms)?.matchWizardSortBy()
    }

    override fun openPaywall(paywallFeature: PaywallFeature): INavigationIntent? {
        return coordinatorProvider.paywallEntryPointCoordinator?.paywallFeatureIntent(paywallFeature)
    }

}
