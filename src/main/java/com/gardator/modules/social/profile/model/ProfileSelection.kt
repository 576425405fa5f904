package com.gardator.modules.social.profile.model

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialUser
import com.gardator.foundation.observable.ThreadMutableLiveData

/**
 * Observable state of the profile being shown.
 */
class ProfileSelection(
    userId: Id?,
    user: User?,
    socialUser: SocialUser?,
    selectedSport: Sport?,
    val isOwnProfile: Boolean,
    private val isPrivate: Boolean
) {

    /**
     * Each observable is seeded with its constructor argument, so observers see the initial
     * profile state at once. The user id stays private while the others are exposed.
     */
    private val userId = ThreadMutableLiveData<Id?>().apply { updateValue(userId) }

    /**
     * Social user.
     */
    val socialUser = ThreadMutableLiveData<SocialUser?>().apply { updateValue(socialUser) }

    /**
     * User.
     */
    val user = ThreadMutableLiveData<User?>().apply { updateValue(user) }

    /**
     * Selected sport.
     */
    val selectedSport = ThreadMutableLiveData<Sport?>().apply { updateValue(selectedSport) }
}
