/*
 * Binds one group id to the groups service, so callers can fetch that group's joining code as a
 * share link or have the service regenerate it, each as a Promise.
 */
package com.gardator.community.groups.interactor

import com.dalsatia.model.groups.GroupId
import com.dalsatia.service.IGroupsService
import com.gardator.foundation.promise.Promise

class GroupShareLinkInteractor(private val groupId: GroupId, private val groupsService: IGroupsService) : IGroupShareLinkInteractor {
    override fun getShareLink(): Promise<String> {
        return groupsService.fetchGroupJoiningCode(groupId)
    }

    override fun resetShareLink(): Promise<String> {
        return groupsService.regenerateGroupJoiningCode(groupId)
    }
}
