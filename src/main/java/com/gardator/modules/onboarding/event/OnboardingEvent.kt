/*
 * Defines the closed set of events raised during onboarding, all implementing IAppEvent so they
 * can go wherever that interface is accepted. Cases that carry data are data classes and compare
 * by value, while payload-free cases are singleton objects, and sealing lets a `when` over
 * OnboardingEvent be exhaustive.
 */
package com.gardator.modules.onboarding.event

import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.level.Level
import com.dalsatia.model.people.User
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.mozart.managers.event.IAppEvent

sealed class OnboardingEvent : IAppEvent {

    /**
     * contacts allows null entries but users does not, so consumers must filter nulls only from
     * contacts.
     */
    data class onboardingContactsLoaded(val contacts: List<User?>, val users: List<User>) : OnboardingEvent()

    data class onboardingStepStarted(val state: OnboardingStateMachine.State) : OnboardingEvent()

    data class onboardingStepFinished(
        val state: OnboardingStateMachine.State,
        val time: Long,
        val skipped: Boolean
    ) : OnboardingEvent()

    data class onboardingStepError(val state: OnboardingStateMachine.State, val reason: String) : OnboardingEvent()

    data class onboardingFinished(val totalTime: Long, val totalSteps: Int, val skippedSteps: Int) : OnboardingEvent()

    data class onboardingProfileReviewed(val user: User, val level: Level?, val sport: Sport) : OnboardingEvent()

    /**
     * sportId is nullable, so this event can be raised without a known sport.
     */
    data class onboardingProfileLevelFormSkipped(val sportId: SportId?) : OnboardingEvent()
    
    /**
     * Unlike the neighbouring events, the sport id here is a raw String rather than a SportId.
     */
    data class onboardigProfileSportNotSure(val sportId: String) : OnboardingEvent()

    /**
     * Being an object, each of these error events is a single shared instance with no payload.
     */
    object onboardingPhoneWrongCodeError : OnboardingEvent()

    object onboardingPhoneAlreadyInUseError : OnboardingEvent()

    data class onboardingIntroSlideshowScrolled(val lastPage: Int) : OnboardingEvent()

    data class onaboardingInterestsSelected(val interests: List<String>) : OnboardingEvent()

    data class onaboardingInterestsEdited(val interests: List<String>) : OnboardingEvent()

    data class profileEditPlayerInterests(val source: String) : OnboardingEvent()
}
