/*
 * Runs the notification-permission step and moves to the paywall flow once permission is settled
 * or declined. refreshState runs on each resume and maps the notification status to a request
 * prompt or a settings prompt. If permission is already authorized, it advances instead.
 * requestPermission asks the manager for authorization and advances on any fulfilled result.
 * onDeclined advances with granted = false.
 */
package com.gardator.modules.onboarding.presenter

import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingNotificationPermissionView
import com.gardator.modules.onboarding.view.OnboardingNotificationPermissionState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.notification.INotificationManager
import com.gardator.mozart.managers.notification.model.NotificationStatus

class OnboardingNotificationPermissionPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val appEventManager: IAppEventManager,
    private val notificationManager: INotificationManager
): Presenter<IOnboardingNotificationPermissionView>() {

    // region - Lifecycle

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    // endregion

    // region - Actions

    fun requestPermission() {
        // The flow advances whether the fulfilled value is true or false; the value only goes into
        // the event. No fail handler is attached here.
        notificationManager.requestAuthorization(false).onFulfilled{
            stateMachine.startPaywallFlow()
            appEventManager.post(MozartEvent.notificationPermission(granted = it, view = view))
        }
    }

    fun onDeclined() {
        stateMachine.startPaywallFlow()
        appEventManager.post(MozartEvent.notificationPermission(granted = false, view = view))
    }

    // endregion

    // region - State

    fun refreshState() {
        when (notificationManager.getStatus()) {
            // A null status is treated like notDetermined and shows the request prompt.
            null -> view?.showNotificationPermission(OnboardingNotificationPermissionState.requestPermission)
            NotificationStatus.notDetermined -> {
                view?.showNotificationPermission(OnboardingNotificationPermissionState.requestPermission)
            }
            NotificationStatus.denied -> {
                view?.showNotificationPermission(OnboardingNotificationPermissionState.openSettings)
            }
            NotificationStatus.authorized -> {
                // An already authorized status skips the prompt and advances, posting granted =
                // true.
                stateMachine.startPaywallFlow()
                appEventManager.post(MozartEvent.notificationPermission(granted = true, view = view))
            }
        }
    }

    // endregion

}
