/*
 * Runs the contact-permission step of onboarding. Each resume reads the current permission status.
 * An undecided status shows the request button, a denied one shows a route to the system settings,
 * and a granted one advances at once. Requesting, skipping or finding the permission already
 * granted all end with the state machine checking the contact list. A contact permission event
 * with the outcome is posted as well.
 */
package com.gardator.modules.onboarding.presenter

import com.gardator.general.manager.contact.IContactManager
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingContactPermissionView
import com.gardator.modules.onboarding.view.OnboardingContactPermissionState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent

class OnboardingContactPermissionPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val appEventManager: IAppEventManager,
    private val contactManager: IContactManager
) : Presenter<IOnboardingContactPermissionView>() {

    /**
     * Checking on every resume lets the screen advance by itself once the user grants access in
     * settings and comes back.
     */
    override fun onResume() {
        super.onResume()
        this.updatePermissionState()
    }

    /**
     * Posts granted or refused according to the request's outcome.
     */
    fun requestContactPermission() {
        contactManager
            .requestPermission()
            .onFulfilled{
                appEventManager.post(MozartEvent.contactPermission(true, view))
            }
            .fail{
                appEventManager.post(MozartEvent.contactPermission(false, view))
            }
            .always {
                // The step advances whatever the request's outcome was.
                stateMachine.checkContactList()
            }
    }

    /**
     * Skipping advances like a refusal and posts the permission as not granted.
     */
    fun skipContactPermission() {
        stateMachine.checkContactList()
        appEventManager.post(MozartEvent.contactPermission(false, view))
    }

    /**
     * Only the granted status advances; the other two only change what the view offers.
     */
    fun updatePermissionState() {
        when(contactManager.getPermissionStatus()
) {
            ContactManagerPermission.notDetermined -> view?.showContactPermission(OnboardingContactPermissionState.requestPermission)
            ContactManagerPermission.denied -> view?.showContactPermission(OnboardingContactPermissionState.openSettings)
            ContactManagerPermission.authorized -> {
                stateMachine.checkContactList()
                appEventManager.post(MozartEvent.contactPermission(true, view))
            }
        }
    }

}
