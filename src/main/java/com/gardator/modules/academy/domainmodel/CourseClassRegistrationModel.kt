/*
 * Describes a player's standing in one course class: registered, booked as a drop-in with payment
 * flags, or not registered.
 */
package com.gardator.modules.academy.domainmodel

sealed class CourseClassRegistrationModel {
    /**
     * The when covers all three variants and yields the player, or null for notRegistered.
     */
    val player
        get() = when (this) {
            is dropIn -> registeredPlayer
            is registered -> registeredPlayer
            notRegistered -> null
        }

    data class registered(
        val registeredPlayer: AcademyRegisteredPlayerModel
    ) : CourseClassRegistrationModel()

    data class dropIn(
        val registeredPlayer: AcademyRegisteredPlayerModel,
        val allowedOnlinePayment: Boolean,
        val isPaid: Boolean
    ) : CourseClassRegistrationModel()

    data object notRegistered : CourseClassRegistrationModel()
}
