/*
 * Maps community location view actions onto navigation by building intents through the intent
 * provider and showing or dismissing screens through the navigation manager. Each child screen
 * opened here gets a callback that dispatches didSelect into the same presenter, so a choice made
 * there re-enters the MVI loop as an ordinary action. Sport and courtsEnabled are read from the
 * concrete presenter, so only a CommunityLocationMVIPresenter is handled. The view is optional,
 * and when it is null, dismiss requests are dropped.
 */
package com.gardator.modules.location.middleware

import com.dalsatia.model.generic.Address
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.modules.location.coordinator.LocationIntentProvider
import com.gardator.modules.location.presenter.community.CommunityLocationActionResult
import com.gardator.modules.location.presenter.community.CommunityLocationMVIPresenter
import com.gardator.modules.location.view.community.CommunityLocationViewAction
import com.gardator.modules.location.view.community.CommunityLocationViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

import java.util.TimeZone

class CommunityLocationNavigator(
    private val view: IView?,
    private val navigationManager: INavigationManager,
    private val intentProvider: LocationIntentProvider.Internal
) : MVIMiddleware<CommunityLocationViewState, CommunityLocationViewAction, CommunityLocationActionResult>() {
    /**
     * Opens the details screen for an existing place using the presenter's sport and courts
     * setting; the callback expects a non-null selection.
     */
    private fun openPlace(place: Place, presenter: CommunityLocationMVIPresenter) {
        val intent = intentProvider.openPlaceDetails(
            sport = presenter.sport,
            place = place,
            courtsEnabled = presenter.courtsEnabled,
            callback = { presenter.dispatch(CommunityLocationViewAction.didSelect(it!!)) }
        )

        // No animation argument is passed here, unlike the push and floating bottom animations
        // used by the other two screens.
        navigationManager.show(navigationIntent = intent)
    }

    /**
     * Opens community location details for an address chosen from autocomplete, passing useName
     * and typeOfUserPlace through unchanged.
     */
    private fun openAddress(
        address: Address,
        useName: Boolean,
        typeOfUserPlace: TypeOfUserPlace,
        presenter: CommunityLocationMVIPresenter
    ) {
        // This changes the caller's Address object in place: any time zone it carried is
        // overwritten with the device default before the intent is built.
        address.timeZone = TimeZone.getDefault()

        val intent = intentProvider.openCommunityLocationDetails(
            sport = presenter.sport,
            address = address,
            courtsEnabled = presenter.courtsEnabled,
            typeOfUserPlace = typeOfUserPlace,
            useName = useName,
            callback = { presenter.dispatch(CommunityLocationViewAction.didSelect(it!!)) }
        )

        navigationManager.show(intent, NavigationAnimation.push)
    }

    /**
     * Shows a court chooser for a place. Picking a court dispatches didSelect with a
     * placeWithCourt item whose third argument is null. Choosing to add a court opens the place
     * details screen through openPlace instead.
     */
    private fun showCourtPicker(
        place: Place,
        courts: List<Court>,
        presenter: CommunityLocationMVIPresenter
    ) {
        val intent = intentProvider.openCourtSelect(
            courts = courts,
            courtSelected = { court ->
                presenter.dispatch(
                    CommunityLocationViewAction.didSelect(CommunityLocationItemMode.placeWithCourt(place, court, null))
                )
            },
            addCourt = {
                openPlace(place, presenter)
            }
        )

        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    override fun onAction(
        action: CommunityLocationViewAction,
        presenter: MVIPresenter<CommunityLocationViewState, CommunityLocationViewAction, CommunityLocationActionResult>
    ) {
        // Shadows the parameter with the concrete presenter type; any other presenter type returns
        // without navigating.
        val presenter = presenter as? CommunityLocationMVIPresenter ?: return

        when {
            action is CommunityLocationViewAction.backButtonPressed -> {
                // Throws while the presenter holds no state yet.
                val currentState = presenter.requireValue

                // Back first closes the tenant empty state, and only when that state is both
                // enabled and visible. For example, enabled true and visible false falls through
                // to dismissing the screen.
                if (currentState.tenantEmptyStateEnabled && currentState.tenantEmptyStateVisible) {
                    presenter.dispatch(CommunityLocationViewAction.hideTenantEmptyState)
                } else view?.let { navigationManager.dismiss(it) }
            }

            action is CommunityLocationViewAction.startMatchInTenant -> {
                // The tenant selection is dispatched before the dismiss. If the data is not a
                // Tenant, the dispatch is skipped but the screen is still dismissed.
                if (action.item.data is Tenant) presenter.dispatch(
                    CommunityLocationViewAction.didSelect(CommunityLocationItemMode.tenant(action.item.data as Tenant))
                )
                view?.let { navigationManager.dismiss(it) }
            }

            action is CommunityLocationViewAction.selectEditItem -> {
                // Only Place data can be edited from here; any other data returns without
                // navigating.
                val place = action.item.data as? Place ?: return
                openPlace(place, presenter)
            }

            // Court selection and autocomplete picks both go straight to the helpers above with
            // the action's own fields.
            action is CommunityLocationViewAction.showCourtSelection ->
                showCourtPicker(action.place, action.courts, presenter)

            action is CommunityLocationViewAction.didSelectAutocomplete ->
                openAddress(action.address, action.useName, action.typeOfUserPlace, presenter)
        }
    }
}
