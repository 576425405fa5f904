/*
 * Builds the location module's screens as navigation intents. Each open method assembles a
 * presenter from the injected managers and the services of the service provider, pairs it with a
 * new fragment, and returns a PresenterNavigationIntent or an MVINavigationIntent. The class
 * serves both the public ILocationCoordinator and the module-internal
 * LocationIntentProvider.Internal. It passes itself as the internal provider to the details
 * presenter and to the search navigator, which lets them reach the details and court screens. In
 * the two details screens, the presenter and its events middleware share one interactor, and the
 * initial view state is computed here before the presenter is created.
 */
package com.gardator.modules.location.coordinator

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Address
import com.dalsatia.model.location.Court
import com.dalsatia.model.location.Place
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.model.TypeOfUserPlace
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.location.R
import com.gardator.modules.location.extensions.toCommunityLocationCourtInfo
import com.gardator.modules.location.extensions.toMoreDetailsViewState
import com.gardator.modules.location.interactor.CommunityLocationMoreDetailsInteractor
import com.gardator.modules.location.middleware.CommunityLocationEventsMiddleware
import com.gardator.modules.location.middleware.CommunityLocationMoreDetailsEventsMiddleware
import com.gardator.modules.location.middleware.CommunityLocationNavigator
import com.gardator.modules.location.presenter.LocationAddressFinderPresenter
import com.gardator.modules.location.presenter.LocationFinderCompleteUseCase
import com.gardator.modules.location.presenter.LocationFinderPlacesUseCase
import com.gardator.modules.location.presenter.community.CommunityLocationMVIPresenter
import com.gardator.modules.location.presenter.community.CommunityLocationSearchMode
import com.gardator.modules.location.presenter.community.court.CommunityLocationSelectCourtMVIPresenter
import com.gardator.modules.location.presenter.community.details.CommunityLocationMoreDetailsMVIPresenter
import com.gardator.modules.location.remoteConfig.ILocationRemoteConfigurationProvider
import com.gardator.modules.location.view.LocationAddressFinderFragment
import com.gardator.modules.location.view.community.CommunityLocationFragment
import com.gardator.modules.location.view.community.CommunityLocationViewState
import com.gardator.modules.location.view.community.court.CommunityLocationSelectCourtFragment
import com.gardator.modules.location.view.community.court.CommunityLocationSelectCourtItem
import com.gardator.modules.location.view.community.court.CommunityLocationSelectCourtViewState
import com.gardator.modules.location.view.community.details.CommunityLocationCourtInfo
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsFragment
import com.gardator.modules.location.view.community.details.CommunityLocationMoreDetailsViewState
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

/**
 * Coordinator that builds the navigation intents of the location module
 */
