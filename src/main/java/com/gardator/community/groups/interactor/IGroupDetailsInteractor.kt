package com.gardator.community.groups.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.gardator.foundation.promise.Promise

interface IGroupDetailsInteractor {
    /**
     * May return null, so callers must handle having no group.
     */
    fun getGroup(): Group?
    fun getGroupId(): GroupId
    fun refresh(): Promise
    fun addMembers(members: List<Id>): Promise
}
