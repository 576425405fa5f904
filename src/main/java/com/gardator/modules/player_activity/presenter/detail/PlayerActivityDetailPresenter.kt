/*
 * Drives the player activity detail screen: it reads the current activity from
 * interactor.playersLiveData, turns it into a PlayerActivityDetailItem for the view, and routes
 * user actions to dialogs, navigation, calendar, map and sharing. Most actions first cast the live
 * data value to PlayerActivity and return silently when it is null or another type. While resumed,
 * a subscription to interactor.status handles Loading, Loaded, Error, Congrats and UserLoaded
 * states. Those states drive the spinner, redraws, message bars, dialogs and navigation, and the
 * subscription lives in disposal and is cleared on pause. Attaching the view waits for a single
 * live data value and then asks the interactor to refresh, while each resume calls refreshDetails
 * to redraw from the cached value. The private builders combine fields of the activity with
 * interactor queries such as isCreator, canJoin and getPlayerCount.
 */
package com.gardator.modules.player_activity.presenter.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.playerActivity.PlayerActivityPlayer
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.extension.anemone.countPlayers
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.extension.anemone.hasMinimumPlayers
import com.gardator.common_utils.extension.anemone.isFull
import com.gardator.common_utils.extension.anemone.isPendingPlayer
import com.gardator.common_utils.extension.anemone.sportNameResource
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.observable.singleValue
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.coordinator.PlayerActivityIntentProvider
import com.gardator.modules.player_activity.extension.getSportIconRes
import com.gardator.modules.player_activity.extension.getSportPlaceholderRes
import com.gardator.modules.player_activity.extension.getVisibilityIconRes
import com.gardator.modules.player_activity.extension.getVisibilityLabel
import com.gardator.modules.player_activity.interactor.ErrorType
import com.gardator.modules.player_activity.interactor.IPlayerActivityDetailInteractor
import com.gardator.modules.player_activity.interactor.PlayerActivityDetailInteractorStatus
import com.gardator.modules.player_activity.interactor.PlayerActivityGenderJoinStatus
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailBottomMenuItem
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailBottomMenuType
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailItem
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailPlayerItem
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailPlayerStatus
import com.gardator.modules.player_activity.model.detail.PlayerActivityDetailStatusItem
import com.gardator.modules.player_activity.model.detail.PlayerActivityLocationItem
import com.gardator.modules.player_activity.model.detail.PlayerActivityOrganizerItem
import com.gardator.modules.player_activity.model.detail.SportItem
import com.gardator.modules.player_activity.model.detail.VisibilityItem
import com.gardator.modules.player_activity.model.detail.GenderItem
import com.gardator.modules.player_activity.view.detail.IPlayerActivityDetailView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.CalendarEventItem
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.compose.icons.GardatorIcon
import com.synedor.extensions.formatDateWithDayAndTime
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import com.synedor.utils.getString
import kotlin.math.min

/**
 * All collaborators are injected; isEditActivityEnabled is read only when building the bottom
 * menu, where it is combined with the creator check.
 */
