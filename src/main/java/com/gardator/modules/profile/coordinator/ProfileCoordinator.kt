/*
 * Builds the navigation intents for the profile module: each screen method wires a presenter,
 * usually with observer, navigation and event middlewares, to a fragment and returns it as an
 * MVINavigationIntent or PresenterNavigationIntent for the tab-bar navigation manager to show.
 * Constructor arguments are kept as fields, except that the version, length and URL values are
 * written into the shared Constants object when the coordinator is built. The coordinator passes
 * itself to many presenters and middlewares as the internal intent provider, so their follow-up
 * navigation comes back into these methods, while destinations outside the module come from
 * intentProvider and profileMenuExternalIntentProvider. The profile screen is assembled in
 * profileParentIntent, where one ProfileInteractor is shared by the parent, header and most
 * activity child presenters.
 */
package com.gardator.modules.profile.coordinator

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.userbounded.IUserBoundedStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IServiceProvider
import com.gardator.common_utils.R as CommonR
import com.gardator.common_utils.extension.foundation.morningRange
import com.gardator.common_utils.extension.foundation.afternoonRange
import com.gardator.common_utils.extension.foundation.eveningRange
import com.synedor.extensions.formatTime
import com.synedor.extensions.formatTimeRange
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.common_utils.navbar.InboxCommunicator
import com.gardator.common_utils.navbar.NavbarInboxMiddleware
import com.gardator.common_utils.navbar.NavbarNavigationMiddleware
import com.gardator.common_utils.navbar.NavbarPresenter
import com.gardator.common_utils.navbar.model.NavbarPlacement
import com.gardator.common_utils.screens.bottomMenu.middleware.BottomMenuNavigator
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.common_utils.screens.bottomMenu.presenter.BottomMenuPresenter
import com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment
import com.gardator.common_utils.screens.bottomTextField.middleware.BottomTextFieldNavigationMiddleware
import com.gardator.common_utils.screens.bottomTextField.presenter.BottomTextFieldPresenter
import com.gardator.common_utils.screens.bottomTextField.view.BottomTextFieldFragment
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.modules.Paywall
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.profile.Constants
import com.gardator.modules.profile.R
import com.gardator.modules.profile.phoneValidation.PhoneValidatedCallback
import com.gardator.modules.profile.phoneValidation.PhoneValidationEventsMiddleware
import com.gardator.modules.profile.phoneValidation.PhoneValidationNavigationMiddleware
import com.gardator.modules.profile.phoneValidation.PhoneValidationObserverMiddleware
import com.gardator.modules.profile.phoneValidation.PhoneValidationPresenter
import com.gardator.modules.profile.phoneValidation.PhoneValidationViewFragment
import com.gardator.common_utils.helper.level.LevelUpgradeInteractor
import com.gardator.common_utils.helper.level.LevelUpgradePromptDisplayControl
import com.gardator.common_utils.helper.sponsor.SponsorHelperFactory
import com.gardator.modules.profile.profile.level.middleware.ProfileLevelSectionEventsMiddleware
import com.gardator.modules.profile.profile.level.middleware.ProfileLevelSectionNavigationMiddleware
import com.gardator.modules.profile.profile.level.middleware.ProfileLevelSectionObserverMiddleware
import com.gardator.modules.profile.profile.level.presenter.ProfileLevelSectionPresenter
import com.gardator.modules.profile.profile.levelChart.ProfileLevelProgressionTapTutorialDisplayControl
import com.gardator.modules.profile.profile.levelChart.ProfileLevelProgressionZoomTutorialDisplayControl
import com.gardator.modules.profile.profile.levelChart.middleware.ProfileLevelChartEventMiddleware
import com.gardator.modules.profile.profile.levelChart.middleware.ProfileLevelChartNavigationMiddleware
import com.gardator.modules.profile.profile.levelChart.middleware.ProfileLevelChartObserverMiddleware
import com.gardator.modules.profile.profile.levelChart.presenter.ProfileLevelChartPresenter
import com.gardator.modules.profile.handler.ProfileAppEventHandler
import com.gardator.modules.profile.handler.ProfileDeepLinkHandler
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.interactor.ProfileInteractorReloadUserDataUseCase
import com.gardator.modules.profile.interactor.ProfileLevelProgressInteractor
import com.gardator.modules.profile.menu.ProfileMenuFragment
import com.gardator.modules.profile.menu.ProfileMenuMapping
import com.gardator.modules.profile.menu.ProfileMenuPresenter
import com.gardator.modules.profile.menu.editProfile.ProfileMenuEditProfileFragment
import com.gardator.modules.profile.menu.editProfile.ProfileMenuEditProfilePresenter
import com.gardator.modules.profile.menu.editProfile.ProfileMenuEditProfileNavMiddleware
import com.gardator.modules.profile.menu.editProfile.ProfileMenuEditProfileEventsMiddleware
import com.gardator.modules.profile.menu.middleware.ProfileMenuNavigationMiddleware
import com.gardator.modules.profile.menu.middleware.ProfileMenuObserverMiddleware
import com.gardator.modules.profile.menu.middleware.ProfileMenuSettingNotificationNavigationMiddleware
import com.gardator.modules.profile.menu.middleware.ProfileMenuSettingsPrivacyNavigationMiddleware
import com.gardator.modules.profile.menu.midmenu.MidMenuFragment
import com.gardator.modules.profile.menu.midmenu.MidMenuItem
import com.gardator.modules.profile.menu.midmenu.MidMenuItemDelete
import com.gardator.modules.profile.menu.midmenu.MidMenuNavigationMiddleware
import com.gardator.modules.profile.menu.midmenu.MidMenuPresenter
import com.gardator.modules.profile.menu.midmenu.MidMenuSection
import com.gardator.modules.profile.menu.midmenu.MidMenuSettingsPresenter
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsFragment
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsMapper
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsPresenter
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyFragment
import com.gardator.modules.profile.menu.settingsPrivacy.ProfileMenuSettingsPrivacyPresenter
import com.gardator.modules.profile.middleware.ProfileHeaderEventMiddleware
import com.gardator.modules.profile.middleware.ProfileHeaderNavigationMiddleware
import com.gardator.modules.profile.middleware.ProfileHeaderObserverMiddleware
import com.gardator.modules.profile.middleware.ProfileMenuLogOutMiddleware
import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractor
import com.gardator.modules.profile.playerPreference.interactor.ProfileTimeToPlayPlayerPreferencesInteractor
import com.gardator.modules.profile.playerPreference.middleware.ProfileAddDayToPlayPlayerPrefsEventsMiddleware
import com.gardator.modules.profile.playerPreference.middleware.ProfileAddDayToPlayPlayerPrefsObserverMiddleware
import com.gardator.modules.profile.playerPreference.middleware.ProfileEditPlayerPreferencesEventsMiddleware
import com.gardator.modules.profile.playerPreference.middleware.ProfileEditPlayerPreferencesNavigationMiddleware
import com.gardator.modules.profile.playerPreference.middleware.ProfileEditPlayerPreferencesObserverMiddleware
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesState
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesTimeRangeItem
import com.gardator.modules.profile.playerPreference.presenter.ProfileAddDayToPlayPlayerPreferencesPresenter
import com.gardator.modules.profile.playerPreference.presenter.navigationId
import com.gardator.modules.profile.playerPreference.presenter.ProfileEditPlayerPreferencesPresenter
import com.gardator.modules.profile.playerPreference.view.ProfileAddDayToPlayPlayerPreferencesFragment
import com.gardator.modules.profile.playerPreference.view.ProfileEditPlayerPreferencesFragment
import com.gardator.modules.profile.presenter.ProfileChangePasswordPresenter
import com.gardator.modules.profile.presenter.ProfileEditGenderPresenter
import com.gardator.modules.profile.presenter.ProfileEditPresenter
import com.gardator.modules.profile.presenter.ProfileForceConditionsPresenter
import com.gardator.modules.profile.presenter.ProfileHeaderPresenter
import com.gardator.modules.profile.presenter.ProfileOptionsPresenter
import com.gardator.modules.profile.presenter.ProfilePrivacySettingsPresenter
import com.gardator.modules.profile.presenter.ProfileUserOptionsPresenter
import com.gardator.modules.profile.profile.interactor.ProfileGroupsFetchGroupsInteractor
import com.gardator.modules.profile.profile.middleware.ProfileActivityEventMiddleware
import com.gardator.modules.profile.profile.middleware.ProfileEventMiddleware
import com.gardator.modules.profile.profile.middleware.ProfileMatchesNavigationMiddleware
import com.gardator.modules.profile.profile.middleware.ProfileMatchesObserverMiddleware
import com.gardator.modules.profile.profile.middleware.ProfileMatchesStatsObserverMiddleware
import com.gardator.modules.profile.profile.middleware.ProfileNavigationMiddleware
import com.gardator.modules.profile.profile.middleware.ProfileObserverMiddleware
import com.gardator.modules.profile.profile.middleware.groups.ProfileGroupsEventMiddleware
import com.gardator.modules.profile.profile.middleware.groups.ProfileGroupsNavigationMiddleware
import com.gardator.modules.profile.profile.middleware.groups.ProfileGroupsObserverMiddleware
import com.gardator.modules.profile.profile.middleware.playerPreferences.ProfilePlayerPreferencesEventsMiddleware
import com.gardator.modules.profile.profile.middleware.playerPreferences.ProfilePlayerPreferencesNavigationMiddleware
import com.gardator.modules.profile.profile.middleware.playerPreferences.ProfilePlayerPreferencesObserverMiddleware
import com.gardator.modules.profile.profile.middleware.players.ProfilePlayersNavigationMiddleware
import com.gardator.modules.profile.profile.middleware.players.ProfilePlayersObserverMiddleware
import com.gardator.modules.profile.profile.middleware.tenants.ProfileTenantsNavigationMiddleware
import com.gardator.modules.profile.profile.middleware.tenants.ProfileTenantsObserverMiddleware
import com.gardator.modules.profile.profile.model.ProfileSection
import com.gardator.modules.profile.profile.presenter.ProfileActivityPresenter
import com.gardator.modules.profile.profile.presenter.ProfileGroupsPresenter
import com.gardator.modules.profile.profile.presenter.ProfileMatchesPresenter
import com.gardator.modules.profile.profile.presenter.ProfileMatchesStatsPresenter
import com.gardator.modules.profile.profile.presenter.ProfilePlayerPreferencesPresenter
import com.gardator.modules.profile.profile.presenter.ProfilePlayersPresenter
import com.gardator.modules.profile.profile.presenter.ProfilePresenter
import com.gardator.modules.profile.profile.presenter.ProfileTenantsPresenter
import com.gardator.modules.profile.profile.rankings.middleware.RankingsNavigationMiddleware
import com.gardator.modules.profile.profile.rankings.middleware.RankingsObserverMiddleware
import com.gardator.modules.profile.profile.rankings.presenter.RankingsPresenter
import com.gardator.modules.profile.profile.view.ProfileActivityFragment
import com.gardator.modules.profile.profile.view.ProfileGroupsGridFragment
import com.gardator.modules.profile.profile.view.parent.ProfileParentFragment
import com.gardator.modules.profile.remoteConfig.IProfileRemoteConfigurationProvider
import com.gardator.modules.profile.stats.interactor.ProfileStatsInteractor
import com.gardator.modules.profile.stats.middleware.ProfileStatsEventsMiddleware
import com.gardator.modules.profile.stats.middleware.ProfileStatsObserverMiddleware
import com.gardator.modules.profile.stats.presenter.ProfileStatsPresenter
import com.gardator.modules.profile.stats.view.ProfileStatsFragment
import com.gardator.modules.profile.subscription.middleware.ProfilePremiumSubscriptionEventMiddleware
import com.gardator.modules.profile.subscription.presenter.ProfilePremiumSubscriptionPresenter
import com.gardator.modules.profile.subscription.presenter.mapper.SubscriptionPlanMapper
import com.gardator.modules.profile.subscription.view.ProfilePremiumSubscriptionFragment
import com.gardator.modules.profile.usecase.FetchUserLevelHistoryUseCase
import com.gardator.modules.profile.usecase.SocialNotificationsSettingsUseCase
import com.gardator.modules.profile.view.ProfileChangePasswordFragment
import com.gardator.modules.profile.view.ProfileEditFragment
import com.gardator.modules.profile.view.ProfileEditGenderFragment
import com.gardator.modules.profile.view.ProfileForceConditionsFragment
import com.gardator.modules.profile.view.ProfileOptionsFragment
import com.gardator.modules.profile.view.ProfilePrivacySettingsFragment
import com.gardator.modules.profile.view.ProfileUserOptionsFragment
import com.gardator.mozart.architecture.environment.putEnvironmentValue
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import com.gardator.mozart.architecture.mvi.registerPresenterById
import com.gardator.mozart.architecture.mvi.registerPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.gardator.common_utils.manager.IAppShareManager
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.Context

