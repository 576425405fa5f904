/*
 * Declares the operations of a group details view. getGroup may return null, while getGroupId
 * always gives the id.
 */
package com.gardator.community.groups.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupRole
import com.dalsatia.model.groups.GroupUser
import com.gardator.foundation.model.ResultTuple2
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.gardator.foundation.promise.Promise

interface IGroupDetailsInteractor {
    fun getGroup(): Group?
    fun getGroupId(): GroupId
    /**
     * Resolves to the group together with its member list.
     */
    fun refresh(): Promise<ResultTuple2<Group, List<GroupUser>>>
    /**
     * Each id is paired with the role that member gets.
     */
    fun addMembers(members: List<Pair<Id, GroupRole>>): Promise<*>
}
