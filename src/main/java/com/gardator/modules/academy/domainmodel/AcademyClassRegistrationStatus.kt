/*
 * Lifecycle states of a class; open and course classes count as bookable only in registrationOpen.
 */
package com.gardator.modules.academy.domainmodel

enum class AcademyClassRegistrationStatus {
    registrationOpen,
    registrationClosed,
    inProgress,
    played,
    cancelled,
}
