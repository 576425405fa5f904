package com.gardator.community.groups.interactor

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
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

internal class GroupCreateInteractor(
    private val groupsService: IGroupsService,
    locationManager: ILocationManager
) : IGroupCreateInteractor {
    /**
     * The same value feeds the validator and the getter, so the limit shown and the limit checked
     * agree.
     */
    private val maxNameLength = 30
    private val maxDescriptionLength = 500
    private val reservedWords = listOf("Gardator")

    private var image: ByteArray? = null
    private var name: String = ""
    private var description: String? = null
    private var invitees: List<Id> = emptyList()
    /**
     * There is no setter here, so every request built from this interactor uses CLOSED.
     */
    private var type: GroupType = GroupType.CLOSED
    private var sportId: SportId = SportId.default
    /**
     * Read once at construction: the last known location first, then the manager's coordinate,
     * else null. Later location changes are not seen.
     */
    private var coordinate: Coordinate? = locationManager.lastLocation?.coordinate ?: locationManager.coordinate

    //Operations
    override fun getSportId(): SportId = sportId

    override fun setSportId(value: SportId) {
        sportId = value
    }

    override fun getLocation(): Coordinate? = coordinate

    override fun setImage(value: ByteArray?) {
        image = value
    }

    override fun getImage() = image

    override fun getName(): String = name
    override fun setName(value: String) {
        name = value
    }

    override fun getDescription(): String? = description
    override fun setDescription(value: String?) {
        description = value
    }

    override fun getUserIds(): List<Id> = invitees
    override fun setInvitees(value: List<Id>) {
        invitees = value
    }

    override fun getGroupType() = type

    override fun create(): Promise<out Any> {
        return groupsService.createGroup(this.buildRequest())
    }

    override fun uploadImage(
        imageByteArray: ByteArray,
        groupId: GroupId
    ): Promise<out Any> {
        // Body and file each come from their own buildRequest call, both reading the same current
        // fields.
        val multipartBody = buildRequest().toMultipartBody()
        val multipartFile = buildRequest().toMultipartFile(imageByteArray, groupId)
        return groupsService.uploadGroupImage(
            groupId,
            multipartBody,
            multipartFile
        )
    }

    //Validators
    override fun getNameValidators() = nameValidators
    override fun getDescriptionValidators() = descriptionValidators

    /**
     * Built from the current fields on every call, so changes made through the setters show up in
     * the next request.
     */
    fun buildRequest() = toGroupRequest()

    fun getMaxNameLength() = maxNameLength

    fun getMaxDescriptionLength() = maxDescriptionLength

    fun getReservedWords() = reservedWords

    /**
     * Property initialisers run in declaration order. These lists must stay below the limits and
     * reserved words they read, or they would see unset values.
     */
    private val nameValidators: List<Validator> = listOf(
        MaxLengthValidator(maxLength = maxNameLength),
        ReservedWordsValidator(reservedWords),
        EmptyTextValidator()
    )

    private val descriptionValidators: List<Validator> = listOf(
        MaxLengthValidator(maxLength = maxDescriptionLength),
    )
}
