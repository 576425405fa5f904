/*
 * Runs the onboarding step that asks for location permission and moves to the notification flow
 * once the status is settled. refreshState reads the status, caches it in locationStatus, and
 * either updates the view or advances. onPermissionResult advances at once, or, if the cached
 * status was still notDetermined, starts a ticker that calls checkPermissionStatus until the
 * status changes. onPause records whether the ticker was running, so onResume can restart it. The
 * ticker exists only while a view is attached.
 */
package com.gardator.modules.onboarding.presenter

import com.gardator.foundation.ticker.Ticker
import com.gardator.modules.onboarding.model.OnboardingStateMachine
import com.gardator.modules.onboarding.view.IOnboardingLocationPermissionView
import com.gardator.modules.onboarding.view.OnboardingLocationPermissionState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.model.LocationServiceStatus

class OnboardingLocationPermissionPresenter(
    private val stateMachine: OnboardingStateMachine,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager
) : Presenter<IOnboardingLocationPermissionView>() {

    /**
     * Set only by refreshState, so it is null until the first refresh. onResume and
     * onPermissionResult branch on this cached value, not on a fresh read.
     */
    private var locationStatus: LocationServiceStatus? = null

    private var ticker: Ticker? = null
    /**
     * Captured on pause so that onResume restarts polling only if polling was active when the
     * screen left the foreground.
     */
    private var tickerWasRunning: Boolean = false

    /**
     * The state machine moves to the notification flow before the event is posted. granted is read
     * fresh, so denied and disabled both post false.
     */
    private fun postLocationPermissionEvent() {
        stateMachine.startNotificationFlow()
        appEventManager.post(MozartEvent.locationPermission(granted = locationManager.getServiceStatus() == LocationServiceStatus.authorized, view = view))
    }

    private fun checkPermissionStatus() {
        // While the status stays notDetermined each tick does nothing. The first other status
        // stops polling and advances once.
        if (locationManager.getServiceStatus() != LocationServiceStatus.notDetermined) {
            ticker?.stop()
            postLocationPermissionEvent()
        }
    }

    // region - Lifecycle

    override fun onViewAttached() {
        super.onViewAttached()
        // A new ticker is created on each attach. It is nulled on detach, so every ticker?. call
        // is a no-op without a view.
        ticker = Ticker(0.1) { checkPermissionStatus() }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        ticker = null
    }

    override fun onResume() {
        super.onResume()
        refreshState()
        // refreshState runs first so locationStatus is current. If the status is authorized,
        // refreshState has already advanced, so polling is not restarted.
        if (tickerWasRunning && locationStatus != LocationServiceStatus.authorized) {
            ticker?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        tickerWasRunning = ticker?.isRunning ?: false
        ticker?.stop()
    }

    // endregion

    // region - Actions

    fun onPermissionResult() {
        // The when below uses locationStatus cached by the last refreshState. If it was
        // notDetermined, polling starts; any other value, including null, advances at once.
        locationManager.refresh()
        when (locationStatus) {
            LocationServiceStatus.notDetermined -> {
                ticker?.start()
            }
            else -> postLocationPermissionEvent()
        }
    }

    /**
     * Advances the same way as a settled status but always reports granted = false without asking
     * the manager.
     */
    fun onDeclined() {
        stateMachine.startNotificationFlow()
        appEventManager.post(MozartEvent.locationPermission(granted = false, view = view))
    }

    // endregion

    fun refreshState() {
        val status = locationManager.getServiceStatus()
        locationStatus = status
        // notDetermined shows the request prompt, and denied or disabled show the settings prompt.
        // Authorized advances immediately, and null leaves the view as it is.
        when (status) {
            LocationServiceStatus.notDetermined -> {
                view?.showLocationPermission(OnboardingLocationPermissionState.requestPermission)
            }
            LocationServiceStatus.denied, LocationServiceStatus.disabled -> {
                view?.showLocationPermission(OnboardingLocationPermissionState.openSettings)
            }
            LocationServiceStatus.authorized -> {
                stateMachine.startNotificationFlow()
                appEventManager.post(MozartEvent.locationPermission(granted = true, view = view))
            }
            null -> Unit
        }

    }

}
