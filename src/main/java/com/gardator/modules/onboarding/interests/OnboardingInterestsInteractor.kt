/*
 * Keeps two lists that the presenter reads when it builds items: the catalogue of interests and
 * the user's current selection. The catalogue is built locally from the enum, while the selection
 * is loaded from the profile service. selectInterest changes the selection in memory only.
 * saveInterests sends the selection to the service.
 */
package com.gardator.modules.onboarding.interests

import androidx.lifecycle.LiveData
import com.dalsatia.model.interest.ProfileInterest
import com.dalsatia.model.interest.ProfileInterestType
import com.dalsatia.service.IProfileService
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise

internal class OnboardingInterestsInteractor(private val profileService: IProfileService) {
    /**
     * Both lists start out empty, so their values are already non-null before any fetch runs.
     */
    private val interests = ThreadMutableLiveData<List<ProfileInterest>>(emptyList())
    private val selectedInterests = ThreadMutableLiveData<List<ProfileInterest>>(emptyList())

    fun getInterests(): LiveData<List<ProfileInterest>> = interests
    fun getSelectedInterests(): LiveData<List<ProfileInterest>> = selectedInterests

    /**
     * The catalogue is every known interest type (the service serves only the user's own choice,
     * which fetchSelectedInterests reads).
     */
    fun fetchInterests(): Promise<List<ProfileInterest>> {
        // Every ProfileInterestType except unknown becomes one ProfileInterest built from its
        // rawValue, in enum order.
        val catalogue = ProfileInterestType.entries
            .filter { it != ProfileInterestType.unknown }
            .map { ProfileInterest(it.rawValue) }
        return Promise(catalogue)
            .onFulfilled(::publishInterests)
    }


    private fun publishInterests(value: List<ProfileInterest>) {
        interests.setValue(value)
    }

    fun fetchSelectedInterests(): Promise<List<ProfileInterest>> {
        return profileService.fetchInterests()
            .thenReturn(listOf())
            .onFulfilled(::publishSelectedInterests)
    }

    private fun publishSelectedInterests(value: List<ProfileInterest>) {
        selectedInterests.setValue(value)
    }

    fun saveInterests(): Promise<List<ProfileInterest>> {
        // The selection starts as an empty list and is only ever set to non-null lists here, so
        // the elvis branch returns an empty result without calling the service.
        val interests = getSelectedInterests().value
            ?: return Promise(emptyList())

        return profileService.saveInterests(interests)
    }

    fun selectInterest(interest: ProfileInterest) {
        val newList = selectedInterests.value?.toMutableList() ?: mutableListOf()
        // Entries match by type, not by equality, and selecting works as a toggle. With a
        // selection of [bookCourts], selecting bookCourts gives [], and selecting trackProgress
        // gives [bookCourts, trackProgress]. removeAll also clears any duplicates of that type.
        if (newList.any { isSameInterest(interest, it) }) {
            newList.removeAll { isSameInterest(interest, it) }
        } else {
            newList.add(interest)
        }
        // Publishes a new read-only copy, so observers receive a fresh list instance.
        selectedInterests.setValue(newList.toList())
    }

    private fun isSameInterest(interest: ProfileInterest, it: ProfileInterest) =
        it.type == interest.type
}
