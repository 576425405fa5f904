/*
 * Holds the state of a group being created and the shared logic over it: sport, invited user ids,
 * name, description, location and image. isValid checks the current name and description against
 * validator lists that implementers supply. toGroupRequest turns that state into the service
 * request. create and uploadImage are left to implementers.
 */
package com.gardator.community.groups.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupType
import com.dalsatia.model.people.User
import com.dalsatia.service.request.GroupRequest
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.synedor.validators.MaxLengthValidator
import com.synedor.validators.Validator

interface IGroupCreateInteractor {
    var sportId: SportId
    var userIds: List<Id>
    var name: String
    var description: String?
    val location: Coordinate?
    var image: ByteArray?
    val nameValidators: List<Validator>
    val descriptionValidators: List<MaxLengthValidator>
    val groupType: GroupType
    fun create(): Promise<Group>
    fun uploadImage(imageByteArray: ByteArray, groupId: GroupId): Promise<Group>

    /**
     * Only closed groups are private.
     */
    fun isPrivate(): Boolean = groupType == GroupType.CLOSED

    /**
     * all returns true for an empty validator list and stops at the first validator that rejects
     * the text, so every validator must accept it.
     */
    fun isNameValid(text: String): Boolean {
        return nameValidators.all { validator ->
            validator.validate(text)
        }
    }

    // A missing description is always valid
    fun isDescriptionValid(text: String?): Boolean {
        if(text == null)
            return true

        // As with names, an empty validator list accepts any description.
        return descriptionValidators.all { validator ->
            validator.validate(text)
        }
    }

    /**
     * Checks the current name and description fields rather than arbitrary text; a null
     * description passes.
     */
    fun isValid(): Boolean {
        return isNameValid(name) && isDescriptionValid(description)
    }

    /**
     * A null description is sent as an empty string, and the owner is always the signed-in
     * user (User.me).
     */
    fun toGroupRequest(): GroupRequest {
        // checkNotNull throws IllegalStateException with the given message when location is null,
        // so location must be set before this is called; invited ids are unwrapped to their raw
        // values.
        return GroupRequest(
            groupType = groupType,
            sportId = sportId,
            name = name,
            description = description ?: "",
            playersInvited = userIds.map { it.value },
            ownerId = User.me.value,
            coordinate = checkNotNull(location) { "No location for the new group" }
        )
    }
}
