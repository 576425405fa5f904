/*
 * Public contract for the groups feature: it exposes the create-group and group-details flows,
 * plus what IMainCoordinator and IDeepLinkHandlerProvider require.
 */
package com.gardator.community.groups.coordinator

import com.dalsatia.model.groups.GroupId
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IGroupsCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {
    fun createGroupIntent(): INavigationIntent
    fun createDetailsIntent(groupId: GroupId): INavigationIntent
}
