/*
 * Defines the results that header actions produce, grouped into nested sealed families per
 * operation. Each family has start, error and end cases, so a reducer can show progress, roll back
 * or apply the new data.
 */
package com.gardator.modules.profile.model

import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialUser
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileHeaderResult: ActionResult {

    /**
     * The ended case carries the SocialUser that results from the follow.
     */
    sealed class FollowingUserResult : ProfileHeaderResult() {
        object started : FollowingUserResult()
        object error : FollowingUserResult()
        data class ended(val socialUser: SocialUser) : FollowingUserResult()
    }

    sealed class UnblockingUserResult: ProfileHeaderResult(){
        object start: UnblockingUserResult()

        /**
         * This is a plain class rather than a data class, so two instances compare equal only when
         * they are the same object.
         */
        class ended(val user: User): UnblockingUserResult()
        object cancel: UnblockingUserResult()
        object error: UnblockingUserResult()
    }

    /**
     * matchesCount is nullable, so a reload may omit it.
     */
    data class userDataChanged(val user: User, val socialUser: SocialUser?, val matchesCount: Int?):
        ProfileHeaderResult()

}