/**
 * Implements IProfileCoordinator together with the Internal sides of ProfileIntentProvider and
 * ProfileMenuIntentProvider, while the matching External providers are injected. Screens in this
 * module are therefore reached through this object, and screens elsewhere are reached through the
 * injected providers. bioMaxLength, appVersion, buildVersion and the three URLs are plain
 * parameters that only init reads, and storeUrl is kept as a field for premiumSubscription. Every
 * stored field is a val, so the coordinator holds no mutable state of its own, and the methods
 * that build screens create new presenters and fragments on every call.
 */
class ProfileCoordinator(
        private val appEventManager: IAppEventManager,
        private val helpManager: IHelpManager,
        private val locationManager: ILocationManager,
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: ITabBarNavigationManager,
        private val outgoingManager: IOutgoingManager,
        private val shareManager: IAppShareManager,
        private val storage: IKeyValueStorage,
        private val userBoundedStorage: IUserBoundedStorage,
        private val serviceProvider: IServiceProvider,
        private val peopleInteractionsManager: IPeopleInteractionsManager,
        private val intentProvider: ProfileIntentProvider.External,
        private val profileMenuExternalIntentProvider: ProfileMenuIntentProvider.External,
        private val remoteConfiguration: IProfileRemoteConfigurationProvider,
        bioMaxLength: Int,
        appVersion: String,
        buildVersion: String,
        conditionsUrl: String,
        privacyUrl: String,
        cookiesUrl: String,
        private val storeUrl: String
) : IProfileCoordinator,
    ProfileIntentProvider.Internal,
    ProfileMenuIntentProvider.Internal {

    /**
     * Writes into the shared Constants object rather than into this instance. A second coordinator
     * built with other arguments overwrites these values for every reader. conditionsIntent and
     * privacyIntent read the URLs from Constants when they are called, so they see whatever value
     * was written last.
     */
    init {
        Constants.bioMaxLength = bioMaxLength
        Constants.appVersion = appVersion
        Constants.buildVersion = buildVersion
        Constants.conditionsUrl = conditionsUrl
        Constants.privacyUrl = privacyUrl
        Constants.cookiesUrl = cookiesUrl
    }

    /**
     * Returns a new ProfileDeepLinkHandler on every call. The handler receives the coordinator,
     * the navigation manager and the user cache, so the intents it produces come from this
     * object's methods.
     */
    override fun getHandler(): IDeepLinkHandler {
        return ProfileDeepLinkHandler(this, navigationManager, serviceProvider.userServiceCache)
    }

    /**
     * This is a getter with no backing field, so each read constructs a new
     * ProfileAppEventHandler. Two reads never return the same instance.
     */
    override val eventHandler: IAppEventHandler
        get() = ProfileAppEventHandler(this, navigationManager, serviceProvider.authenticationService, serviceProvider.levelService, serviceProvider.userServiceCache)

    /**
     * The profile tab's root screen.
     */
    override fun matchWizardSortBy(): INavigationIntent = mainIntent()

    fun mainIntent(): INavigationIntent {
        // Falls back to User.me when the session observable holds no value. The user read on the
        // next line may still be null, and in that case the profile is built from the id alone.
        val userId = serviceProvider.userServiceCache.observeUserSession().value ?: User.me
        val user = serviceProvider.userServiceCache.user.value
        // The sport is always PADEL here, whereas profileUserIntent forwards the sport chosen by
        // the caller.
        return profileParentIntent(userId, user, SportId.PADEL)
    }

    override fun profileUserIntent(user: User, sportId: SportId?): INavigationIntent {
        // Passes the full user object together with its id. A null sportId is later looked up as
        // PADEL for the sport configuration in profileParentIntent.
        return profileParentIntent(user.id, user, sportId)
    }

    override fun openUserProfile(user: User, sportId: SportId?): INavigationIntent = profileUserIntent(user, sportId)

    override fun openSportProfile(sportId: SportId): INavigationIntent = editPlayerPreferences(sportId)

    /**
     * Passes null as the user, so the interactor starts with the id and nothing else.
     */
    override fun openProfileSummary(userId: Id, sportId: SportId): INavigationIntent = profileParentIntent(userId, null, sportId)

    /**
     * Delegates to advancedStatsIntent, so the result goes through the paywall resolution there
     * instead of opening the profile parent screen.
     */
    override fun openProfileById(userId: Id, sportId: SportId?): INavigationIntent = advancedStatsIntent(userId, sportId)

    override fun openEditProfile(scrollPosition: EditProfileScrollPosition): INavigationIntent = editProfile(scrollPosition)

    /**
     * The callback, which may be null, is forwarded unchanged to the gender editor's presenter.
     */
    override fun openEditProfileWithCallback(profileUpdatedCallback: ((User) -> Unit)?): INavigationIntent =
        profileEditGenderIntent(profileUpdatedCallback)

    override fun openLevelInfo(): INavigationIntent = privacySettingsIntent()

    override fun openSettings(): INavigationIntent = profileMenuSettings()

    override fun openProfileMenu(): INavigationIntent = profileMenu()

    override fun openPhoneValidation(phoneValidatedCallback: PhoneValidatedCallback?): INavigationIntent {
        // One presenter carries three middlewares. Only the navigation middleware receives
        // phoneValidatedCallback, and a null callback is passed through as it is.
        val presenter = PhoneValidationPresenter(serviceProvider.userServiceCache)
            .addMiddleware(PhoneValidationObserverMiddleware(serviceProvider.userServiceCache))
            .addMiddleware(PhoneValidationNavigationMiddleware(this, messageBarManager, navigationManager, phoneValidatedCallback))
            .addMiddleware(PhoneValidationEventsMiddleware(appEventManager))
        // Uses a fixed navigation ID string, so every phone-validation screen opened through this
        // method shares that ID.
        return MVINavigationIntent(presenter, PhoneValidationViewFragment(), "PhoneValidationNavigationID")
    }

    override fun editProfile(): INavigationIntent {
        // Opens the editor at the top. editProfileLocationPosition makes the same call with the
        // location position.
        return editProfile(EditProfileScrollPosition.top)
    }

    fun editProfileLocationPosition(): INavigationIntent {
        return editProfile(EditProfileScrollPosition.location)
    }

    override fun editProfile(scrollPosition: EditProfileScrollPosition): INavigationIntent {
        // The scroll position goes directly into ProfileEditPresenter. The presenter is given both
        // the coordinator, as the internal provider, and the injected external intentProvider.
        val presenter = ProfileEditPresenter(this, intentProvider, appEventManager, messageBarManager,
                navigationManager, serviceProvider.userServiceCache, serviceProvider.profileService, scrollPosition)
        return PresenterNavigationIntent(presenter, ProfileEditFragment())
    }

    fun profileEditGenderIntent(profileUpdatedCallback: ((User) -> Unit)?): INavigationIntent {
        // The optional callback is handed to the presenter. The screen reads the user from the
        // shared user cache instead of taking it as a parameter.
        val presenter = ProfileEditGenderPresenter(messageBarManager, navigationManager, serviceProvider.userServiceCache, profileUpdatedCallback)
        return PresenterNavigationIntent(presenter, ProfileEditGenderFragment())
    }

    fun privacySettingsIntent(): INavigationIntent {
        // The remote flag is read on each call. A changed remote value therefore affects the next
        // privacy screen that is built, not one that is already open.
        val showLinkToPriorityAlertsInPrivacyScreen = remoteConfiguration.showLinkToPriorityAlertsInPrivacyScreen
        val presenter = ProfilePrivacySettingsPresenter(intentProvider, locationManager, messageBarManager, navigationManager, serviceProvider.notificationService, outgoingManager, serviceProvider.tenantServiceCache, serviceProvider.userServiceCache, appEventManager, showLinkToPriorityAlertsInPrivacyScreen)
        return PresenterNavigationIntent(presenter, ProfilePrivacySettingsFragment())
    }

    override fun advancedStatsIntent(userId: Id, sportId: SportId?): INavigationIntent {
        // The stats interactor receives the possibly null sportId as it is. Unlike
        // editPlayerPreferences and profileParentIntent, this method applies no PADEL default.
        val interactor = ProfileStatsInteractor(userId, serviceProvider.levelService, serviceProvider.playerService, serviceProvider.userServiceCache, serviceProvider.matchService, sportId)
        val presenter = ProfileStatsPresenter(interactor, this, intentProvider, navigationManager, serviceProvider.configurationService)
            .addMiddleware(ProfileStatsObserverMiddleware(interactor))
            .addMiddleware(ProfileStatsEventsMiddleware(appEventManager))
        // userId.description serves as the navigation ID, so stats screens for different users
        // carry different IDs.
        val intent = MVINavigationIntent(presenter, ProfileStatsFragment(), userId.description)
        // Callers receive the intent returned by Paywall.resolveIntent for the ProfileAdvancedStats
        // feature, not the stats intent itself.
        return Paywall.resolveIntent(intent, PaywallFeature.ProfileAdvancedStats)
    }

    fun premiumSubscription(): INavigationIntent {
        // storeUrl is the only constructor field that no other method uses. A new
        // SubscriptionPlanMapper is created for each intent.
        val presenter = ProfilePremiumSubscriptionPresenter(outgoingManager, serviceProvider.inAppPurchaseService, SubscriptionPlanMapper(), storeUrl)
            .addMiddleware(ProfilePremiumSubscriptionEventMiddleware(appEventManager))
        return MVINavigationIntent(presenter, ProfilePremiumSubscriptionFragment())
    }

    // ------------------------------------------------------------------------------------------------
    // Player preferences
    // ------------------------------------------------------------------------------------------------

    override fun editPlayerPreferences(sportId: SportId?): INavigationIntent {
        // A null sportId is looked up as PADEL. The configuration may itself be null, which leaves
        // sport null for the interactor. The presenter still receives the original sportId, which
        // may be null.
        val sport = serviceProvider.configurationService.configuration?.configurationForSport(sportId ?: SportId.PADEL)
        val interactor = ProfileEditPlayerPreferenceInteractor(sport, serviceProvider.configurationService, serviceProvider.profileService)
        val presenter = ProfileEditPlayerPreferencesPresenter(sportId, interactor)
            .addMiddleware(ProfileEditPlayerPreferencesObserverMiddleware(interactor))
            .addMiddleware(ProfileEditPlayerPreferencesNavigationMiddleware(this, interactor, messageBarManager, navigationManager))
            .addMiddleware(ProfileEditPlayerPreferencesEventsMiddleware(appEventManager))
        // Uses a fixed navigation ID, so all player-preference editors opened here share it.
        return MVINavigationIntent(presenter, ProfileEditPlayerPreferencesFragment(), "ProfileEditPlayerPreferencesNavigationID")
    }

    override fun addTimeToPlayPreference(sportId: SportId, bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>?): INavigationIntent {
        // Adding passes null as editingDay, which puts the shared builder into add mode. In add
        // mode no day is preselected, every day is enabled, no delete button is shown and the add
        // title is used. bestTimeToPlay may be null in this flow.
        return addDayTimePlayerPreferences(null, sportId, bestTimeToPlay)
    }

    override fun editTimeToPlayPreference(dayOfWeek: DayOfWeek, sportId: SportId, bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>): INavigationIntent {
        // Edit mode preselects the given day and disables every day item. The day's stored ranges
        // drive the initial selection, and the delete button is shown.
        return addDayTimePlayerPreferences(dayOfWeek, sportId, bestTimeToPlay)
    }

    private fun addDayTimePlayerPreferences(editingDay: DayOfWeek?, sportId: SportId, bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>?): INavigationIntent {
        // The interactor owns the existing map of day to ranges, and getTimeRanges reads a day's
        // list from it. The same interactor goes to the presenter and to the observer middleware
        // below.
        val interactor = ProfileTimeToPlayPlayerPreferencesInteractor(bestTimeToPlay, sportId, serviceProvider.profileService)

        // Only edit mode reads the stored ranges. When adding, editingDay is null and so is
        // initialTimeRanges.
        val initialTimeRanges = editingDay?.run { interactor.getTimeRanges(this) }
        // A day with exactly one stored range yields that range. A day with no ranges yields null,
        // and so does add mode, where the size counts as 0 and firstOrNull runs on null. A day
        // with two or more ranges also yields null, for example [09:00–10:00, 18:00–19:00],
        // because such days are shown as specific hours instead.
        val initialSingleTimeRange = if ((initialTimeRanges?.size ?: 0) <= 1) initialTimeRanges?.firstOrNull() else null

        // With several ranges on the day, offer one item per hour of the day
        val items = when {
            (initialTimeRanges?.size ?: 0) > 1 -> {
                (TimeRange.fullDay().from.hour until TimeRange.fullDay().to.hour).map {
                    // Hour h produces Time.of(h) to Time.of(h, 59). contains() compares whole
                    // ranges, so an hour item is marked only when the stored list holds exactly
                    // that range. For example, a stored TimeRange(Time.of(9), Time.of(9, 59))
                    // selects the item for hour 9 and no other item.
                    val from = Time.of(it)
                    val to = Time.of(it, 59)
                    val timeRange = TimeRange(from, to)
                    // These hour items show only the formatted start time as the title and have a
                    // null subtitle. In add mode and for days with at most one range, this list is
                    // empty.
                    ProfileAddDayToPlayPlayerPreferencesTimeRangeItem(
                            data = timeRange,
                            title = timeRange.from.formatTime(),
                            subtitle = null,
                            selected = initialTimeRanges?.contains(timeRange) ?: false)
                }
            }
            else -> emptyList()
        }

        // Creates one item per entry of DayOfWeek.all, in that order. The title is the first
        // character of formattedDay() in upper case, so days that share a first letter show the
        // same letter. Only the edited day is selected, and items are enabled only when adding.
        val dayItems = DayOfWeek.all.map {
            ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem(
                    data = it,
                    title = it.formattedDay().first().toString().uppercase(),
                    selected = it == editingDay,
                    enabled = editingDay == null
            )
        }

        // The four presets are matched against the single stored range with isNear(), not with
        // equality. The last item carries an empty list instead of a range, and it is preselected
        // exactly when the day has more than one range. In that case initialSingleTimeRange is
        // null, so this item is never selected together with a preset.
        val mainItems = listOf(
                ProfileAddDayToPlayPlayerPreferencesTimeRangeItem(TimeRange.fullDay(),
                        Context.getString2(CommonR.string.any_time),
                        TimeRange.fullDay().formatTimeRange(),
                        initialSingleTimeRange?.isNear(TimeRange.fullDay()) ?: false),
                ProfileAddDayToPlayPlayerPreferencesTimeRangeItem(TimeRange.morningRange(),
                        Context.getString2(CommonR.string.general_date_time_morning),
                        TimeRange.morningRange().formatTimeRange(),
                        initialSingleTimeRange?.isNear(TimeRange.morningRange()) ?: false),
                ProfileAddDayToPlayPlayerPreferencesTimeRangeItem(TimeRange.afternoonRange(),
                        Context.getString2(CommonR.string.general_date_time_afternoon),
                        TimeRange.afternoonRange().formatTimeRange(),
                        initialSingleTimeRange?.isNear(TimeRange.afternoonRange()) ?: false),
                ProfileAddDayToPlayPlayerPreferencesTimeRangeItem(TimeRange.eveningRange(),
                        Context.getString2(CommonR.string.general_date_time_evening),
                        TimeRange.eveningRange().formatTimeRange(),
                        initialSingleTimeRange?.isNear(TimeRange.eveningRange()) ?: false),
                ProfileAddDayToPlayPlayerPreferencesTimeRangeItem(emptyList<TimeRange>(),
                        Context.getString2(CommonR.string.general_date_specific_hours),
                        null,
                        (initialTimeRanges?.size ?: 0) > 1))

        // showDeleteButton and the title string both depend only on whether editingDay is null, so the
        // add and edit flows differ only by that argument.
        val state = ProfileAddDayToPlayPlayerPreferencesState(
                daysOfWeek = dayItems,
                showDeleteButton = editingDay != null,
                title = Context.getString2(when (editingDay) {
                    // Any non-null editingDay picks the edit title string, and only null picks the
                    // add title.
                    null -> R.string.profile_add_day_to_play_player_preferences_title
                    else -> R.string.profile_add_day_to_play_player_preferences_edit_title
                }),
                timeOptions = mainItems,
                specificTimeOptions = items)

        // The presenter starts from the state built above and shares the interactor with the
        // observer middleware. That middleware also receives the message bar and the navigation
        // manager.
        val presenter = ProfileAddDayToPlayPlayerPreferencesPresenter(state, interactor)
            .addMiddleware(ProfileAddDayToPlayPlayerPrefsObserverMiddleware(interactor, messageBarManager, navigationManager))
            .addMiddleware(ProfileAddDayToPlayPlayerPrefsEventsMiddleware(appEventManager))
        // navigationId is the top-level value imported from the presenter package, so the add flow
        // and the edit flow share one ID.
        return MVINavigationIntent(presenter, ProfileAddDayToPlayPlayerPreferencesFragment(), navigationId)
    }

    // ------------------------------------------------------------------------------------------------
    // Options
    // ------------------------------------------------------------------------------------------------

    override fun profileMenu(): INavigationIntent {
        // The remote profileMenuV2 flag is read on every call and chooses between the MVI menu and
        // the older ProfileOptionsPresenter screen. The navbar's menu lambda in
        // profileParentIntent calls this method when it runs, so it uses the flag value current at
        // that moment.
        return if (remoteConfiguration.profileMenuV2) {
            // Takes the user observable itself, not its current value. profileMenuEditProfile, by
            // contrast, reads .value once.
            val user = serviceProvider.userServiceCache.user
            val fragment = ProfileMenuFragment()
            val presenter = ProfileMenuPresenter(serviceProvider.userServiceCache, ProfileMenuMapping())
            .addMiddleware(ProfileMenuNavigationMiddleware(serviceProvider.userServiceCache, this, profileMenuExternalIntentProvider, navigationManager, shareManager, helpManager))
            .addMiddleware(ProfileMenuObserverMiddleware(user))
            .addMiddleware(ProfileMenuLogOutMiddleware("ProfileMenuNavigationID", serviceProvider.authenticationService, navigationManager, appEventManager))
            // ProfileMenuLogOutMiddleware above receives the same ID string. Changing one copy
            // without the other makes the two values differ.
            MVINavigationIntent(presenter, fragment, "ProfileMenuNavigationID")
        } else {
            // referalProgramVisible is read from remote configuration each time the older options
            // screen is built.
            val referalProgramVisible = remoteConfiguration.referalProgramVisible
            val presenter = ProfileOptionsPresenter(this, appEventManager, helpManager, messageBarManager, navigationManager, serviceProvider.authenticationService, serviceProvider.chatService, serviceProvider.configurationService, serviceProvider.debtService, serviceProvider.levelService, serviceProvider.userServiceCache, referalProgramVisible, shareManager)
            // The older screen is registered under its own "profile-options" navigation ID,
            // separate from the V2 menu's ID.
            PresenterNavigationIntent(presenter, ProfileOptionsFragment(), "profile-options")
        }
    }

    // Intents the older options screen (ProfileOptionsPresenter) opens
    fun userMatchesIntent(): INavigationIntent? = intentProvider.matchesIntent()
    /**
     * Returns intentProvider.matchesIntent(), the same call userMatchesIntent makes. Each
     * forwarder in this group returns null whenever the provider does.
     */
    fun matchesIntent(): INavigationIntent? = intentProvider.matchesIntent()
    fun favoritesIntent(): INavigationIntent? = intentProvider.favoritesIntent()
    fun paymentMethodsIntent(): INavigationIntent? = intentProvider.paymentMethodsIntent()
    fun paymentDebtListIntent(): INavigationIntent? = intentProvider.paymentDebtListIntent()
    fun membershipsIntent(): INavigationIntent? = intentProvider.membershipsIntent()
    /**
     * Reads the URL from Constants at call time, as written in init. privacyIntent does the same
     * with privacyUrl.
     */
    fun conditionsIntent(): INavigationIntent? = intentProvider.openWebUrl(Constants.conditionsUrl)
    fun privacyIntent(): INavigationIntent? = intentProvider.openWebUrl(Constants.privacyUrl)
    fun chatsIntent(): INavigationIntent? = intentProvider.chatsIntent()
    fun tournamentsIntent(): INavigationIntent? = intentProvider.tournamentsIntent()
    fun reservationsIntent(): INavigationIntent? = intentProvider.reservationsIntent()
    fun tenantsIntent(): INavigationIntent? = intentProvider.tenantsIntent()
    fun suggestTenant(): INavigationIntent? = intentProvider.suggestTenantIntent()
    fun voucherListIntent(): INavigationIntent? = intentProvider.voucherListIntent()
    fun voucherInviteFriendsIntent(): INavigationIntent? = intentProvider.voucherInviteFriendsIntent()

    /**
     * Shared builder for plain mid menus. The presenter takes the title and sections, and
     * MidMenuNavigationMiddleware receives only the navigation manager. profileMenuActivity,
     * profileMenuPayments and profileMenuSettingsSecurity use this builder, while
     * profileMenuSettings builds its own menu around MidMenuSettingsPresenter.
     */
    fun profileMidMenu(title: String, sections: List<MidMenuSection>): INavigationIntent {
        val presenter = MidMenuPresenter(
                title = title,
                sections = sections
        )
            .addMiddleware(MidMenuNavigationMiddleware(
                navigationManager = navigationManager
        ))
        return MVINavigationIntent(presenter, MidMenuFragment())
    }

    override fun profileMenuEditProfile(): INavigationIntent {
        // One local ID is shared by the navigation middleware and the intent, so the two always
        // match.
        val navigationId = "ProfileMenuEditProfileNavigationID"
        val fragment = ProfileMenuEditProfileFragment()
        // userServiceCache.user.value is read once here. The navigation middleware therefore gets
        // the user as it stood when the intent was built, and that value may be null.
        val presenter = ProfileMenuEditProfilePresenter(serviceProvider.userServiceCache, serviceProvider.profileService)
            .addMiddleware(ProfileMenuEditProfileNavMiddleware(navigationId, serviceProvider.userServiceCache.user.value, profileMenuExternalIntentProvider, this, messageBarManager, navigationManager))
            .addMiddleware(ProfileMenuEditProfileEventsMiddleware(appEventManager))
        return MVINavigationIntent(presenter, fragment, navigationId)
    }

    override fun profileMenuActivity(): INavigationIntent {
        // Each item's intent is a lambda, so its target is built only when the lambda is invoked,
        // not while the menu is assembled. Four of the five targets return nullable intents
        // because they forward provider results.
        val items = listOf(
            MidMenuItem(
                icon = GardatorIcon.sportsclubsPlay24,
                name = Context.getString2(R.string.profile_menu_matches_item),
                intent =  {
                    profileMenuActivityMatches()
                }
            ),
            MidMenuItem(
                icon = GardatorIcon.sportsclubsClasses24,
                name = Context.getString2(R.string.profile_menu_classes_item),
                intent =  {
                    profileMenuActivityClasses()
                }
            ),
            MidMenuItem(
                icon = GardatorIcon.sportsclubsTournaments24,
                name = Context.getString2(R.string.profile_menu_competitions_item),
                intent =  {
                    profileMenuActivityCompetitions()
                }
            ),
            MidMenuItem(
                icon = GardatorIcon.interfaceUserGroup24,
                name = Context.getString2(R.string.profile_menu_groups_item),
                intent =  {
                    profileMenuActivityGroups()
                }
            ),
            MidMenuItem(
                icon = GardatorIcon.sportsclubsClub24,
                name = Context.getString2(R.string.profile_menu_fav_clubs_item),
                intent =  {
                    profileMenuActivityTenants()
                }
            )
        )
        // All five items go into a single section without a section title.
        return profileMidMenu(
                title = Context.getString2(R.string.profile_menu_activity_title),
                sections = listOf(MidMenuSection(items = items))
        )
    }

    fun profileMenuActivityMatches(): INavigationIntent? {
        return intentProvider.matchesIntent()
    }

    /**
     * Returns the external menu provider's openMenuHelp intent unchanged, or null if the provider
     * gives null.
     */
    fun profileMenuActivityClasses(): INavigationIntent? {
        return profileMenuExternalIntentProvider.openMenuHelp()
    }

    /**
     * Returns the external menu provider's openMenuHome intent unchanged.
     */
    fun profileMenuActivityCompetitions(): INavigationIntent? {
        return profileMenuExternalIntentProvider.openMenuHome()
    }

    /**
     * Delegates to profileAllGroups, which builds a new groups grid screen on each call, so this
     * target is never null.
     */
    fun profileMenuActivityGroups(): INavigationIntent {
        return profileAllGroups()
    }

    fun profileMenuActivityTenants(): INavigationIntent? {
        return intentProvider.favoritesIntent()
    }

    override fun profileMenuPayments(isPremiumUser: Boolean): INavigationIntent {
        // Uses mutableListOf so the premium item can be inserted after the list is built.
        val items = mutableListOf(
            MidMenuItem(
                icon = GardatorIcon.interfaceCard24,
                name = Context.getString2(R.string.profile_menu_pay_methods_item),
                intent =  {
                    profileMenuPaymentsMethods()
                }
            ),
            MidMenuItem(
                icon = GardatorIcon.interfaceConcept24,
                name = Context.getString2(R.string.profile_menu_transactions_item),
                intent =  {
                    profileMenuPaymentsTransactions()
                }
            ),
            MidMenuItem(
                icon = GardatorIcon.sportsclubsClub24,
                name = Context.getString2(R.string.profile_menu_memberships_item),
                intent =  {
                    profileMenuPaymentsMemberships()
                }
            )
        )
        // Inserting at index 2 places the premium item after methods and transactions. A premium
        // user therefore sees methods, transactions, premium plan and memberships, while other
        // users see only the three base items.
        if (isPremiumUser) {
            items.add(
                2,
                MidMenuItem(
                    icon = GardatorIcon.brandGardatorPremium24,
                    name = Context.getString2(R.string.profile_menu_premium_plan_item),
                    intent =  {
                        profileMenuPaymentsPremiumPlanDetails()
                    }
                )
            )
        }
        return profileMidMenu(
            title = Context.getString2(R.string.profile_menu_payments_title),
            sections = listOf(MidMenuSection(items = items))
        )
    }

    fun profileMenuPaymentsMethods(): INavigationIntent? {
        return intentProvider.paymentMethodsIntent()
    }

    fun profileMenuPaymentsTransactions(): INavigationIntent? {
        return intentProvider.paymentDebtListIntent()
    }

    /**
     * The only payments entry that builds a screen of this module instead of forwarding an
     * intentProvider result, so it never yields null.
     */
    fun profileMenuPaymentsPremiumPlanDetails(): INavigationIntent {
        return premiumSubscription()
    }

    fun profileMenuPaymentsMemberships(): INavigationIntent? {
        return intentProvider.membershipsIntent()
    }

    override fun profileMenuSettings(): INavigationIntent {
        // The three setting items form the first section, which has no title.
        val settingItems = listOf(
            MidMenuItem(
                icon = GardatorIcon.actionsShow24,
                name = Context.getString2(R.string.profile_menu_settings_privacy_item),
                intent =  {
                    profileMenuSettingsPrivacy()
                }
            ),
            MidMenuItem(
                icon = GardatorIcon.actionsNotification24,
                name = Context.getString2(R.string.profile_menu_settings_notifications_item),
                intent =  {
                    profileMenuSettingsNotifications()
                }
            ),
            MidMenuItem(
                icon = GardatorIcon.actionsLock24,
                name = Context.getString2(R.string.profile_menu_settings_security_item),
                intent =  {
                    profileMenuSettingsSecurity()
                }
            )
        )
        // Two sections are built: the setting items, then a titled section holding only
        // MidMenuItemDelete. Unlike profileMidMenu, this uses MidMenuSettingsPresenter, which also
        // receives the message bar, the navigation manager and the user cache.
        val presenter = MidMenuSettingsPresenter(
                title = Context.getString2(R.string.profile_menu_settings_title),
                sections = listOf(
                        MidMenuSection(items = settingItems),
                        MidMenuSection(
                                sectionTitle = Context.getString2(R.string.profile_menu_settings_section_title),
                                items = listOf(MidMenuItemDelete())
                        )
                ),
                messageBarManager = messageBarManager,
                navigationManager = navigationManager,
                userService = serviceProvider.userServiceCache
        )
            .addMiddleware(MidMenuNavigationMiddleware(
                navigationManager = navigationManager
        ))
        return MVINavigationIntent(presenter, MidMenuFragment())
    }

    fun profileMenuSettingsPrivacy(): INavigationIntent {
        // The use case and its mapper are created on each call, so the privacy screen and the
        // notifications screen each hold their own instances. Only the presenter receives the
        // location and outgoing managers.
        val presenter = ProfileMenuSettingsPrivacyPresenter(
            userService = serviceProvider.userServiceCache,
            socialNotificationsSettingsUseCase = SocialNotificationsSettingsUseCase(
                serviceProvider.notificationService, ProfileMenuSettingsNotificationsMapper()
            ),
            locationManager = locationManager,
            outgoingManager = outgoingManager,
            messageBarManager = messageBarManager
        )
            .addMiddleware(ProfileMenuSettingsPrivacyNavigationMiddleware(
            intentProvider = intentProvider,
            navigationManager = navigationManager
        ))
        return MVINavigationIntent(presenter, ProfileMenuSettingsPrivacyFragment())
    }

    fun profileMenuSettingsNotifications(): INavigationIntent {
        // Builds two separate ProfileMenuSettingsNotificationsMapper instances, one inside the use
        // case and one passed as mapper. The navigation middleware also receives the user cache,
        // unlike the privacy screen's middleware.
        val presenter = ProfileMenuSettingsNotificationsPresenter(
            socialNotificationsSettingsUseCase = SocialNotificationsSettingsUseCase(
                serviceProvider.notificationService,
                ProfileMenuSettingsNotificationsMapper()
            ),
            tenantService = serviceProvider.tenantServiceCache,
            userService = serviceProvider.userServiceCache,
            messageBarManager = messageBarManager,
            mapper = ProfileMenuSettingsNotificationsMapper()
        )
            .addMiddleware(ProfileMenuSettingNotificationNavigationMiddleware(
            intentProvider = intentProvider,
            navigationManager = navigationManager,
            userService = serviceProvider.userServiceCache
        ))
        return MVINavigationIntent(presenter, ProfileMenuSettingsNotificationsFragment())
    }

    fun profileMenuSettingsSecurity(): INavigationIntent {
        // A single item whose lambda opens profileChangePassword when it is invoked.
        val loginSecurityItems = listOf(
            MidMenuItem(
                icon = GardatorIcon.actionsLock24,
                name = Context.getString2(R.string.profile_menu_settings_security_change_password),
                intent = {
                    profileChangePassword()
                }
            )
        )
        // The security item's string is reused as this screen's title, and a separate string
        // titles its only section.
        return profileMidMenu(
                title = Context.getString2(R.string.profile_menu_settings_security_item),
                sections = listOf(
                        MidMenuSection(
                                sectionTitle = Context.getString2(R.string.profile_menu_settings_security_login_security),
                                items = loginSecurityItems
                        )
                )
        )
    }

    override fun profileUserOptions(interactor: ProfileInteractor): INavigationIntent {
        // Receives the caller's ProfileInteractor instead of building one, so this screen shares
        // that interactor's state with the caller.
        val presenter = ProfileUserOptionsPresenter(interactor, this, appEventManager, navigationManager, messageBarManager, shareManager)
        return PresenterNavigationIntent(presenter, ProfileUserOptionsFragment())
    }

    override fun profileReportUser(menuOptions: List<IBottomMenuItem>): INavigationIntent {
        // The fragment is created first because BottomMenuNavigator takes it as its view, and the
        // same instance goes into the intent.
        val fragment = BottomMenuFragment()
        // With showCloseIcon set to false, the sheet shows no close icon.
        val presenter = BottomMenuPresenter(
            menuItems = menuOptions,
            title = Context.getString2(R.string.profile_option_report_title),
            subtitle = Context.getString2(R.string.profile_options_report_secondary_description),
            showCloseIcon = false
        )
            .addMiddleware(BottomMenuNavigator(
            view = fragment,
            navigationManager = navigationManager
        ))
        return MVINavigationIntent(presenter, fragment)
    }

    /**
     * A plain bottom sheet of the given items, with no title; the navigator closes it.
     */
    override fun profileMenuItems(items: List<IBottomMenuItem>): INavigationIntent {
        // As in profileReportUser, the single fragment instance serves both as the navigator's
        // view and as the intent's fragment.
        val fragment = BottomMenuFragment()
        val presenter = BottomMenuPresenter(menuItems = items, title = "")
            .addMiddleware(BottomMenuNavigator(view = fragment, navigationManager = navigationManager))
        return MVINavigationIntent(presenter, fragment)
    }

    override fun profileReportUserReasonOther(feedbackCallback: ((text: String) -> Unit)?): INavigationIntent {
        // feedbackCallback may be null and is passed through unchanged. The intent uses the fixed
        // ID string given on the return line.
        val fragment = BottomTextFieldFragment()
        val presenter = BottomTextFieldPresenter(
            title = Context.getString2(R.string.profile_option_report_dialog_title),
            subtitle = Context.getString2(R.string.profile_option_report_dialog_message),
            hint = Context.getString2(R.string.profile_options_report_other_reason_hint),
            doneButtonText = Context.getString2(R.string.profile_options_report_other_reason_send),
            showCloseIcon = false,
            callback = feedbackCallback
        )
            .addMiddleware(BottomTextFieldNavigationMiddleware(
            navigationManager = navigationManager
        ))
        return MVINavigationIntent(presenter, fragment, "BottomTextFiledNavigationID")
    }

    override fun profileChangePassword(): INavigationIntent {
        val presenter = ProfileChangePasswordPresenter(messageBarManager, serviceProvider.userServiceCache)
        return PresenterNavigationIntent(presenter, ProfileChangePasswordFragment())
    }

    override fun forceConditionsIntent(): INavigationIntent {
        // Receives the coordinator as its internal provider, along with the authentication service
        // and the user cache.
        val presenter = ProfileForceConditionsPresenter(this, messageBarManager, navigationManager, serviceProvider.authenticationService, serviceProvider.userServiceCache)
        return PresenterNavigationIntent(presenter, ProfileForceConditionsFragment())
    }

    override fun profileAllGroups(): INavigationIntent {
        val interactor = ProfileGroupsFetchGroupsInteractor(User.me, serviceProvider.groupsService)
        // The observer gets a new ThreadMutableLiveData(null). The groups presenter in the
        // activity section observes interactor.getSelectedSport() instead.
        val presenter = ProfileGroupsPresenter(serviceProvider.groupsService)
            .addMiddleware(ProfileGroupsObserverMiddleware(ThreadMutableLiveData(null)))
            .addMiddleware(ProfileGroupsNavigationMiddleware(this, intentProvider, navigationManager))
            .addMiddleware(ProfileGroupsEventMiddleware(appEventManager))
        return MVINavigationIntent(presenter, ProfileGroupsGridFragment())
    }


    // ------------------------------------------------------------------------------------------------
    // Private - Profile
    // ------------------------------------------------------------------------------------------------

    private fun profileParentIntent(userId: Id, user: User?, sportId: SportId?, section: ProfileSection? = null): INavigationIntent {
        // As in editPlayerPreferences, a null sportId is looked up as PADEL, and a missing
        // configuration leaves sport null.
        val sport = serviceProvider.configurationService.configuration?.configurationForSport(sportId ?: SportId.PADEL)
        // configKey is split on commas into a list, so "a,b" becomes ["a", "b"]. This single
        // interactor is shared by the parent, header and activity presenters built below, so they
        // all read and change the same profile state.
        val interactor = ProfileInteractor(userId, user, sport, serviceProvider.configurationService, serviceProvider.levelService, serviceProvider.matchService, serviceProvider.peopleServiceCache, peopleInteractionsManager, serviceProvider.profileService, serviceProvider.rankingService, serviceProvider.tenantServiceCache, serviceProvider.userServiceCache, remoteConfiguration.configKey.split(","))
        val fragment = ProfileParentFragment()
        // The navigation middleware receives the parent fragment and the value of
        // interactor.currentUserId at the moment the intent is built.
        val presenter = ProfilePresenter(ProfileInteractorReloadUserDataUseCase(interactor))
            .addMiddleware(ProfileNavigationMiddleware(fragment, interactor.currentUserId, intentProvider, this, navigationManager, shareManager))
            .addMiddleware(ProfileObserverMiddleware(interactor, InboxCommunicator(serviceProvider.userServiceCache, serviceProvider.chatService, serviceProvider.notificationService)))
            .addMiddleware(ProfileEventMiddleware(interactor, appEventManager))

        // The header presenter gets the same interactor and its own observer, navigation and event
        // middlewares. The navigation middleware receives the coordinator in two parameter
        // positions.
        val headerPresenter = ProfileHeaderPresenter(userId, interactor, messageBarManager, navigationManager)
            .addMiddleware(ProfileHeaderObserverMiddleware(interactor, messageBarManager))
            .addMiddleware(ProfileHeaderNavigationMiddleware(interactor, intentProvider, this, this, messageBarManager, navigationManager))
            .addMiddleware(ProfileHeaderEventMiddleware(interactor, appEventManager))

        // isOwnProfile() is evaluated once at this point. The feed intent must not be null,
        // because its fragment is taken with !! below, and a null value would throw
        // NullPointerException.
        val feedIntent = intentProvider.socialFeedIntent(userId, interactor.isOwnProfile())
        // Builds the activity child screen on the same interactor.
        val activityIntent = profileActivityIntent(interactor)

        // The header presenter is registered against R.id.profile_header_container. The activity
        // fragment, the feed fragment and the navbar presenter are stored as environment values
        // under the keys activityView, feedView and profileNavBarView.
        val parentIntent = MVINavigationIntent(presenter, fragment)
                .registerPresenterById(R.id.profile_header_container, headerPresenter)
                .putEnvironmentValue("activityView", activityIntent.fragment)
        // The navbar gets its own InboxCommunicator, separate from the one inside
        // ProfileObserverMiddleware. Both navbar lambdas run only when invoked, so openInvites and
        // profileMenu are called at that time.
        return parentIntent.putEnvironmentValue("feedView", feedIntent!!.fragment)
            .putEnvironmentValue("profileNavBarView", NavbarPresenter(NavbarPlacement.profile)
                .addMiddleware(NavbarInboxMiddleware(InboxCommunicator(serviceProvider.userServiceCache, serviceProvider.chatService, serviceProvider.notificationService)))
                .addMiddleware(NavbarNavigationMiddleware(navigationManager, inboxIntent = { intentProvider.openInvites() }, menuIntent = { profileMenu() })))
    }

    private fun profileActivityIntent(interactor: ProfileInteractor): INavigationIntent {
        // No badges section: the profile service has no achievement calls to fill it.
        val presenter = ProfileActivityPresenter(interactor, false)
            .addMiddleware(ProfileActivityEventMiddleware(interactor, appEventManager))

        // The level upgrade prompt control is backed by userBoundedStorage, while the chart's
        // tutorial controls below use the plain key-value storage.
        val levelPresenter = ProfileLevelSectionPresenter(interactor, serviceProvider.levelService)
            .addMiddleware(ProfileLevelSectionObserverMiddleware(interactor))
            .addMiddleware(ProfileLevelSectionNavigationMiddleware(interactor, LevelUpgradeInteractor(serviceProvider.levelService), LevelUpgradePromptDisplayControl(userBoundedStorage), intentProvider, navigationManager))
            .addMiddleware(ProfileLevelSectionEventsMiddleware(appEventManager, interactor))

        // progressInteractor is a second interactor, seeded with the current user id and the
        // selected sport read at this moment. The chart's middlewares use it, and the observer
        // middleware also receives the shared interactor.
        val progressInteractor = ProfileLevelProgressInteractor(interactor.currentUserId, interactor.getSelectedSport(), serviceProvider.matchService, serviceProvider.userServiceCache, FetchUserLevelHistoryUseCase(serviceProvider.levelService))
        // getLevel() and getUser() are read when the presenter is built, so both tutorial controls
        // see the values from that moment. The last argument is isOwnProfile(), evaluated now.
        val levelChartPresenter = ProfileLevelChartPresenter(
                progressInteractor,
                ProfileLevelProgressionTapTutorialDisplayControl(storage, interactor.getLevel()),
                ProfileLevelProgressionZoomTutorialDisplayControl(storage, interactor.getLevel(), interactor.getUser()),
                interactor.isOwnProfile()
        )
            .addMiddleware(ProfileLevelChartObserverMiddleware(interactor, progressInteractor))
            .addMiddleware(ProfileLevelChartNavigationMiddleware(progressInteractor, intentProvider, navigationManager, null))
            .addMiddleware(ProfileLevelChartEventMiddleware(progressInteractor, appEventManager))

        // Matches presenter and both of its middlewares share the interactor. The navigation
        // middleware also receives the coordinator and the share manager.
        val profileMatchesPresenter = ProfileMatchesPresenter(interactor, serviceProvider.configurationService)
            .addMiddleware(ProfileMatchesObserverMiddleware(interactor))
            .addMiddleware(ProfileMatchesNavigationMiddleware(interactor, this, intentProvider, navigationManager, shareManager))

        val profileMatchStatsPresenter = ProfileMatchesStatsPresenter(interactor)
            .addMiddleware(ProfileMatchesStatsObserverMiddleware(interactor))

        val rankingsPresenter = RankingsPresenter(interactor, SponsorHelperFactory.create())
            .addMiddleware(RankingsNavigationMiddleware(interactor, navigationManager, intentProvider))
            .addMiddleware(RankingsObserverMiddleware(interactor))

        val tenantsPresenter = ProfileTenantsPresenter(interactor)
            .addMiddleware(ProfileTenantsObserverMiddleware(interactor))
            .addMiddleware(ProfileTenantsNavigationMiddleware(interactor, intentProvider, navigationManager))

        // getFrequentUsers() and getLevels() are called once here, and their results are handed to
        // the observer middleware.
        val playersPresenter = ProfilePlayersPresenter(interactor)
            .addMiddleware(ProfilePlayersObserverMiddleware(interactor.getFrequentUsers(), interactor.getLevels()))
            .addMiddleware(ProfilePlayersNavigationMiddleware(interactor, this, navigationManager))

        // getPreferences() is called once for each consumer. The navigation middleware instead
        // gets a lambda for the sport id, so it reads interactor.sportId when the lambda runs, not
        // now.
        val playerPreferencesPresenter = ProfilePlayerPreferencesPresenter(interactor.getPreferences(), interactor.isOwnProfile(), interactor.getUser())
            .addMiddleware(ProfilePlayerPreferencesObserverMiddleware(interactor.getPreferences()))
            .addMiddleware(ProfilePlayerPreferencesNavigationMiddleware(interactor.getPreferences(), { interactor.sportId }, this, messageBarManager, navigationManager))
            .addMiddleware(ProfilePlayerPreferencesEventsMiddleware(appEventManager))

        val groupsInteractor = ProfileGroupsFetchGroupsInteractor(interactor.currentUserId, serviceProvider.groupsService, 10)
        // Observes interactor.getSelectedSport(), whereas profileAllGroups starts its observer
        // from empty live data.
        val groupsPresenter = ProfileGroupsPresenter(serviceProvider.groupsService)
            .addMiddleware(ProfileGroupsObserverMiddleware(interactor.getSelectedSport()))
            .addMiddleware(ProfileGroupsNavigationMiddleware(this, intentProvider, navigationManager))
            .addMiddleware(ProfileGroupsEventMiddleware(appEventManager))

        // Child presenters are registered under string keys on the activity intent. The groups
        // child is added only for the user's own profile, in the return expression below.
        val intent = MVINavigationIntent(presenter, ProfileActivityFragment())
                .registerPresenter("ProfileLevelSectionChildView", levelPresenter)
                .registerPresenter("ProfileLevelChartViewChild", levelChartPresenter)
                .registerPresenter("ProfileMatchesChild", profileMatchesPresenter)
                .registerPresenter("ProfilePlayerPreferencesChild", playerPreferencesPresenter)
                .registerPresenter("ProfileRankingsChild", rankingsPresenter)
                .registerPresenter("ProfileTenantsChild", tenantsPresenter)
                .registerPresenter("ProfileMatchesStatsViewID", profileMatchStatsPresenter)
                .registerPresenter("ProfilePlayersChild", playersPresenter)
        // Groups are only shown on the user's own profile
        return if (interactor.isOwnProfile()) intent.registerPresenter("ProfileGroupsChild", groupsPresenter) else intent
    }
}
