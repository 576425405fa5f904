/*
 * Turns onboarding events into Mixpanel event names and property maps, and returns null for any
 * event that is not tracked. The step events (started, finished and error) first turn their state
 * machine state into a label through mpName. If that state has no label, the whole event is
 * dropped. The other events copy their own fields into fixed property keys. mpUserProperties gives
 * no user properties for any onboarding event.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.onboarding.model.OnboardingStateMachine

/**
 * Any event type not listed falls to the else branch and yields null. In Profile Reviewed, Level
 * is the level value as a Double, or the integer 0 when the level or its value is null.
 */
fun OnboardingEvent.mpEventInfo(): MPEventInfo? = when (this) {
    is OnboardingEvent.onboardingStepStarted -> {
        // A null label leaves mpEventInfo through this non-local return, so states that mpName
        // does not name never produce a step event.
        val name = state.mpName() ?: return null
        MPEventInfo("Onboarding Step", mapOf("Step Name" to name))
    }
    is OnboardingEvent.onboardingStepFinished -> {
        val name = state.mpName() ?: return null
        // Unlike the started and error events, a finished step also reports how long it took and
        // whether it was skipped.
        MPEventInfo("Onboarding Advanced", mapOf(
            "Step Name" to name,
            "Step Duration" to time,
            "Is Skipped" to skipped
        ))
    }
    is OnboardingEvent.onboardingStepError -> {
        val name = state.mpName() ?: return null
        MPEventInfo("Onboarding Advance Denied", mapOf(
            "Step Name" to name,
            "Reason" to reason
        ))
    }
    is OnboardingEvent.onboardingFinished -> MPEventInfo("Onboarding Ended", mapOf(
        "Total Time" to totalTime,
        "Total Steps Count" to totalSteps,
        "Total Skipped Steps Count" to skippedSteps
    ))
    is OnboardingEvent.onboardingProfileLevelFormSkipped -> MPEventInfo("Skip Leveling Process", mutableMapOf<String, Any>(
        "Source" to "Onboarding"
    ).apply {
        // A mutable map lets the Sport key be added only when sportId is non-null; otherwise the
        // event carries only Source.
        sportId?.let { put("Sport", it.value) }
    })
    is OnboardingEvent.onboardingProfileReviewed -> MPEventInfo("Profile Reviewed", mapOf(
        WHERE_KEY to "Onboarding",
        "Sport" to sport.id.value,
        "Level" to (level?.levelValue?.toDouble() ?: 0),
        "User Country" to (user.countryCode.orEmpty())
    ))
    is OnboardingEvent.onboardingIntroSlideshowScrolled -> MPEventInfo("Onboarding Intro Slideshow Scrolled", mapOf(
        "Last Page" to lastPage
    ))
    is OnboardingEvent.onboardingContactsLoaded -> MPEventInfo("Contacts Accessed", mapOf(
        WHERE_KEY to "Onboarding",
        "Total Count" to contacts.size,
        "Gardator Players Count" to users.size
    ))
    is OnboardingEvent.onboardingPhoneAlreadyInUseError -> MPEventInfo("Phone Verification State", mapOf(
        WHERE_KEY to "Onboarding",
        "State" to "Failed",
        "Failed Reason" to "Phone Number Already Verified"
    ))
    is OnboardingEvent.onboardingPhoneWrongCodeError -> MPEventInfo("Phone Verification State", mapOf(
        WHERE_KEY to "Onboarding",
        "State" to "Failed",
        "Failed Reason" to "Wrong Verification Code"
    ))
    is OnboardingEvent.onboardigProfileSportNotSure -> MPEventInfo("Experiment Event", mapOf(
        "Experiment Name" to "Unknown Sport",
        "Sport Chosen" to sportId
    ))
    is OnboardingEvent.onaboardingInterestsSelected -> MPEventInfo("Selected interests", mapOf(
        "Source" to "Interest screen",
        "Interests" to interests
    ))
    is OnboardingEvent.onaboardingInterestsEdited -> MPEventInfo("Edit interests", mapOf(
        "Source" to "Edit Interest screen",
        "Interests" to interests
    ))
    is OnboardingEvent.profileEditPlayerInterests -> MPEventInfo("Click Edit Interest", mapOf(
        "Source" to source
    ))
    else -> null
}

/**
 * The when has only an else branch, so the result is null for every event.
 */
fun OnboardingEvent.mpUserProperties(): List<MPUserProperty>? = when(this) {
    else -> null
}

/**
 * Shared key, used by Profile Reviewed, Contacts Accessed and both phone verification failures.
 */
private val WHERE_KEY = "Where"

/**
 * Gives the label sent as Step Name. Any state not listed returns null, and that suppresses the
 * started, finished and error events for that step.
 */
private fun OnboardingStateMachine.State.mpName(): String? = when(this) {
    is OnboardingStateMachine.State.authWelcome -> "Auth"
    is OnboardingStateMachine.State.loginWithEmail -> "Login"
    is OnboardingStateMachine.State.registerWithEmail -> "Email Registration"
    is OnboardingStateMachine.State.registerWithFacebook -> "Facebook Registration"
    is OnboardingStateMachine.State.registerWithGoogle -> "Google Registration"
    is OnboardingStateMachine.State.reviewGdpr -> "GDPR"
    is OnboardingStateMachine.State.reviewPhone -> "Phone Review"
    is OnboardingStateMachine.State.interests -> "Interests screen"
    is OnboardingStateMachine.State.reviewProfile -> "Profile Review"
    is OnboardingStateMachine.State.contactPermission -> "Contact Permission"
    is OnboardingStateMachine.State.contactList -> "Contact List"
    is OnboardingStateMachine.State.locationPermission -> "Location Permission"
    is OnboardingStateMachine.State.notificationPermission -> "Notification Permission"
    is OnboardingStateMachine.State.summary -> "Profile Summary"
    // This branch matches by equality, not by type. It reuses the summary label, so events from
    // either step carry the same Step Name.
    OnboardingStateMachine.State.avatarSelection -> "Profile Summary"
    else -> null
}
