/*
 * Loads the user's synced contacts for the onboarding contact list and then moves on to the
 * location step. Loading starts when the view attaches. A forced contact sync then runs, the
 * loaded users are posted as an event, and the distinct users are kept, ranked by profile
 * completeness. The loading flag and the contact list together decide what the view shows. Each
 * flag change renders the view again, so the view goes from a loading state to the loaded list
 * once the sync settles.
 */
package com.gardator.modules.onboarding.presenter

import com.dalsatia.model.people.User
import com.gardator.common_utils.manager.IContactSyncManager
import com.gardator.modules.onboarding.event.OnboardingEvent
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingContactListView
import com.gardator.modules.onboarding.view.OnboardingContactListState
import com.gardator.modules.onboarding.view.OnboardingContactListUser
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager

class OnboardingContactListPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val appEventManager: IAppEventManager,
    private val contactManager: IContactSyncManager
) : Presenter<IOnboardingContactListView>() {

    /**
     * True while a sync is in flight; updateView shows the loading state whenever it is set.
     */
    private var loading = false
    /**
     * Starts empty and is replaced only on a successful sync, so a failed sync renders the
     * previous list, which is empty on first load.
     */
    private var contacts = emptyList<User>()

    private fun loadContacts() {
        setLoading(true)
        contactManager.forceSync().onFulfilled{
            val people = it.getUsers()
            // A null distinct-users map becomes an empty list rather than failing.
            val distinctPeople = it.getDistinctUsers()?.values?.toList().orEmpty()

            appEventManager.post(
                OnboardingEvent.onboardingContactsLoaded(
                    people,
                    distinctPeople
                )
            )

            // Highest sortOrder first: a contact with a picture and a verified phone (40+20=60)
            // comes before one with only a verified email and an email (15+2=17). The sort is
            // stable, so ties keep their sync order.
            contacts = distinctPeople.sortedByDescending { user -> user.sortOrder }
        }.always {
            setLoading(false)
        }
    }

    /**
     * Maps a User to the view's row model, unwrapping the id to its raw value.
     */
    private fun toContactListUser(user: User): OnboardingContactListUser {
        return OnboardingContactListUser(
            id = user.id.value,
            name = user.fullName,

            picture = user.picture
        )
    }

    private fun setLoading(newValue: Boolean) {
        loading = newValue
        this.updateView()
    }

    /**
     * Loading takes priority; otherwise all held contacts are mapped and shown as loaded.
     */
    private fun updateView() {
        when {
            loading -> view?.showContacts(OnboardingContactListState.loading)
            else -> this.view?.showContacts(OnboardingContactListState.loaded(contacts.map { toContactListUser(it) }))
        }
    }

    /**
     * Every attach starts a new forced sync.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        this.loadContacts()
    }

    fun onContinueClicked() {
        stateMachine.startLocationFlow()
    }

}