class PlayerActivityDetailPresenter(
    private val externalIntentProvider: PlayerActivityIntentProvider.External,
    private val interactor: IPlayerActivityDetailInteractor,
    private val internalIntentProvider: PlayerActivityIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager,
    private val shareManager: IAppShareManager,
    private val isEditActivityEnabled: Boolean
) : Presenter<IPlayerActivityDetailView>() {

    /**
     * Holds the status subscription made in onResume; onPause disposes it, so status events reach
     * this presenter only between resume and pause, and each resume registers a fresh observer
     * instead of stacking a second one.
     */
    private val disposal = Disposal()

    /*********************************************************************************************
     * Public Methods
     ********************************************************************************************/

    fun addToCalendar() {
        // The safe cast makes this a no-op until an activity has loaded, the same guard used by
        // most actions below.
        val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return
        // The event carries a deep link built from the module path and the activity id, so an id
        // value of "42" yields a path ending in "/42"; location and coordinate come straight from
        // the activity's address.
        outgoingManager.addToCalendar(
            CalendarEventItem(
                id = activity.id.value,
                title = activity.name,
                startDate = activity.startDate,
                endDate = activity.endDate,
                location = activity.locationInfo.address.formattedAddress,
                coordinate = activity.locationInfo.address.coordinate,
                url = AppLink.buildAppLink(path = "${AppLink.Module.PlayerActivity.path}/${activity.id.value}")
            )
        )

        interactor.cancel()
    }

    fun copyInviteCode() {
        // Returns early when canJoin is false; a null result from getDisplayDate is also ignored
        // without any message.
        if (!interactor.canJoin()) return

        val inviteCode = interactor.getDisplayDate()
        if (inviteCode != null) {
            outgoingManager.dial(inviteCode)
        }
    }

    fun onJoinClicked() {
        // Branch order matters: a null level is checked first, then creator status, and only the
        // remaining users reach the gender check.
        if (interactor.level == null) showInvitedUserDialog()
        else if (interactor.isCreator()) interactor.leave()
        else {
            // Each of the three gender join states opens its own dialog; no join call is made
            // directly from this method.
            when (interactor.genderJoinStatus) {
                is PlayerActivityGenderJoinStatus.Missing -> showMissingGenderDialog()
                is PlayerActivityGenderJoinStatus.Incompatible -> showIncompatibleGenderDialog()
                is PlayerActivityGenderJoinStatus.Valid -> showValidGenderJoinDialog()
            }
        }
    }

    /**
     * Shows a confirmation dialog for leaving the activity.
     */
    fun showLeaveDialog() {
        // The dialog is cancelable, and the neutral action passes no callback, so that button only
        // closes it.
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.i0))
            .withMessage(getString(R.string.h0))
            .withPositiveAction(getString(R.string.k0)) {
                interactor.join()
            }
            .withNeutralAction(Context.getString2(R.string.g0), null)
        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    fun showActivityMenu() {
        val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return
        // Menu entries are built at tap time from the current activity and creator status, so they
        // reflect the latest loaded state.
        navigationManager.show(
            internalIntentProvider.showBottomMenu(
                menuOptions = buildBottomMenuItems(activity)
            )
        )
    }

    fun openActivityLink() {
        val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return
        // The external provider may return null, in which case no navigation happens.
        val intent = externalIntentProvider.showActivityMessage(activity.id, null)
        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    fun openMap() {
        val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return
        // Activities without a coordinate do nothing here; the formatted address is not used as a
        // fallback.
        val coordinate = activity.locationInfo.address.coordinate ?: return
        outgoingManager.openMap(
            latitude = coordinate.lat,
            longitude = coordinate.lon,
            title = activity.name
        )
    }

    fun openPlayersScreen() {
        val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return
        // The list opens when at least one player is counted, or for the creator even with zero
        // players, the same creator rule used for showAllPlayersButtonVisible.
        if (activity.countPlayers() > 0 || interactor.isCreator()) {
            val intent = internalIntentProvider.showPlayerList(activity)
            navigationManager.show(intent)
            interactor.submit()
        }
    }

    fun addPlayerById(userId: String) {
        // The raw string is wrapped in Id before it reaches the interactor.
        interactor.removePlayer(Id(userId))
    }

    fun openTenant() {
        // Returns when the interactor has no tenant; a null intent from the provider is ignored as
        // well.
        val tenant = interactor.getTenant() ?: return
        val intent = externalIntentProvider.showTenantActivities(tenant)
        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    fun shareActivity() {
        val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return
        shareManager.sharePlayerActivity(activity)
    }

    /*********************************************************************************************
     * Presenter Methods and Property Overrides
     ********************************************************************************************/

    override fun onPause() {
        super.onPause()
        // Disposing here ends status handling while the screen is paused; onResume subscribes
        // again.
        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        interactor.status.observeSkippingFirst { status ->
            when (status) {
                is PlayerActivityDetailInteractorStatus.Loading -> {
                    // Loading only toggles the spinner and leaves the shown content as it was.
                    view?.setLoading(loading = true)
                }
                is PlayerActivityDetailInteractorStatus.Loaded -> {
                    view?.setLoading(loading = false)
                    // Within this handler only Loaded rebuilds the detail item, reading whatever
                    // activity the live data holds at that moment.
                    updateView()
                }
                is PlayerActivityDetailInteractorStatus.Error -> {
                    view?.setLoading(loading = false)
                    // Every error clears the loading flag first; the error type then picks between
                    // closing the screen, a dialog, or a message bar.
                    when (status.errorType) {
                        is ErrorType.LoadFailed -> {
                            // A load failure reports the exception when one is attached and then
                            // dismisses the screen if a view is still present.
                            status.exception?.let { messageBarManager.reportError(it) }
                            view?.let { navigationManager.dismiss(it, animated = true) }
                        }
                        is ErrorType.LeaveNotAllowed -> {
                            // A refused leave shows a dialog rather than a message bar, and no
                            // exception is reported.
                            showLeaveNotAllowedDialog()
                        }
                        is ErrorType.Generic -> {
                            // Generic errors keep the screen open and only report the exception
                            // when one is present.
                            status.exception?.let { messageBarManager.reportError(it) }
                        }
                    }
                }
                is PlayerActivityDetailInteractorStatus.Congrats -> {
                    // Congrats does not touch the loading flag; the congrats screen itself returns
                    // early if no activity is loaded.
                    showCongratsScreen()
                }
                is PlayerActivityDetailInteractorStatus.UserLoaded -> {
                    view?.setLoading(loading = false)

                    // The user and sport id carried by the status feed the external sport picker;
                    // a null intent means nothing is shown, though loading is already cleared.
                    val intent = externalIntentProvider.showUserSportPicker(
                        user = status.user,
                        sportId = status.sportId
                    )

                    if (intent != null) {
                        navigationManager.show(intent)
                    }
                }
                else -> {}
            }
        }.addTo(disposal)

        // Runs after the observer is registered, then redraws from whatever activity is already
        // cached.
        refreshDetails()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // On every attach, once the single value from playersLiveData is fulfilled, a refresh is
        // requested; this is separate from the per-resume refreshDetails call.
        interactor
            .playersLiveData
            .singleValue()
            .onFulfilled {
                interactor.refresh()
            }
    }

    fun showUnavailable() {
        // Shows a dialog with title, message and one neutral button that carries no callback; it
        // reads no activity state.
        navigationManager.showDialog(
            DialogIntent()
                .withTitle(getString(R.string.E0))
                .withMessage(getString(R.string.D0))
                .withNeutralAction(getString(R.string.q0), null),
            DialogAnimation.standard
        )
    }

    /*********************************************************************************************
     * Private Methods
     ********************************************************************************************/

    private fun buildBottomMenuItems(activity: PlayerActivity): List<IBottomMenuItem> {
        // The cancel entry is always added, and the edit entry comes first only when the flag is
        // on and the user is the creator, so the list holds one or two items.
        return buildList {

            if (isEditActivityEnabled && interactor.isCreator()) {
                add(
                    PlayerActivityDetailBottomMenuItem(
                        type = PlayerActivityDetailBottomMenuType.EditActivity,
                        title = Context.getString2(R.string.f1),
                        icon = GardatorIcon.actionsEdit24,
                        data = activity,
                        callback = { openActivityWithConfirmation(playerActivityId = activity.id) }
                    )
                )
            }
            add(
                PlayerActivityDetailBottomMenuItem(
                    type = PlayerActivityDetailBottomMenuType.CancelActivity,
                    title = Context.getString2(R.string.O),
                    icon = GardatorIcon.actionsDelete24,
                    data = activity,
                    callback = { showCancelConfirmation() }
                )
            )
        }
    }

    private fun buildStatusItem(activity: PlayerActivity): PlayerActivityDetailStatusItem {
        // Maps each activity status to a display status; only pending has more than one outcome.
        return when (activity.status) {
            PlayerActivityStatus.played -> {
                PlayerActivityDetailStatusItem.played
            }
            PlayerActivityStatus.pending -> {
                // For pending, interactor.isFull is checked before activity.isFull, so when both
                // are true the result is enrolled, not full.
                if (interactor.isFull()) {
                    PlayerActivityDetailStatusItem.enrolled
                } else {
                    if (activity.isFull()) {
                        PlayerActivityDetailStatusItem.full
                    } else {
                        PlayerActivityDetailStatusItem.pending
                    }
                }
            }
            PlayerActivityStatus.canceled -> {
                PlayerActivityDetailStatusItem.cancelled
            }
            PlayerActivityStatus.inProgress -> {
                PlayerActivityDetailStatusItem.playing
            }
        }
    }

    private fun buildDetailItem(activity: PlayerActivity): PlayerActivityDetailItem {
        // All dates use the venue's time zone rather than the device's, and the same-day check
        // below uses that zone too.
        val timeZone = activity.locationInfo.address.timeZone
        val startTime = activity.startDate.formatDateWithDayAndTime(timeZone = timeZone).uppercase()
        // If start and end fall on the same day in that zone, only the end time is shown,
        // otherwise the end gets its own date. For example, 20:00 to 22:00 on one day gives a bare
        // end time, while 23:00 to 01:00 the next day gives a full end date; both forms are
        // uppercased.
        val endTime = if (activity.endDate.isSameDay(activity.startDate, timeZone)) {
            activity.endDate.formatTimeOfDay(timeZone = timeZone).uppercase()
        } else {
            activity.endDate.formatDateWithDayAndTime(timeZone = timeZone).uppercase()
        }
        // An empty name falls back to a resource format filled with the capitalized display time,
        // or with an empty string when that time is null.
        val name = activity.name.takeIf { it.isNotEmpty() }
            ?: getString(R.string.V).format(
                interactor.getDisplayTime()?.capitalized() ?: ""
            )

        val status = buildStatusItem(activity = activity)

        // The price stays null when the registration has none, so the item then carries no price.
        val price = activity.registrationInfo.price?.formatCurrency()

        val playerStatus = buildPlayerStatus(activity = activity)
        // A null description becomes an empty string.
        val bio = activity.description ?: ""
        val sportItem = SportItem(
            name = interactor.getDisplayTime() ?: "",
            icon = activity.sportNameResource()
        )
        val gender = GenderItem(
            name = activity.registrationInfo.gender.genderLabel(),
            icon = com.synedor.R.drawable.A2
        )
        val visibilityItem = VisibilityItem(
            name = activity.visibility.getVisibilityLabel(),
            icon = activity.visibility.getVisibilityIconRes()
        )
        val organizerItem = buildOrganizerItem(activity = activity)
        // isTenant is true only for the tenant location type; the image is the first tenant image,
        // or null when there is no tenant or it has no images.
        val locationItem = PlayerActivityLocationItem(
            name = activity.locationInfo.name,
            address = activity.locationInfo.address.formattedAddress,
            isTenant = activity.locationInfo.locationType == LocationType.tenant,
            image = interactor.getTenant()?.images?.firstOrNull()
        )

        // isMenuVisible follows isLeaveAllowed, not creator status, even though the menu it guards
        // is built from creator checks.
        return PlayerActivityDetailItem(
            startDate = startTime,
            endDate = endTime,
            title = name,
            status = status,
            price = price,
            playersStatus = playerStatus,
            description = bio,
            sport = sportItem,
            gender = gender,
            visibility = visibilityItem,
            organizer = organizerItem,
            location = locationItem,
            icon = activity.getSportIconRes(),
            isMenuVisible = interactor.isLeaveAllowed(),
            headerImage = activity.getSportPlaceholderRes()
        )
    }


    private fun buildOrganizerItem(activity: PlayerActivity): PlayerActivityOrganizerItem {
        val organizer = activity.organizer
        // The id is null when the organizer has no user id, and isCallEnabled follows canJoin.
        return PlayerActivityOrganizerItem(
            id = organizer.userId?.value,
            name = organizer.name,
            picture = organizer.picture,
            isCallEnabled = interactor.canJoin()
        )
    }

    private fun buildPlayerName(player: PlayerActivityPlayer): String {
        // The first matching rule wins: a joined player gets a fixed label, and a pending player
        // gets another label only when the viewer is not the creator. Everyone else shows their
        // own name, or an empty string when it is null.
        return when {
            interactor.isPlayerJoined(userId = player.userId) -> getString(R.string.r0)
            player.isPendingPlayer() && !interactor.isCreator() -> getString(R.string.g1)
            else -> player.name ?: ""
        }
    }

    private fun buildPlayerStatus(activity: PlayerActivity): PlayerActivityDetailPlayerStatus {
        // Each player becomes a row that carries both the raw name and the display name;
        // highlighting uses the same joined check as buildPlayerName.
        val players = activity.players.map { player ->
            PlayerActivityDetailPlayerItem(
                id = player.userId?.value,
                playerName = player.name ?: "",
                displayName = buildPlayerName(player = player),
                picture = player.picture,
                level = player.levelValue?.formatDecimal(),
                isHighlighted = interactor.isPlayerJoined(player.userId)
            )
        }
        // Summary and progress use getPlayerCount rather than the size of the players list, and
        // progress is capped at 1.0. For example, 5 of 10 gives "5/10" and 0.5, while 12 with
        // maxPlayers 10 gives "12/10" and 1.0.
        return PlayerActivityDetailPlayerStatus(
            players = players,
            summary = "${interactor.getPlayerCount()}/${activity.registrationInfo.maxPlayers}",
            progress = min(
                1.0,
                interactor.getPlayerCount().toDouble() / activity.registrationInfo.maxPlayers
            ),
            restriction = getString(R.string.n0).format(
                activity.registrationInfo.maxPlayers
            ),
            enoughPlayers = activity.hasMinimumPlayers(),
            maxPlayers = activity.registrationInfo.maxPlayers,
            showAllPlayersButtonVisible = players.isNotEmpty() || interactor.isCreator()
        )
    }

    private fun openActivityWithConfirmation(playerActivityId: PlayerActivityId) {
        // The navigation lambda is built once and used both for the direct open and as the
        // dialog's negative action.
        val target = { navigationManager.show(internalIntentProvider.showEditActivity(playerActivityId), NavigationAnimation.present) }
        // With zero players the editor opens at once; otherwise a confirmation dialog appears
        // whose neutral button only closes it.
        if (interactor.getPlayerCount() == 0) target() else
            navigationManager.showDialog(
                DialogIntent()
                    .withTitle(R.string.k1)
                    .withMessage(R.string.h1)
                    .withIcon(com.synedor.R.drawable.y6, com.synedor.R.color.t)
                    .withNegativeAction(R.string.j1, target)
                    .withNeutralAction(R.string.i1, null),
                DialogAnimation.standard
            )
    }

    private fun showCancelConfirmation() {
        // A two-button dialog: the negative button runs the interactor call, and the neutral
        // button carries no callback.
        navigationManager.showDialog(
            intent = DialogIntent()
                .withTitle(Context.getString2(R.string.T))
                .withMessage(Context.getString2(R.string.Q))
                .withNegativeAction(Context.getString2(R.string.S)) {
                    interactor.addToCalendar()
                }
                .withNeutralAction(Context.getString2(R.string.R), null),
            animation = DialogAnimation.standard
        )
    }

    private fun showCongratsScreen() {
        val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return
        // Both taps dismiss the current view when it is still attached, and the main button then
        // shares the activity, which happens even if the view is gone.
        val intent = internalIntentProvider.showCongratsDialog(
            playerActivity = activity,
            didTapBackground = {
                view?.let {
                    view?.let { navigationManager.dismiss(it, true) }
                }
            },
            didTapMainButton = {
                view?.let {
                    view?.let { navigationManager.dismiss(it, true) }
                }
                shareManager.sharePlayerActivity(activity)
            }
        )
        navigationManager.show(intent, NavigationAnimation.noneTransparent)
    }

    private fun showIncompatibleGenderDialog() {
        // Without a loaded activity no dialog appears; the message is formatted with the
        // activity's gender label.
        val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return
        navigationManager.showDialog(
            DialogIntent()
                .withCancelable(true)
                .withTitle(getString(R.string.X))
                .withMessage(
                    getString(R.string.W)
                        .format(activity.registrationInfo.gender.genderLabel())
                )
                .withNeutralAction(getString(R.string.b0), null),
            DialogAnimation.standard
        )
    }

    private fun showMissingGenderDialog() {
        // The negative action opens the external landing screen only when the provider returns an
        // intent; the neutral button only closes the dialog.
        val dialogIntent = DialogIntent()
            .withTitle(getString(R.string.a0))
            .withMessage(getString(R.string.Z))
            .withNegativeAction(getString(R.string.Y)) {
                val landingIntent = externalIntentProvider.showLandingScreen()
                if (landingIntent != null) {
                    navigationManager.show(navigationIntent = landingIntent)
                }
            }
            .withNeutralAction(getString(R.string.f0), null)

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun showValidGenderJoinDialog() {
        // The organizer name is read when the dialog is built and falls back to an empty string
        // when no activity is loaded.
        navigationManager.showDialog(
            DialogIntent()
                .withTitle(getString(R.string.e0))
                .withMessage(getString(R.string.d0).format((interactor.playersLiveData.value as? PlayerActivity)?.organizer?.name ?: ""))
                .withNegativeAction(getString(R.string.p0)){
                    interactor.leave()
                }
                .withNeutralAction(getString(R.string.o0), null),
            DialogAnimation.standard
        )
    }

    private fun showLeaveNotAllowedDialog() {
        // A cancelable, information-only dialog whose single neutral button carries no callback.
        val dialogIntent = DialogIntent()
            .withCancelable(true)
            .withTitle(getString(R.string.i0))
            .withMessage(getString(R.string.j0))
            .withNeutralAction(getString(R.string.q0), null)

        navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
    }

    private fun showInvitedUserDialog() {
        // When getDisplayTime returns null the dialog is skipped entirely; otherwise that value is
        // formatted into the message.
        val date = interactor.getDisplayTime() ?: return

        navigationManager.showDialog(
            DialogIntent()
                .withCancelable(true)
                .withTitle(getString(R.string.a0))
                .withMessage(getString(R.string.m0).format(date))
                .withNegativeAction(getString(R.string.l0)) {
                    // The activity is read when the button is tapped, not when the dialog opened,
                    // and a missing activity returns from the lambda only.
                    val activity = (interactor.playersLiveData.value as? PlayerActivity) ?: return@withNegativeAction
                    // On completion the current view is dismissed and onJoinClicked runs again, so
                    // the branch is re-chosen with the level the interactor then holds; a null
                    // intent shows nothing.
                    externalIntentProvider.showSportCompletion(
                        sportId = activity.sportId,
                        completeCallback = {
                            view?.let { navigationManager.dismiss(it, true) }
                            onJoinClicked()
                        }
                    )?.run(navigationManager::show)
                }
                .withNeutralAction(getString(R.string.f0), null),
            DialogAnimation.standard
        )
    }

    private fun updateView() {
        // Returns when the live data value is null, so nothing is drawn before the first load.
        val activity = interactor.playersLiveData.value as PlayerActivity? ?: return

        // The whole detail item is rebuilt and pushed on each call, with every builder above
        // running again.
        view?.showDetailItem(
            item = buildDetailItem(activity = activity)
        )
    }

    private fun refreshDetails() {
        // The interactor call comes first, and the view is then redrawn from the cached activity
        // without waiting for a status event.
        interactor.openPlayerList()
        updateView()
    }
}
