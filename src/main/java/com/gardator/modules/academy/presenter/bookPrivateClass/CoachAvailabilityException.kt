/*
 * Sealed exception type whose only case, notAvailability, carries no data.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

sealed class CoachAvailabilityException : Exception() {
	data object notAvailability : CoachAvailabilityException()
}
