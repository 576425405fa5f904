/*
 * Holds which user and sport a profile screen shows, keeping userId, user and selectedSport in
 * separate ThreadMutableLiveData holders so each can change on its own, while isOwnProfile is
 * fixed at construction.
 */
package com.gardator.modules.profile.model

import com.dalsatia.model.generic.Id
import com.dalsatia.model.config.Sport
import com.dalsatia.model.people.User
import com.gardator.foundation.observable.ThreadMutableLiveData

class ProfileSelection(
    userId: Id?,
    user: User?,
    selectedSport: Sport?,
    val isOwnProfile: Boolean,
) {

    val userId = ThreadMutableLiveData<Id?>()
    val user = ThreadMutableLiveData<User?>()
    val selectedSport = ThreadMutableLiveData<Sport?>()

    /**
     * Copies the constructor arguments, nulls included, into the holders so they start with the
     * given values.
     */
    init {
        this.userId.setValue(userId)
        this.user.setValue(user)
        this.selectedSport.setValue(selectedSport)
    }
}
