/*
 * The three states the notifications screen renders. Only loaded carries list data and paging
 * flags. isEmbeddedView defaults to false, and when true the fragment hides its toolbar.
 */
package com.gardator.modules.social.profile.view

sealed class SocialNotificationsState {
    data class loading(
        val isEmbeddedView: Boolean = false,
    ) : SocialNotificationsState()
    data class empty(
        val isEmbeddedView: Boolean = false,
    ) : SocialNotificationsState()

    data class loaded(
        val new: List<SocialNotificationItem>,
        val activity: List<SocialNotificationItem>,
        val hasMorePages: Boolean,
        val isLoadingNextPage: Boolean,
        val unreadChats: Int,
        val isEmbeddedView: Boolean = false,
    ) : SocialNotificationsState()

}
