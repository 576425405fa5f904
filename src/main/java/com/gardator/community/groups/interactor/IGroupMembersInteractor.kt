package com.gardator.community.groups.interactor

import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.gardator.foundation.promise.Promise

/**
 * Every member operation is asynchronous and reports through its returned Promise.
 */
interface IGroupMembersInteractor {
    fun getGroupId(): GroupId
    fun getMembers(): List<Id>
    fun isAdmin(): Boolean
    fun addMembers(users: List<Id>): Promise
    fun removeMember(userId: Id): Promise
    fun blockMember(userId: Id): Promise
    fun promoteMember(userId: Id): Promise
    fun loadMembers(): Promise
    /**
     * Mutable state kept on the interactor between calls.
     */
    var searchQuery: String
    fun getSelectedMembers(): List<Id>
    fun addMember(userId: Id): Promise

}
