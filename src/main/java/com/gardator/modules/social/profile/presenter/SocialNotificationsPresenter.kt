/*
 * Shows a paged list of social notifications, split into unseen and seen groups, and sends each
 * tap to the matching screen. A PaginatorQueue loads pages of 30 from the notification service,
 * using the last loaded id as the cursor. hiddenIds and openedIds add local deletions and reads on
 * top of the loaded items without fetching again. Every state change goes through updateView,
 * which picks the loading, empty or loaded state and may start a location prompt. onViewAttached
 * starts the first load, onResume subscribes to unread chat counts, and onPause reports unseen ids
 * and drops the subscriptions.
 */
package com.gardator.modules.social.profile.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import com.dalsatia.model.generic.Id
import com.dalsatia.model.social.SocialFeedFetchName
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.social.SocialNotificationType
import com.dalsatia.model.people.User
import com.dalsatia.service.IChatService
import com.dalsatia.service.INotificationService
import com.dalsatia.service.IProfileService
import com.dalsatia.service.ISocialService
import com.dalsatia.service.ITenantService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.NotificationsPaginationOptions
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.profile.view.ISocialNotificationView
import com.gardator.modules.social.profile.view.SocialNotificationItem
import com.gardator.modules.social.profile.view.SocialNotificationItemType
import com.gardator.modules.social.profile.view.SocialNotificationUserItem
import com.gardator.modules.social.profile.view.SocialNotificationsState
import com.gardator.modules.social.remoteConfig.ISocialRemoteConfigurationProvider
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.daysBetween
import java.util.Date
import com.gardator.modules.social.extension.view

/**
 * fromNotification is a var because maybeShowLocationPrompt clears it once its conditions pass, so
 * the prompt check succeeds at most once until a new presenter is built.
 */
