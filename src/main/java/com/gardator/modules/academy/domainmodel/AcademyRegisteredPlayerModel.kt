/*
 * Models who is registered for an academy activity: a full user, a guest, or a family member
 * attached to a user, with or without details. Each variant passes one id up as playerId and
 * supplies a possibly null displayName.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.people.Gender

/**
 * For both family-member variants, playerId is the parent's id, so familyMemberId, not playerId,
 * tells that member apart from the parent.
 */
sealed class AcademyRegisteredPlayerModel(val playerId: String) {
    abstract val displayName: String?

    data class familyMember(
        val parent: standard,
        val familyMemberId: String,
        val info: Information?
    ) : AcademyRegisteredPlayerModel(parent.playerId) {

        override val displayName: String?
            get() = info?.name

        data class Information(
            val name: String
        )
    }

    data class standard(
        val userId: String,
        val name: String?,
        val picture: String?,
        val email: String?,
        val gender: Gender?,
        val level: Double?,
        val levelConfidence: Double?,
        val phone: String?,
        val language: String?,
        val isPremium: Boolean,
        val isMe: Boolean
    ) : AcademyRegisteredPlayerModel(userId) {

        override val displayName
            get() = name
    }

    data class guest(
        val guestId: String,
        val name: String?
    ) : AcademyRegisteredPlayerModel(guestId) {

        override val displayName
            get() = name
    }

    data class anonFamilyMember(
        val parentId: String,
        val familyMemberId: String
    ) : AcademyRegisteredPlayerModel(parentId) {

        override val displayName: String? = null
    }
}
