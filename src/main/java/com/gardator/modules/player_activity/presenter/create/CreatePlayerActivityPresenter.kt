/*
 * Drives a two-step form that either creates a player activity or edits an existing one, depending
 * on whether an activity id was passed in. View actions arrive through performAction, which
 * changes the draft, the current step or the currency and then emits results. reduce ignores the
 * previous state and rebuilds the whole view state from those fields on every result. In edit mode
 * the activity is fetched once on first appearance, copied into the draft and kept as a baseline,
 * so the edit request carries only the fields that differ from it. Field enablement comes from the
 * injected edit policy, evaluated against that baseline.
 */
package com.gardator.modules.player_activity.presenter.create

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.location.LocationId
import com.dalsatia.model.location.LocationInfo
import com.dalsatia.model.location.LocationType
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IPlayerActivityService
import com.dalsatia.service.IUserService
import com.dalsatia.service.findLevel
import com.dalsatia.service.request.LocationInfoCreateRequest
import com.dalsatia.service.request.PlayerActivityCreateRequest
import com.dalsatia.service.request.PlayerActivityEditRequest
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.service.ICurrencyService
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.promise.Promise
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.extension.getGenderIcon
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityFormItem
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityFormStep
import com.gardator.modules.player_activity.model.create.CreatePlayerActivityViewOptions
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityActionResult
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityActionResult.showLoading
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityActionResult.updateView
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityMetrics
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityNavigation
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityNavigationResult
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityPresentation
import com.gardator.modules.player_activity.view.create.CreatePlayerActivitySnackBarAlert
import com.gardator.modules.player_activity.view.create.CreatePlayerActivitySnackbar
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewAction
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.compose.icons.GardatorIcon
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatFullDayAndMonth
import com.synedor.utils.getString
import java.text.NumberFormat
import java.util.Locale

/**
 * True when every field of the edit request is null, meaning nothing changed; buildEditRequest
 * uses this to return null so that no edit call is made. A false value for
 * publicPhoneNumberAccepted counts as a change; only null counts as empty.
 */
internal fun PlayerActivityEditRequest.isEmpty() = listOf(
    sportId,
    maxPlayers,
    startDate,
    endDate,
    location,
    gender,
    price,
    name,
    description,
    visibility,
    publicPhoneNumberAccepted
).all { it == null }

/**
 * Constructor flags decide which optional controls are offered, and a non-null playerActivityId
 * switches the presenter into edit mode. The initial view state built here sets only the step and
 * the option flags; the first result then rebuilds it from the draft.
 */