class LocationCoordinator(
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val remoteConfigProvider: ILocationRemoteConfigurationProvider,
    private val serviceProvider: IServiceProvider,
) : ILocationCoordinator, LocationIntentProvider.Internal {

    /**
     * The address finder here uses LocationFinderCompleteUseCase, which takes no arguments. Every
     * other dependency matches openAddressFinderPlaces.
     */
    override fun openAddressFinderComplete(allLocationsAllowed: Boolean, callback: AddressLocationCallback): INavigationIntent =
        LocationAddressFinderPresenter(
            allLocationsAllowed = allLocationsAllowed,
            useCase = LocationFinderCompleteUseCase(),
            callback = callback,
            appEventManager = appEventManager,
            locationManager = locationManager,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            historyService = serviceProvider.historyService,
            locationService = serviceProvider.locationService,
            tenantService = serviceProvider.tenantServiceCache,
            remoteConfig = remoteConfigProvider
        ).let { presenter ->
            PresenterNavigationIntent(presenter, LocationAddressFinderFragment())
        }

    /**
     * This is the same wiring as openAddressFinderComplete, except that the places use case also
     * receives the remote configuration provider.
     */
    override fun openAddressFinderPlaces(allLocationsAllowed: Boolean, resolvedAddress: Boolean, callback: AddressLocationCallback): INavigationIntent =
        LocationAddressFinderPresenter(
            allLocationsAllowed = allLocationsAllowed,
            useCase = LocationFinderPlacesUseCase(remoteConfigProvider),
            callback = callback,
            appEventManager = appEventManager,
            locationManager = locationManager,
            messageBarManager = messageBarManager,
            navigationManager = navigationManager,
            historyService = serviceProvider.historyService,
            locationService = serviceProvider.locationService,
            tenantService = serviceProvider.tenantServiceCache,
            remoteConfig = remoteConfigProvider
        ).let { presenter ->
            PresenterNavigationIntent(presenter, LocationAddressFinderFragment())
        }

    /**
     * Opens details for a plain address, not a place, so the form starts new (not editing) and
     * with no alert.
     */
    override fun openCommunityLocationDetails(
        sport: Sport,
        address: Address,
        courtsEnabled: Boolean,
        typeOfUserPlace: TypeOfUserPlace?,
        useName: Boolean,
        callback: AnyIdentifierCallback
    ): INavigationIntent {

        // The services are read from the provider once and handed to a single interactor, which
        // both the presenter and the events middleware below use.
        val configurationService = serviceProvider.configurationService
        val placeService = serviceProvider.placeService
        val courtService = serviceProvider.courtService
        val moreDetailsInteractor = CommunityLocationMoreDetailsInteractor(
            address = address,
            configurationService = configurationService,
            placesService = placeService,
            courtService = courtService
        )

        // With courts disabled no court is built, and listOfNotNull turns that null, or a null
        // from buildCourtInfo, into an empty court list.
        val court: CommunityLocationCourtInfo? =
            if (courtsEnabled) moreDetailsInteractor.buildCourtInfo(sport.id) else null

        // placeName takes the address name only when useName is true. The state starts not
        // loading, not editing, with invalid data and no alert.
        val initialViewState = CommunityLocationMoreDetailsViewState(
            coordinates = address.coordinate,
            address = address.formattedAddress,
            placeName = if (useName) address.name.orDefault("") else "",
            description = "",
            courtsEnabled = courtsEnabled,
            courtInfo = listOfNotNull(court),
            validData = false,
            loading = false,
            editing = false,
            noCourtsAvailableForCurrentSport = false,
        )
        // typeOfUserPlace is passed through here, while openPlaceDetails always passes null.
        val presenter = CommunityLocationMoreDetailsMVIPresenter(
            navigationManager = navigationManager,
            messageBarManager = messageBarManager,
            internalIntentProvider = this,
            sport = sport,
            typeOfUserPlace = typeOfUserPlace,
            courtsEnabled = courtsEnabled,
            selectItemCallback = callback,
            interactor = moreDetailsInteractor,
            initialState = initialViewState,
        )
        // The events middleware gets the same interactor instance as the presenter, so both work
        // on the same address.
        return MVINavigationIntent(
            presenter = presenter.addMiddleware(
                CommunityLocationMoreDetailsEventsMiddleware(
                    interactor = moreDetailsInteractor,
                    eventManager = appEventManager,
                )
            ),
            fragment = CommunityLocationMoreDetailsFragment(),
        )
    }

    /**
     * This opens the details form for an existing place. The interactor gets the place as well as
     * its address, and the initial state is derived from the place.
     */
    override fun openPlaceDetails(
        sport: Sport,
        place: Place,
        courtsEnabled: Boolean,
        callback: AnyIdentifierCallback
    ): INavigationIntent {
        val address = place.address

        val configurationService = serviceProvider.configurationService
        val placeService = serviceProvider.placeService
        val courtService = serviceProvider.courtService
        val moreDetailsInteractor = CommunityLocationMoreDetailsInteractor(
            address = address,
            place = place,
            configurationService = configurationService,
            placesService = placeService,
            courtService = courtService
        )

        // A court is dropped when buildSectionsForCourt gives null. The location flag is
        // false and the other flag is true for each place court.
        val availableCourts = place.courts.mapNotNullCatching { court ->
            moreDetailsInteractor.buildSectionsForCourt(court)?.let { sections ->
                court.toCommunityLocationCourtInfo(sections.first, sections.second, sections.third)
            }
        }

        val courtsWithSelectedSport: List<CommunityLocationCourtInfo>
        val showBannedCourtExplanation: Boolean
        // In the first branch the place has no usable courts and courts are enabled, so at most
        // one court is built for the selected sport and no explanation is shown. In the else
        // branch the explanation checks place.courts, including courts dropped above. For example,
        // a place whose only court has sport id 2, opened for sport id 1 with courts enabled,
        // keeps that court and shows the explanation. With courts disabled and no usable courts,
        // the list stays empty and the explanation is off.
        if (availableCourts.isEmpty() && courtsEnabled) {
            courtsWithSelectedSport = moreDetailsInteractor.buildCourtInfo(sport.id)
                ?.let { listOf(it) }
                .orEmpty()
            showBannedCourtExplanation = false
        } else {
            courtsWithSelectedSport = availableCourts
            // Show the banned court explanation if courts are enabled but none of the place courts
            // is for the sport selected
            showBannedCourtExplanation = courtsEnabled && !place.courts.any { it.sportId == sport.id }
        }

        // The place's own state (edit mode), with the banned court explanation shown as the
        // no-courts-for-this-sport alert.
        val initialViewState = place.toMoreDetailsViewState(courtsEnabled, courtsWithSelectedSport)
            .copy(noCourtsAvailableForCurrentSport = showBannedCourtExplanation)
        // Unlike openCommunityLocationDetails, typeOfUserPlace is always null here.
        val presenter = CommunityLocationMoreDetailsMVIPresenter(
            navigationManager = navigationManager,
            messageBarManager = messageBarManager,
            internalIntentProvider = this,
            sport = sport,
            typeOfUserPlace = null,
            courtsEnabled = courtsEnabled,
            selectItemCallback = callback,
            interactor = moreDetailsInteractor,
            initialState = initialViewState,
        )
        // The wiring matches openCommunityLocationDetails, with one interactor shared by the
        // presenter and the events middleware.
        return MVINavigationIntent(
            presenter = presenter.addMiddleware(
                CommunityLocationMoreDetailsEventsMiddleware(
                    interactor = moreDetailsInteractor,
                    eventManager = appEventManager,
                )
            ),
            fragment = CommunityLocationMoreDetailsFragment(),
        )
    }

    /**
     * Each court becomes an item titled by its name, with the court itself as the value. The
     * add-court row is shown only when addCourt is not null, and the same callback is handed to
     * the presenter.
     */
    override fun openCourtSelect(
        courts: List<Court>,
        courtSelected: CourtCallback,
        addCourt: (() -> Unit)?,
    ): INavigationIntent {
        val initialViewState = CommunityLocationSelectCourtViewState(
            courts = courts.map { court ->
                CommunityLocationSelectCourtItem(
                    value = court,
                    title = court.name,
                )
            },
            showAddCourt = (addCourt != null),
        )

        // This presenter takes no managers or services, and no middleware is added to it.
        return MVINavigationIntent(
            presenter = CommunityLocationSelectCourtMVIPresenter(
                initialState = initialViewState,
                courtSelectedCallback = courtSelected,
                addCourtCallback = addCourt,
            ),
            fragment = CommunityLocationSelectCourtFragment(),
        )
    }


    /**
     * This opens the complete address finder with all locations disallowed, and its callback
     * ignores all three arguments, so the picked address is not used here.
     */
    override fun matchWizardSortBy(): INavigationIntent =
        openAddressFinderComplete(allLocationsAllowed = false) { _,_,_->}

    override fun openCommunityLocationSearch(
        sport: Sport,
        fromUploadScore: Boolean,
        searchMode: CommunityLocationSearchMode,
        courtsEnabled: Boolean,
        selectItemCallback: (Any) -> Unit
    ): INavigationIntent {
        // build initial state
        val initialState = CommunityLocationViewState(
            tenants = emptyList(),
            userPlaces = emptyList(),
            resultsPlaces = emptyList(),
            showUserPlaces = true,
            searchPlaceholder = when (searchMode) {
                // The places-and-business-places mode gets the places title and every other mode
                // the generic search title. The tenant empty state is enabled only in that same
                // mode and only when not opened from score upload, and it starts hidden.
                CommunityLocationSearchMode.placesAndbusinessPlaces -> getString(R.string.community_location_places_title)
                else -> getString(R.string.community_location_search_title)
            },
            searchText = "",
            tenantEmptyStateEnabled = (searchMode == CommunityLocationSearchMode.placesAndbusinessPlaces) && fromUploadScore.not(),
            tenantEmptyStateVisible = false,
            tenantBusinessPlace = null,
        )

        // build fragment
        val fragment = CommunityLocationFragment()

        // build presenter
        val locationService = serviceProvider.locationService
        val placeService = serviceProvider.placeService
        val tenantServiceCache = serviceProvider.tenantServiceCache
        // The navigator gets the same fragment instance that goes into the returned intent, along
        // with the navigation manager and this coordinator as the internal provider. The events
        // middleware is added after it.
        val presenter =
            CommunityLocationMVIPresenter(
                initialState = initialState,
                sport = sport,
                courtsEnabled = courtsEnabled,
                searchMode = searchMode,
                locationService = locationService,
                placesService = placeService,
                locationManager = locationManager,
                messageBarManager = messageBarManager,
                tenantService = tenantServiceCache,
                selectItemCallback = selectItemCallback,
            )
                .addMiddleware(CommunityLocationNavigator(fragment, navigationManager, this))
                .addMiddleware(CommunityLocationEventsMiddleware(appEventManager))

        // return intent
        return MVINavigationIntent(presenter, fragment)
    }
}
