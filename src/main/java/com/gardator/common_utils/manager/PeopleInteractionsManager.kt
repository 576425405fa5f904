/*
 * Fetches a user's profile. When the current user's phone is unverified and the injected check
 * says following needs validation, it first goes through a navigation step. resultHandler, set
 * through setInteractionListener, turns a completion callback into the INavigationIntent to show,
 * and the Boolean passed to that completion decides whether the fetch runs or the promise is
 * rejected.
 */
package com.gardator.common_utils.manager

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.R
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.getString

class PeopleInteractionsManager(
    private val userService: IUserService,
    private val navigationManager: INavigationManager,
    private val peopleService: IPeopleService,
    private val followRequiresPhoneValidation: () -> Boolean
) : IPeopleInteractionsManager {

    var resultHandler: ((completion: (Boolean) -> Unit) -> INavigationIntent)? = null
        private set

    /**
     * A missing user counts as unverified.
     */
    private fun isPhoneValidated() = userService.user.value?.isPhoneVerified ?: false

    override fun fetchUserInteractions(userId: Id): Promise<Unit> {
        if (!isPhoneValidated() && followRequiresPhoneValidation()) {
            // Settles only when the shown screen calls the completion: true fetches the profile
            // and forwards its outcome, and false rejects. With no handler set, the promise
            // rejects at once.
            return Promise<Unit> { fulfill, reject ->
                resultHandler?.let {
                    navigationManager.show(
                        navigationIntent = it.invoke {
                            if (it) {
                                peopleService.fetchProfile(userId)
                                    .onFulfilled { fulfill(Unit) }
                                    .fail { reject(it) }
                            } else {
                                reject(AnemoneException.generic(getString(R.string.E0)))
                            }
                        },
                    )
                } ?: reject(AnemoneException.generic(getString(R.string.E0)))
            }
        } else {
            return peopleService.fetchProfile(userId)
        }
    }

    override fun setInteractionListener(listener: ((completion: (Boolean) -> Unit) -> INavigationIntent)?) {
        this.resultHandler = listener
    }
}
