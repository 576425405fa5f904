/*
 * Declares member operations for one group: loading members and reading them as view items, a
 * search query, selection, and add, remove, block and promote actions that each return a Promise.
 */
package com.gardator.community.groups.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.groups.GroupRole
import com.gardator.community.groups.details.model.GroupUserViewItem
import com.dalsatia.model.groups.GroupId
import com.gardator.foundation.promise.Promise

interface IGroupMembersInteractor {
    fun getGroupId(): GroupId
    fun getMembers(): List<GroupUserViewItem>
    fun isAdmin(): Boolean
    fun addMembers(users: List<Pair<Id, GroupRole>>): Promise<*>
    fun removeMember(userId: Id): Promise<Unit>
    /**
     * Unlike removeMember, which resolves to Unit, this resolves to a User.
     */
    fun blockMember(userId: Id): Promise<User>
    fun promoteMember(userId: Id): Promise<*>
    fun loadMembers(): Promise<*>
    var searchQuery: String?
    fun getSelectedMembers(): List<GroupUserViewItem>
    fun addMember(userId: Id): Promise<*>

}
