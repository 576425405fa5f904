/*
 * Builds navigation intents that pair a new presenter with a new fragment for each suggestion
 * screen, taking dependencies from the manager and service providers. matchWizardSortBy builds the
 * entry screen and passes this coordinator to its presenter, so that screen's choices come back
 * here through openUrl and the two openSuggestTenant methods. Both tenant forms share the same
 * message bar, tab bar navigation manager and suggestion service and differ only in presenter and
 * fragment type.
 */
package com.gardator.modules.suggestion.coordinator

import com.dalsatia.service.IServiceProvider
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.modules.suggestion.presenter.SuggestTenantFromManagerPresenter
import com.gardator.modules.suggestion.presenter.SuggestTenantFromPlayerPresenter
import com.gardator.modules.suggestion.presenter.SuggestTenantPresenter
import com.gardator.modules.suggestion.view.SuggestTenantFragment
import com.gardator.modules.suggestion.view.SuggestTenantFromManagerFragment
import com.gardator.modules.suggestion.view.SuggestTenantFromPlayerFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

class SuggestionCoordinator(
    private val coordinatorProvider: ICoordinatorProvider,
    private val managerProvider: IManagerProvider,
    private val serviceProvider: IServiceProvider,
    private val remoteConfiguration: IRemoteConfiguration
): ISuggestionCoordinator {
    override fun openSuggestTenantFromPlayer(completionCallback: (() -> Unit)?): INavigationIntent {
        return PresenterNavigationIntent(
                presenter = SuggestTenantFromPlayerPresenter(
                        completionCallback = completionCallback,
                        messageBarManager = managerProvider.messageBarManager,
                        navigationManager = managerProvider.tabBarNavigationManager,
                        suggestionService = serviceProvider.suggestionService
                ),
                fragment = SuggestTenantFromPlayerFragment()
        )
    }

    /**
     * Looks up a web coordinator for the URL and asks it for its entry intent. The result is null
     * when the provider returns no coordinator, and then nothing is built.
     */
    override fun openUrl(url: String): INavigationIntent? {
        return coordinatorProvider.getWebCoordinator(url, null)?.matchWizardSortBy()
    }

    override fun openSuggestTenantFromManager(completionCallback: (() -> Unit)?): INavigationIntent {
        return PresenterNavigationIntent(
                presenter = SuggestTenantFromManagerPresenter(
                        completionCallback = completionCallback,
                        messageBarManager = managerProvider.messageBarManager,
                        navigationManager = managerProvider.tabBarNavigationManager,
                        suggestionService = serviceProvider.suggestionService
                ),
                fragment = SuggestTenantFromManagerFragment()
        )
    }

    /**
     * Every call creates a new presenter and fragment, so each shown intent gets its own screen
     * state. The presenter receives the remote configuration to choose between the URL and the
     * in-app form.
     */
    override fun matchWizardSortBy(): INavigationIntent {
        return PresenterNavigationIntent(
                presenter = SuggestTenantPresenter(
                        navigationManager = managerProvider.tabBarNavigationManager,
                        remoteConfiguration = remoteConfiguration,
                        coordinator = this
                ),
                fragment = SuggestTenantFragment()
        )
    }
}
