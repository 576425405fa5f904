/*
 * Models whether a private class has a registration; only the registered case carries the player
 * and the online payment and paid flags.
 */
package com.gardator.modules.academy.domainmodel

sealed class PrivateClassRegistrationModel {
    data object notRegistered: PrivateClassRegistrationModel()
    data class registered(
        val registeredPlayer: AcademyRegisteredPlayerModel,
        val allowedOnlinePayment: Boolean,
        val isPaid: Boolean
    ): PrivateClassRegistrationModel()

    /**
     * Yields the player for registered and null for notRegistered, so callers can read the player
     * without matching on the case.
     */
    fun registeredPlayerOrNull(): AcademyRegisteredPlayerModel? =
        when (this) {
            is registered -> registeredPlayer
            notRegistered -> null
        }
}
