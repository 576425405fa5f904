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
     * profile state at once.
     */
    val userId = ThreadMutableLiveData<Id?>().apply { value = userId }

    /**
     * Social user.
     */
    val socialUser = ThreadMutableLiveData<SocialUser?>().apply { value = socialUser }

    /**
     * User.
     */
    val user = ThreadMutableLiveData<User?>().apply { value = user }

    /**
     * Selected sport.
     */
    val selectedSport = ThreadMutableLiveData<Sport?>().apply { value = selectedSport }
}