internal class CreatePlayerActivityPresenter(
    private val isPublicVisibilityAllowed: Boolean,
    userService: IUserService,
    private val currencyService: ICurrencyService,
    levelService: ILevelService,
    private val configurationService: IConfigurationService,
    private val playerActivityService: IPlayerActivityService,
    private val messageBarManager: IMessageBarManager,
    private val isOrganizerAsPlayerAllowed: Boolean,
    private val isPhoneNumberPublicAllowed: Boolean,
    private val playerActivityId: PlayerActivityId? = null,
    private val editPolicy: IPlayerActivityEditPolicy
) : MVIPresenter<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>(
    CreatePlayerActivityViewState(
        step = CreatePlayerActivityFormStep.generalInfo,
        uiOptions = CreatePlayerActivityViewOptions(
            isPublicVisibilityVisible = isPublicVisibilityAllowed,
            isOrganizerAsPlayerVisible = isOrganizerAsPlayerAllowed,
            isPhoneNumberPublicVisible = isPhoneNumberPublicAllowed
        )
    )
) {
    /**
     * Read once, from the session's current value, when the presenter is built. If it is null,
     * submitActivity returns without doing anything.
     */
    private val userId: Id? = userService.observeUserSession().value

    /**
     * Baseline loaded in edit mode. It stays null while creating or until the fetch succeeds, and
     * both the edit policy calls and buildEditRequest compare against it.
     */
    private var editingActivity: PlayerActivity? = null

    /**
     * Falls back to PADEL when the configuration has no default sport.
     */
    private val defaultSportId = configurationService.defaultSport?.id ?: SportId.PADEL
    /**
     * The default sport is preselected only when the user has a confirmed level for it. Otherwise
     * sportId stays null, and the first step is not done until a sport is picked. Visibility
     * starts as public only when public activities are allowed.
     */
    private var draft = CreatePlayerActivityItem(
        sportId = if (levelService.findLevel(defaultSportId, withStatusConfirmed = true) != null) {
            defaultSportId
        } else {
            null
        },
        gender = PlayerActivityGender.unrestricted,
        visibilityType = if (isPublicVisibilityAllowed) {
            PlayerActivityVisibility.public_
        } else {
            PlayerActivityVisibility.private_
        }
    )

    private val isEditing: Boolean
        get() = (playerActivityId != null)

    /**
     * Public phone consent matters only when the feature is allowed and the activity is public. In
     * every other case the create and edit requests send null for it.
     */
    private val isPublicPhoneApplicable: Boolean
        get() = isPhoneNumberPublicAllowed &&
            draft.visibilityType == PlayerActivityVisibility.public_

    /**
     * Phone rule for the second step: it passes when the feature is off, the activity is private,
     * or the user has accepted. Example: with the feature allowed, visibility public and consent
     * not given, the result is false, so the location step is not done.
     */
    private val isPhoneStepValid: Boolean
        get() = !isPhoneNumberPublicAllowed ||
            draft.visibilityType == PlayerActivityVisibility.private_ ||
            draft.makePhoneNumberPublic

    /**
     * Only two steps exist. stepForward moves from generalInfo to locationInfo, and stepBack
     * always returns to generalInfo.
     */
    private var step: CreatePlayerActivityFormStep = CreatePlayerActivityFormStep.generalInfo

    /**
     * Fallback until a currency is resolved from the location address or read from the fetched
     * activity's price; parsePrice attaches this value to every parsed price.
     */
    private var currency = "EUR"

    /**
     * Changed only by showLoading results, so the flag and the rebuilt view state change together.
     */
    private var isLoading = false

    /**
     * currentViewState is never read. Every result rebuilds the state from presenter fields, and
     * showLoading is the only result that also sets a field (isLoading) first.
     */
    override fun reduce(
        currentViewState: CreatePlayerActivityViewState,
        result: CreatePlayerActivityActionResult
    ): CreatePlayerActivityViewState {
        when (result) {
            is showLoading -> {
                isLoading = result.isVisible
                return buildViewState()
            }

            is updateView -> {
                return buildViewState()
            }

            is CreatePlayerActivityActionResult.dismiss -> {
                return buildViewState()
            }
        }
    }

    /**
     * Navigation, metrics and dismiss actions are ignored here. Presentation, navigation-result
     * and snackbar actions go to their handlers, which change the draft and emit results.
     */
    override fun performAction(
        action: CreatePlayerActivityViewAction,
        results: (action: CreatePlayerActivityActionResult) -> Unit
    ) {
        when (action) {
            is CreatePlayerActivityNavigation -> {}
            is CreatePlayerActivityMetrics -> {}
            is CreatePlayerActivityPresentation -> handlePresentation(action, results)
            is CreatePlayerActivityNavigationResult -> handleNavigationResult(action, results)
            is CreatePlayerActivitySnackbar -> handleSnackbar(action, results)
            is CreatePlayerActivityViewAction.dismiss -> {}
        }
    }

    /**
     * Returns the live draft object itself, so changes made through it show up in the next rebuilt
     * view state.
     */
    val activityItem: CreatePlayerActivityItem
        get() = draft

    /**
     * Feeds isDone for the current step. generalInfo needs a sport and a positive player count. A
     * maxPlayers of null or 0 both give false, because the let yields null or false and only true
     * passes the equality check.
     */
    private fun isStepValid(): Boolean = when (step) {
        CreatePlayerActivityFormStep.generalInfo -> draft.sportId != null &&
            draft.maxPlayers?.let { it > 0 } == true

        CreatePlayerActivityFormStep.locationInfo -> draft.location != null &&
            draft.startDate != null && draft.endDate != null && isPhoneStepValid
    }

    /**
     * Each guard returns silently before loading is shown. A missing user, sport, player count,
     * start or end date, location, location id or location type therefore means no request and no
     * feedback.
     */
    private fun submitActivity(results: (action: CreatePlayerActivityActionResult) -> Unit) {
        val userId = this.userId ?: return
        val sportId = draft.sportId ?: return
        val maxPlayers = draft.maxPlayers ?: return
        val start = draft.startDate ?: return
        val end = draft.endDate ?: return
        val locationInfo = draft.location ?: return
        val locationId = locationInfo.locationId ?: return
        val locationType = locationInfo.locationType ?: return

        // Loading is switched on only after all guards pass, and the always block switches it off
        // whether the call succeeds or fails.
        results(showLoading(true))

        // A null name falls back to a sport-based default and then to an empty string. A null
        // description is sent as an empty string.
        playerActivityService.createActivity(
            PlayerActivityCreateRequest(
                organizerId = userId,
                sportId = sportId,
                gender = draft.gender,
                maxPlayers = maxPlayers,
                startDate = start,
                endDate = end,
                price = parsePrice(),
                location = LocationInfoCreateRequest(
                    locationId = locationId,
                    type = locationType
                ),
                name = draft.name ?: defaultActivityName() ?: "",
                description = draft.description ?: "",
                visibility = draft.visibilityType,
                addOrganizerAsPlayer = draft.includeOrganizerAsPlayer,
                publicPhoneNumberAccepted = if (!isPublicPhoneApplicable) {
                    // Because consent is sent only when isPublicPhoneApplicable holds, a private
                    // activity sends null even if the box was ticked.
                    null
                } else {
                    draft.makePhoneNumberPublic
                }
            )
        ).onFulfilled { activity ->
            dispatch(CreatePlayerActivityViewAction.createdActivity(activity))
        }.fail2 { error ->
            messageBarManager.reportError(error)
        }.always {
            results(showLoading(false))
        }
    }

    /**
     * Called on editActivityConfirmed. When buildEditRequest finds no change, it dispatches
     * dismiss instead of calling the service, and loading is never shown.
     */
    private fun editActivity(results: (action: CreatePlayerActivityActionResult) -> Unit) {
        val activityId = playerActivityId ?: return
        val request = buildEditRequest()
        if (request == null) {
            dispatch(CreatePlayerActivityViewAction.dismiss)
            return
        }

        results(showLoading(true))
        // On success, two actions are dispatched with the request that was sent, then loading is
        // cleared and a dismiss result rebuilds the state. On failure, loading is cleared before
        // the error is reported. There is no always block, so each branch clears loading itself.
        playerActivityService.editActivity(activityId, request)
            .onFulfilled { activity ->
                dispatch(CreatePlayerActivityViewAction.editedActivity(request))
                dispatch(CreatePlayerActivityViewAction.editedActivityMetric(activity, request))
                results(showLoading(false))
                results(CreatePlayerActivityActionResult.dismiss)
            }.fail2 { error ->
                results(showLoading(false))
                messageBarManager.reportError(error)
            }
    }

    /**
     * Fills the R.string.q template with the sport's configured name, or with the raw sport id
     * value when the configuration or the name is missing. Returns null when no sport is selected.
     */
    private fun defaultActivityName(): String? {
        val sportId = draft.sportId ?: return null
        val configuration = configurationService.configuration

        val sportName = configuration?.configurationForSport(sportId)?.name ?: sportId.value
        return getString(R.string.q).format(sportName)
    }

    private fun handleNavigationResult(
        action: CreatePlayerActivityNavigationResult,
        results: (action: CreatePlayerActivityActionResult) -> Unit
    ) {
        // Each selection writes into the draft and asks for a rebuild. editActivityConfirmed is
        // the only case here that starts a network call.
        when (action) {
            is CreatePlayerActivityViewAction.sportSelected -> {
                draft.sportId = action.sportId
                results(updateView)
            }

            is CreatePlayerActivityViewAction.genderSelected -> {
                draft.gender = action.gender
                results(updateView)
            }

            is CreatePlayerActivityViewAction.playersSelected -> {
                draft.maxPlayers = action.numPlayers
                results(updateView)
            }

            is CreatePlayerActivityViewAction.locationSelected -> {
                // Only place and tenant modes become a location; any other mode clears it. The
                // currency is then re-resolved for the new address, and the dismiss result is
                // emitted right after the resolve call has been started.
                draft.location = action.item.toLocationInfoOrNull()
                refreshCurrency(results)
                results(CreatePlayerActivityActionResult.dismiss)
            }

            is CreatePlayerActivityViewAction.infoSelected -> {
                draft.name = action.name
                draft.description = action.description
                results(updateView)
            }

            is CreatePlayerActivityViewAction.datetimesSelected -> {
                draft.startDate = action.startDate
                draft.endDate = action.endDate
                results(updateView)
            }

            is CreatePlayerActivityViewAction.editActivityConfirmed -> {
                editActivity(results)
            }
        }
    }

    private fun handlePresentation(
        action: CreatePlayerActivityPresentation,
        results: (action: CreatePlayerActivityActionResult) -> Unit
    ) {
        // Every branch falls through to the updateView at the end, so even actions that only set a
        // field trigger a full rebuild.
        when (action) {
            is CreatePlayerActivityViewAction.onAppear -> {
                // In edit mode the activity is fetched only on the first appearance; later
                // appearances reuse the cached baseline. In create mode the currency is resolved
                // from the draft location, which starts out null.
                if (isEditing) {
                    if (editingActivity == null) {
                        loadEditingActivity(results)
                    } else {
                        results(updateView)
                    }
                } else {
                    refreshCurrency(results)
                }
            }

            is CreatePlayerActivityViewAction.stepBack -> {
                // Going back also clears any open snackbar, while the draft keeps every value
                // entered so far.
                step = CreatePlayerActivityFormStep.generalInfo
                draft.snackbarMessageStatus = null
            }

            is CreatePlayerActivityViewAction.stepForward -> {
                // No validation happens here. On the last step, creation relies on
                // submitActivity's guards, and editing goes through a dispatched editActivity
                // action instead of calling editActivity directly.
                draft.snackbarMessageStatus = null
                if (step == CreatePlayerActivityFormStep.locationInfo) {
                    if (isEditing) {
                        dispatch(CreatePlayerActivityViewAction.editActivity)
                    } else {
                        submitActivity(results)
                    }
                } else {
                    step = CreatePlayerActivityFormStep.locationInfo
                }
            }

            is CreatePlayerActivityViewAction.changePrice -> {
                // Stored as raw text; it is parsed only when a request is built or compared.
                draft.price = action.price
            }

            is CreatePlayerActivityViewAction.changeOrganizerAsPlayer -> {
                draft.includeOrganizerAsPlayer = action.includeAsPlayer
            }

            is CreatePlayerActivityViewAction.acceptMakePhoneNumberPublic -> {
                draft.makePhoneNumberPublic = action.`public`
            }

            is CreatePlayerActivityViewAction.changeVisibility -> {
                // Switching visibility also changes isPublicPhoneApplicable and isPhoneStepValid,
                // so the phone option and the done state follow it on the next rebuild.
                draft.visibilityType = if (action.isPrivate) {
                    PlayerActivityVisibility.private_
                } else {
                    PlayerActivityVisibility.public_
                }
            }
        }

        results(updateView)
    }

    private fun handleSnackbar(
        action: CreatePlayerActivitySnackbar,
        results: (action: CreatePlayerActivityActionResult) -> Unit
    ) {
        // Only one snackbar status is kept, so showing one replaces the other. snackBarAlert maps
        // the status to resources during the rebuild.
        when (action) {
            is CreatePlayerActivityViewAction.showPriceSnackbarAlert -> {
                draft.snackbarMessageStatus = CreatePlayerActivitySnackbarMessageStatus.PriceInfo
            }
            is CreatePlayerActivityViewAction.showPrivacySnackbarAlert -> {
                draft.snackbarMessageStatus = CreatePlayerActivitySnackbarMessageStatus.PrivacyInfo
            }
            is CreatePlayerActivityViewAction.snackbarClosed -> {
                draft.snackbarMessageStatus = null
            }
        }
        results(updateView)
    }

    /**
     * Fetches the activity and settles the currency before the draft is built. The price's own
     * currency wins; otherwise the currency is resolved from the activity's address. A failed
     * fetch or resolve dispatches dismiss and reports the error, and loading is cleared in every
     * case.
     */
    private fun loadEditingActivity(results: (action: CreatePlayerActivityActionResult) -> Unit) {
        val activityId = playerActivityId ?: return

        results(showLoading(true))
        playerActivityService.fetchActivity(activityId)
            .flatMap { activity ->
                val fetchedCurrency = activity.registrationInfo.price?.currency
                if (fetchedCurrency != null) {
                    currency = fetchedCurrency
                    return@flatMap Promise(activity)
                }

                return@flatMap currencyService.resolveCurrency(activity.locationInfo?.address)
                    .map { currency ->
                        this.currency = currency
                        activity
                    }
            }.onFulfilled { activity ->
                editingActivity = activity
                // Replaces the whole draft, so anything set before the fetch completed is
                // overwritten by the stored values. The snackbar status and the organizer flag are
                // the exceptions, because toDraft carries them over.
                draft = toDraft(activity)
                results(updateView)
            }.fail2 { error ->
                dispatch(CreatePlayerActivityViewAction.dismiss)
                messageBarManager.reportError(error)
            }.always {
                results(showLoading(false))
            }
    }

    /**
     * A failure here is not reported and the previous currency stays. Loading is cleared and the
     * view rebuilt either way.
     */
    private fun refreshCurrency(results: (action: CreatePlayerActivityActionResult) -> Unit) {
        results(showLoading(true))
        currencyService.resolveCurrency(draft.location?.address)
            .onFulfilled { currency ->
                this.currency = currency
            }.always {
                results(showLoading(false))
                results(updateView)
            }
    }

    /**
     * Each field is set only when the draft differs from the loaded baseline; the takeIf runs on
     * the presenter itself and only gates the let. A draft value that became null gives null,
     * which looks the same as unchanged. Name and description are the exceptions: orEmpty turns a
     * cleared value into an empty string. Example: a stored name cleared to null is sent as "".
     */
    private fun buildEditRequest(): PlayerActivityEditRequest? {
        val editingActivity = editingActivity
        val sportId = takeIf { draft.sportId != editingActivity?.sportId }?.let { draft.sportId }
        val maxPlayers =
            takeIf { draft.maxPlayers != editingActivity?.registrationInfo?.maxPlayers }?.let { draft.maxPlayers }
        val start = takeIf { draft.startDate != editingActivity?.startDate }?.let { draft.startDate }
        val end = takeIf { draft.endDate != editingActivity?.endDate }?.let { draft.endDate }
        // Only the location id is compared. A changed location is sent only if it also has a type;
        // otherwise locationInfo stays null.
        val locationId =
            takeIf { draft.location?.locationId != editingActivity?.locationInfo?.locationId }?.let {
                draft.location?.locationId
            }
        val locationInfo = locationId
            ?.let { currentLocationId ->
                draft.location?.locationType?.let { locationType ->
                    LocationInfoCreateRequest(
                        locationId = currentLocationId,
                        type = locationType
                    )
                }
            }
        val visibility = takeIf { draft.visibilityType != editingActivity?.visibility }?.let { draft.visibilityType }
        val gender = takeIf { draft.gender != editingActivity?.registrationInfo?.gender }?.let { draft.gender }
        // Compares whole Price values, currency included. A draft price that is empty or
        // unparseable gives null and is not sent.
        val price =
            parsePrice()?.takeIf { parsedPrice -> parsedPrice != editingActivity?.registrationInfo?.price }
        val name = takeIf { draft.name != editingActivity?.name }?.let { draft.name.orEmpty() }
        val description =
            takeIf { draft.description != editingActivity?.description }?.let { draft.description.orEmpty() }
        // A missing legal-requirements entry counts as not accepted, so an unticked box against a
        // missing entry is not a change.
        val phoneToBeShown = takeIf {
            draft.makePhoneNumberPublic != (editingActivity?.legalRequirements?.acceptedPhoneToBeShown ?: false)
        }?.let { draft.makePhoneNumberPublic }

        // Phone consent is sent only for public activities with the feature enabled. The whole
        // request becomes null when every field is null.
        return PlayerActivityEditRequest(
            name = name,
            description = description,
            sportId = sportId,
            visibility = visibility,
            startDate = start,
            endDate = end,
            location = locationInfo,
            maxPlayers = maxPlayers,
            gender = gender,
            price = price,
            publicPhoneNumberAccepted = if (isPublicPhoneApplicable) phoneToBeShown else null
        ).takeIf { !it.isEmpty() }
    }

    /**
     * As a side effect, sets the presenter currency from the activity's price. The snackbar status
     * and the organizer flag, which are not read from the activity, are copied from the current
     * draft. Phone consent defaults to false when the activity has no legal requirements.
     */
    fun toDraft(playerActivity: PlayerActivity): CreatePlayerActivityItem {
        playerActivity.registrationInfo.price?.currency?.let { currency = it }
        return CreatePlayerActivityItem(
            sportId = playerActivity.sportId,
            gender = playerActivity.registrationInfo.gender,
            maxPlayers = playerActivity.registrationInfo.maxPlayers,
            startDate = playerActivity.startDate,
            endDate = playerActivity.endDate,
            price = playerActivity.registrationInfo.price?.plainAmount,
            location = playerActivity.locationInfo,
            name = playerActivity.name,
            description = playerActivity.description,
            visibilityType = playerActivity.visibility,
            snackbarMessageStatus = draft.snackbarMessageStatus,
            includeOrganizerAsPlayer = draft.includeOrganizerAsPlayer,
            makePhoneNumberPublic = playerActivity.legalRequirements?.acceptedPhoneToBeShown ?: false
        )
    }

    /**
     * Null until both dates are set. A same-day range shows one full date; otherwise both dates
     * are shown with relative-day formatting. The subtitle uses hours only, so 18:30 to 20:00
     * reads as 18h - 20h.
     */
    private fun dateTimeFormItem(): CreatePlayerActivityFormItem? {
        val start = draft.startDate ?: return null
        val end = draft.endDate ?: return null

        val title = if (start.isSameDay(end)) {
            start.formatFullDayAndMonth()
        } else {
            "${start.formatDateOrRelativeDay()} - ${end.formatDateOrRelativeDay()}"
        }

        return CreatePlayerActivityFormItem(
            title = title,
            subtitle = "${start.formatDate("HH")}h - ${end.formatDate("HH")}h"
        )
    }

    /**
     * The elvis return inside the argument exits the whole function, so no item is built without a
     * player count.
     */
    private fun maxPlayersFormItem(): CreatePlayerActivityFormItem? {
        return CreatePlayerActivityFormItem(
            title = draft.maxPlayers?.toString() ?: return null
        )
    }

    private fun genderFormItem(): CreatePlayerActivityFormItem {
        return CreatePlayerActivityFormItem(
            title = draft.gender.genderLabel(),
            icon = draft.gender.getGenderIcon()
        )
    }

    private fun isOrganizerIncluded(): Boolean {
        return draft.includeOrganizerAsPlayer
    }

    /**
     * Null only when both name and description are missing. A description without a name gets an
     * empty title.
     */
    private fun infoFormItem(): CreatePlayerActivityFormItem? {
        val name = draft.name
        val description = draft.description

        if (name == null && description == null) return null

        return if (name != null) {
            CreatePlayerActivityFormItem(
                title = name,
                subtitle = description
            )
        } else {
            CreatePlayerActivityFormItem(
                title = "",
                subtitle = description
            )
        }
    }

    /**
     * Tests only for null or empty text, the same test parsePrice uses before parsing.
     */
    private val isNotBlankPrice: Boolean
        get() {
            return !draft.price.isNullOrEmpty()
        }

    private fun priceFormItem(): CreatePlayerActivityFormItem? {
        if (!isNotBlankPrice) return null
        return CreatePlayerActivityFormItem(
            title = draft.price.toString()
        )
    }

    private fun isPrivateVisibility(): Boolean {
        return draft.visibilityType == PlayerActivityVisibility.private_
    }

    /**
     * Maps the stored status to title and text resources; no status gives no alert.
     */
    private fun snackBarAlert(): CreatePlayerActivitySnackBarAlert? {
        return when (draft.snackbarMessageStatus) {
            CreatePlayerActivitySnackbarMessageStatus.PriceInfo -> {
                CreatePlayerActivitySnackBarAlert(
                    title = R.string.u,
                    text = R.string.t
                )
            }

            CreatePlayerActivitySnackbarMessageStatus.PrivacyInfo -> {
                CreatePlayerActivitySnackBarAlert(
                    title = R.string.x,
                    text = R.string.w
                )
            }

            else -> null
        }
    }

    /**
     * Null when no sport is selected, no configuration is loaded, the sport has no configuration,
     * or it has no name. The return inside the lambda exits the whole function.
     */
    private fun sportFormItem(): CreatePlayerActivityFormItem? {
        val sportId = draft.sportId ?: return null
        val configuration = configurationService.configuration

        return configuration?.configurationForSport(sportId)?.let { sport ->
            CreatePlayerActivityFormItem(
                title = sport.name ?: return null,
                icon = GardatorIcon.sportsclubsSport24
            )
        }
    }

    /**
     * Recomputed on every rebuild. Each enablement flag asks the edit policy about the baseline,
     * which is null while creating or before the fetch completes. The organizer toggle needs both
     * the constructor flag and the policy's gender check. The phone option appears only while
     * isPublicPhoneApplicable holds.
     */
    private fun viewOptions(): CreatePlayerActivityViewOptions {
        return CreatePlayerActivityViewOptions(
            isPublicVisibilityVisible = isPublicVisibilityAllowed,
            isOrganizerAsPlayerVisible = isOrganizerAsPlayerAllowed &&
                editPolicy.canEditGender(editingActivity),
            isPhoneNumberPublicVisible = isPublicPhoneApplicable,
            isSportEnabled = editPolicy.canEditSport(editingActivity),
            isDateEnabled = editPolicy.canEditStartDate(editingActivity),
            isLocationEnabled = editPolicy.canEditMaxPlayers(editingActivity),
            isPriceEnabled = editPolicy.canEditPrice(editingActivity),
            isPhoneNumberPublicEnabled = editPolicy.requiresPhoneNumberAcceptance(editingActivity),
            isPublicVisibilityEnabled = editPolicy.isPrivateVisibility(editingActivity)
        )
    }

    private fun isPhoneNumberPublicAccepted(): Boolean {
        return draft.makePhoneNumberPublic
    }

    /**
     * Every view-state field is derived here from the draft and the presenter fields, which is why
     * each change only needs to emit updateView.
     */
    private fun buildViewState(): CreatePlayerActivityViewState {
        return CreatePlayerActivityViewState(
            title = if (isEditing) {
                R.string.k1
            } else {
                R.string.D
            },
            step = step,
            isLoading = isLoading,
            sport = sportFormItem(),
            gender = genderFormItem(),
            maxPlayers = maxPlayersFormItem(),
            price = priceFormItem(),
            currency = currency,
            info = infoFormItem(),
            location = locationFormItem(),
            dateTimes = dateTimeFormItem(),
            isPrivate = isPrivateVisibility(),
            isDone = isStepValid(),
            isEditingMode = isEditing,
            snackBarMessage = snackBarAlert(),
            uiOptions = viewOptions(),
            isOrganizerIncluded = isOrganizerIncluded(),
            isPhoneNumberPublicAccepted = isPhoneNumberPublicAccepted()
        )
    }

    /**
     * Place and tenant entries become a location with the matching type and no images; any other
     * mode gives null.
     */
    private fun CommunityLocationItemMode.toLocationInfoOrNull(): LocationInfo? = when (this) {
        is CommunityLocationItemMode.place -> LocationInfo(
            id = LocationId(place.placeId.value),
            type = LocationType.place,
            name = place.name,
            address = place.address,
            images = emptyList()
        )
        is CommunityLocationItemMode.tenant -> LocationInfo(
            id = LocationId(tenant.id.value),
            type = LocationType.tenant,
            name = tenant.name,
            address = tenant.address,
            images = emptyList()
        )
        else -> null
    }

    private fun LocationInfo.toLocationFormItem(): CreatePlayerActivityFormItem {
        return CreatePlayerActivityFormItem(
            title = name,
            subtitle = address.formattedAddress
        )
    }

    private fun locationFormItem(): CreatePlayerActivityFormItem? {
        return draft.location?.toLocationFormItem()
    }

    /**
     * Parses with the device locale's number format, so separators follow that locale: in a locale
     * with a comma decimal separator, "12,50" becomes 12.5. Empty text or a parse exception gives
     * null, and the current currency is attached to the result.
     */
    fun parsePrice(): Price? {
        val priceText = draft.price
        if (priceText.isNullOrEmpty()) return null

        return try {
            val currencyFormat = NumberFormat.getInstance(Locale.getDefault())
            currencyFormat.maximumFractionDigits = 2

            val parsed = currencyFormat.parse(priceText) ?: return null
            Price(
                amount = parsed.toDouble(),
                currency = currency
            )
        } catch (e: Exception) {
            null
        }
    }
}