class SocialNotificationsPresenter(
    private val internalIntentProvider: SocialIntentProvider.Internal,
    private val externalIntentProvider: SocialIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val chatService: IChatService,
    private val notificationService: INotificationService,
    private val profileService: IProfileService,
    private val socialService: ISocialService,
    private val tenantService: ITenantService,
    private val userService: IUserService,
    private val remoteConfig: ISocialRemoteConfigurationProvider,
    private val storage: IKeyValueStorage,
    private var fromNotification: Boolean = false,
    private val isEmbeddedView: Boolean = false
) : Presenter<ISocialNotificationView>() {

    //region Properties
    private var totalCount: Int = 0
    /**
     * Holds the unread-count subscription; onPause disposes it and onResume subscribes again,
     * which keeps observers from piling up across resumes.
     */
    private val disposal = Disposal()
    /**
     * Ids removed locally by delete or the options screen; the paginator still holds these items,
     * and only visibleNotifications filters them out.
     */
    private val hiddenIds = mutableListOf<Id>()
    /**
     * Ids opened in this session, so items render as read right away, before the server reflects
     * markAsRead.
     */
    private val openedIds = mutableListOf<Id>()
    /**
     * Page 0 sends no cursor; later pages pass the id of the last item loaded so far, hidden ones
     * included. The date and item-list arguments are ignored.
     */
    private val paginator: PaginatorQueue<SocialNotification> = PaginatorQueue<SocialNotification>(30) { page: Int, size: Int, _: java.util.Date, _: List<SocialNotification>? ->
        val options = NotificationsPaginationOptions()
            .withSize(size)
            .withLastId(if (page == 0) null else paginator.items.lastOrNull()?.id)
        notificationService.fetchPage(options)
    }

    /**
     * Null when there is no session, and then observeUnreadCount, openActivity's fallback and
     * fetchUserAddress do nothing.
     */
    private val currentUserId: Id? get() = userService.observeUserSession().value
    /**
     * Recomputed on every access, so it always reflects the current paginator items minus
     * hiddenIds.
     */
    private val visibleNotifications get() = paginator.items.filter { it.id !in hiddenIds }
    //endregion

    //region Extensions
    private fun User.toUserItem() = SocialNotificationUserItem(
        id = id.value,
        name = fullName,
        picture = picture
    )

    /**
     * isRead combines the server flag with local openedIds; a null type becomes an empty raw
     * value. matchCreatedByUser is true only when creatorId is non-null and equals the extras'
     * match creator id.
     */
    private fun SocialNotification.toUserItem() = SocialNotificationItem(
        data = this,
        id = id.value,
        mainActivityId = mainActivityId,
        created = created,
        isRead = isRead || openedIds.contains(id),
        isSeen = isSeen,
        type = SocialNotificationItemType.fromRawValue(type?.rawValue.orEmpty()),
        actors = actors.map { it.toUserItem() },
        priorityAlertName = extras?.alertName,
        matchCreatedByUser = (creatorId != null && creatorId == extras?.matchCreatorId)
    )
    //endregion

    //region Actions
    private fun observeUnreadCount() {
        // Without a user there is nothing to observe, so totalCount keeps its last value.
        val userId = currentUserId
        if (userId == null) return

        // Each successful emission replaces totalCount and re-renders; null results and failures
        // leave it unchanged.
        chatService.observeUnreadThreads(userId).observe { result ->
            result?.onSuccess {
                totalCount = it
                updateView()
            }
        }.addTo(disposal)
    }

    private fun openActivity(notification: SocialNotification) {
        // Feed owner is the notification's creator, else the current user; with neither, nothing
        // happens. A missing mainActivityId also aborts, and a missing visibility falls back to
        // TIMELINE.
        val userId = notification.creatorId?.let { Id(it) } ?: currentUserId ?: return
        val mainActivityId = notification.mainActivityId?.let { Id(it) } ?: return
        val activityFetchName = notification.visibility?.toSocialFeedFetchName() ?: SocialFeedFetchName.TIMELINE
        socialService.fetchUserFeed(mainActivityId, activityFetchName, userId).onFulfilled {
            // A null post means nothing to show, so no navigation.
            if (it == null) return@onFulfilled
            navigationManager.show(internalIntentProvider.detailPostIntent(it))
        }
    }

    private fun openGroup(item: SocialNotificationItem) {
        // Like the other open helpers, this returns without feedback if the data, extras field or
        // intent is missing.
        val notification = item.data as? SocialNotification ?: return
        val groupId = notification.extras?.groupId ?: return
        val intent = externalIntentProvider.groupDetailIntent(groupId) ?: return
        navigationManager.show(intent)
    }

    private fun openMatch(item: SocialNotificationItem) {
        val notification = item.data as? SocialNotification ?: return
        val matchId = notification.extras?.matchId ?: return

        val intent = externalIntentProvider.matchDetailIntent(matchId) ?: return
        navigationManager.show(intent)
    }

    private fun openTenantSchedule(item: SocialNotificationItem) {
        val notification = item.data as? SocialNotification ?: return
        val tenantId = notification.extras?.tenantId ?: return
        val sportId = notification.extras?.sportId ?: return
        val startDate = notification.extras?.startDate ?: return

        // The intent is built from the fetched tenant plus the sport and start date taken from the
        // notification extras.
        tenantService.fetchTenant(tenantId).onFulfilled {
            val intent = externalIntentProvider.courtBookingIntent(it, sportId, startDate) ?: return@onFulfilled
            navigationManager.show(intent)
        }
    }

    private fun openUserProfile(user: User) {
        val intent = externalIntentProvider.userProfileIntent(user = user, sportId = null) ?: return
        navigationManager.show(intent)
    }

    private fun openNotificationsHome() {
        val intent = externalIntentProvider.notificationsIntent() ?: return
        navigationManager.show(intent)
    }

    private fun showLocationPrompt() {
        // Stamped before showing, so the one-day gate in maybeShowLocationPrompt counts from this
        // moment. Finishing the add-location flow opens notifications home.
        storage.dateNotificationsLocationPrompted = Date()
        val intent = internalIntentProvider.addLocationIntent {
            openNotificationsHome()
        }
        navigationManager.show(intent, NavigationAnimation.floatingBottom)
    }

    private fun fetchUserAddress() {
        val userId = currentUserId ?: return
        // The prompt is shown when no profile comes back or the fetch fails; an existing profile
        // shows nothing.
        profileService.fetchProfileById(userId).onFulfilled { address ->
            if (address == null) showLocationPrompt()
        }.fail { showLocationPrompt() }
    }

    private fun maybeShowLocationPrompt() {
        // All must hold: the remote flag, arrival from a notification, a shareMatch newest visible
        // item, and the not-show-again flag null or false. first() needs a non-empty list;
        // updateView only calls this after both empty-list branches.
        val canShow = remoteConfig.isLocationPromptEnabled() &&
                fromNotification &&
                visibleNotifications.first().type == SocialNotificationType.shareMatch &&
                (storage.notificationsLocationNotShowAgain == null || storage.notificationsLocationNotShowAgain == false)
        if (!canShow) return

        // Cleared so that later updateView calls in the same session skip the prompt.
        fromNotification = false
        // Never prompted: check the profile now. Otherwise only after a day, e.g. prompted
        // yesterday gives daysBetween 1, so the check runs again.
        if (storage.dateNotificationsLocationPrompted == null) {
            fetchUserAddress()
        }

        storage.dateNotificationsLocationPrompted?.let {
            if (it.daysBetween(Date()) >= 1) {
                fetchUserAddress()
            }
        }
    }
    //endregion

    //region Public
    fun deleteNotification(notificationItem: SocialNotificationItem) {
        val notification = notificationItem.data as? SocialNotification ?: return
        // Hidden only after the service call succeeds; on failure the item stays visible.
        notificationService.sendSocial(notification).onFulfilled {
            hiddenIds.add(notification.id)

            updateView()
            appEventManager.post(SocialEvent.socialNotificationDelete(notification, true))
        }
    }

    fun loadMore() {
        // The guard stops overlapping page loads. The immediate updateView shows the loading flag,
        // and the second one shows the new page.
        if (paginator.canLoadMore && !paginator.isLoading) {
            paginator.loadNextPage().onFulfilled {
                updateView()
            }
            updateView()
        }
    }

    fun openNotification(item: SocialNotificationItem) {
        val notification = item.data as? SocialNotification ?: return
        val type = notification.type ?: return

        // A notification with no main activity marks only itself. Otherwise every unread visible
        // notification sharing the item's mainActivityId is marked; for example, three unread
        // likes on one post clear together. The view updates before the network call so the change
        // shows at once.
        if (!item.isRead) {
            val ids = mutableListOf<Id>()
            if (notification.mainActivityId == null) {
                ids.add(notification.id)
            } else {
                ids.addAll(visibleNotifications.filter {
                    it.mainActivityId == item.mainActivityId && !it.isRead
                }.map { it.id })
            }

            openedIds.addAll(ids)
            updateView()
            if (ids.isNotEmpty()) {
                notificationService.markAsRead(ids)
            }
        }

        // Both priority last-spot and shareMatch lead to the match detail; follow opens the last
        // actor.
        when (type) {
            SocialNotificationType.comment,
            SocialNotificationType.like,
            SocialNotificationType.commentLike,
            SocialNotificationType.postTag,
            SocialNotificationType.commentTag -> openActivity(notification)
            SocialNotificationType.addMember -> openGroup(item)
            SocialNotificationType.follow -> openFollowedUser(item)
            SocialNotificationType.priorityAlertLastMinute -> openTenantSchedule(item)
            SocialNotificationType.priorityAlertLastSpot -> openMatch(item)
            SocialNotificationType.shareMatch -> openMatch(item)
        }

        // Posted whether or not navigation found enough data to open a screen.
        appEventManager.post(SocialEvent.socialNotificationOpen(notification))
    }

    fun openSocialProfile() {
        val intent = externalIntentProvider.leaderboardIntent()
        intent?.let { navigationManager.show(it) }
    }

    fun openFollowedUser(item: SocialNotificationItem) {
        val notification = item.data as? SocialNotification ?: return
        // With several actors, the last one in the list is the profile opened.
        notification.actors.lastOrNull()?.let {
            openUserProfile(it)
        }
    }

    override fun onPause() {
        super.onPause()

        // Runs before disposing, so visible items still unseen are reported on each pause.
        markNotificationsViewed(visibleNotifications)
        disposal.disposeAll()
    }

    private fun markNotificationsViewed(notifications: List<SocialNotification>) {
        // Only items not yet seen are sent; the list may be empty.
        val ids = notifications.filter { !it.isSeen }.map { it.id }
        notificationService.deleteNotifications(ids)
    }

    fun openOptions(item: SocialNotificationItem) {
        val notification = item.data as? SocialNotification ?: return
        val mainActivityId = notification.activityIds?.firstOrNull() ?: return

        // The options screen's callback hides the item locally without reloading the page.
        val intent = internalIntentProvider.notificationOptionsIntent(notification) {
            hiddenIds.add(notification.id)
            updateView()
        }
        navigationManager.show(intent)
        appEventManager.post(SocialEvent.socialNotificationOptionsOpen(notification))
    }

    override fun onResume() {
        super.onResume()

        // Embedded views skip the unread subscription, so totalCount stays 0 unless set earlier.
        if (!isEmbeddedView) {
            observeUnreadCount()
        }
        appEventManager.post(SocialEvent.socialNotifications)
    }

    fun openPlayerSearch() {
        val intent = externalIntentProvider.playersIntent() ?: return
        navigationManager.show(intent)
    }
    //endregion

    //region Views
    fun updateView() {
        // The loading state appears only when nothing is visible; with items present the list
        // stays shown and carries isLoading. For example, a page whose items are all hidden, with
        // no load running, renders empty.
        if (paginator.isLoading && visibleNotifications.isEmpty()) {
            view?.showState(SocialNotificationsState.loading(isEmbeddedView))
        } else if (!paginator.isLoading && visibleNotifications.isEmpty()) {
            view?.showState(SocialNotificationsState.empty(isEmbeddedView))
        } else {
            maybeShowLocationPrompt()

            // Each visible notification is split by isSeen into new and seen groups for the loaded
            // state.
            val news = visibleNotifications.map { it.toUserItem() }.filter { !it.isSeen }
            val seen = visibleNotifications.map { it.toUserItem() }.filter { it.isSeen }

            view?.showState(SocialNotificationsState.loaded(news, seen, paginator.canLoadMore, paginator.isLoading, totalCount, isEmbeddedView))
        }

        // Visibility is taken from remote config on every render, whatever the state.
        view?.setVisible(remoteConfig.isViewVisible())
    }

    override fun onViewAttached() {
        super.onViewAttached()

        // always re-renders after success or failure, so a failed first load leaves the loading
        // state. The immediate call shows the loading state.
        paginator.loadNextPage().always {
            updateView()
        }
        updateView()
    }
    //endregion
}

/**
 * Time of the last location prompt; null means the user has never been prompted.
 */
private var IKeyValueStorage.dateNotificationsLocationPrompted: Date?
    get() = getDate("date_notifications_location_prompted")
    set(newValue) = putDate("date_notifications_location_prompted", newValue)

/**
 * Public so other code can set it; true turns the notifications location prompt off for good.
 */
var IKeyValueStorage.notificationsLocationNotShowAgain: Boolean?
    get() = getBoolean("notifications_location_not_show_again")
    set(newValue) = putBoolean("notifications_location_not_show_again", newValue)
