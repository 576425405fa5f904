/*
 * Holds the form state for creating a closed group and turns it into service requests. Callers set
 * image, name, description, user ids and sport, then call create, which builds a request from the
 * current field values. uploadImage sends an image for an already created group id, sending a
 * multipart body and file built from those same fields. The name and description validators use
 * the same length limits and reserved words that the getters expose to callers.
 */
package com.gardator.community.groups.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.Group
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.groups.GroupType
import com.dalsatia.service.IGroupsService
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.location.ILocationManager
import com.synedor.validators.EmptyTextValidator
import com.synedor.validators.MaxLengthValidator
import com.synedor.validators.ReservedWordsValidator
import com.synedor.validators.Validator

class GroupCreateInteractor(
    private val groupsService: IGroupsService,
    locationManager: ILocationManager
) : IGroupCreateInteractor {
    /**
     * Shared by the name validator and getMaxNameLength so that the screen and the validation
     * agree. For example, a 31-character name fails MaxLengthValidator.
     */
    private val maxNameLength = 30
    private val maxDescriptionLength = 500
    /**
     * Passed to ReservedWordsValidator for the name and exposed through getReservedWords.
     */
    private val reservedWords = listOf("Gardator")

    override var image: ByteArray? = null
    override var name: String = ""
    override var description: String? = null
    override var userIds: List<Id> = emptyList()
    /**
     * Fixed to closed; callers cannot change it.
     */
    override val groupType: GroupType = GroupType.CLOSED
    override var sportId: SportId = SportId.PADEL
    /**
     * Read once at construction: the last known location first, then the manager's coordinate,
     * else the manager's default coordinate, as other location users do. Later location changes are not seen.
     */
    override val location: Coordinate? = locationManager.lastLocation?.coordinate ?: locationManager.getCoordinate() ?: locationManager.defaultCoordinate

    override fun create(): Promise<Group> {
        return groupsService.createGroup(this.buildRequest())
    }

    override fun uploadImage(
        imageByteArray: ByteArray,
        groupId: GroupId
    ): Promise<Group> {
        val multipartBody = buildRequest().toMultipartBody()
        val multipartFile = buildRequest().toMultipartFile(imageByteArray, groupId)
        return groupsService.uploadGroupImage(
            groupId,
            multipartBody,
            multipartFile
        )
    }

    /**
     * Builds a fresh request from the current field values on each call.
     */
    fun buildRequest() = toGroupRequest()

    fun getMaxNameLength() = maxNameLength

    fun getMaxDescriptionLength() = maxDescriptionLength

    fun getReservedWords() = reservedWords

    /**
     * These checks apply only when a caller runs them; create itself does not validate.
     */
    override val nameValidators: List<Validator> = listOf(
        MaxLengthValidator(maxLength = maxNameLength),
        ReservedWordsValidator(reservedWords),
        EmptyTextValidator()
    )

    override val descriptionValidators: List<MaxLengthValidator> = listOf(
        MaxLengthValidator(maxLength = maxDescriptionLength),
    )
}
