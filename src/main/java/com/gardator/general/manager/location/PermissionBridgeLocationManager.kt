/*
 * Wraps another ILocationManager and puts a permission step in front of location lookups.
 * findLocation first runs requestPermission, which resolves at once when access is authorized or
 * when asking is ruled out, and otherwise shows one of three dialogs chosen by the service status.
 * Each dialog fulfills on its enable action and rejects with FoundationException.denied on cancel
 * or dismissal, posting a locationPermission event either way. A cancel stores a denial date in
 * key-value storage, and together with the companion's askAgainEnabled switch this suppresses
 * default prompts for seven days. The other members pass straight through to the wrapped manager,
 * and getServiceStatus maps null to notDetermined.
 */
package com.gardator.general.manager.location

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.FoundationException
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.location.model.LocationServiceStatus
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import java.util.Date

class PermissionBridgeLocationManager(
    private val locationManager: ILocationManager,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val outgoingManager: IOutgoingManager,
    private val storage: IKeyValueStorage
) : ILocationManager {



    /**
     * These members are shared by every instance, so the storage key and the ask-again switch
     * apply app-wide rather than per wrapper.
     */
    companion object {
        private val noAskLocationPermissionAgainKey: String = "noAskLocationPermissionAgainDate"
        /**
         * When false, shouldAskAgain returns false, so default requests are rejected without a
         * dialog, while always requests still reach the dialogs.
         */
        private var askAgainEnabled: Boolean = true

        fun setAskAgainEnabled(askAgainEnabled: Boolean) {
            this.askAgainEnabled = askAgainEnabled
        }
    }

    /**
     * Shown when location services are off. Enable clears the denial date, calls shareLink and
     * fulfills. Cancel stores the denial date and rejects. Dismissing only rejects and leaves the
     * date untouched, so the next default request can prompt again.
     */
    private fun requestServiceEnable(): Promise<Any> = Promise { fulfill, reject ->
        val view = navigationManager.currentView

        val intent = DialogIntent()
            .withTitle(R.string.location_location_disabled_title)
            .withMessage(R.string.location_location_disabled_message)
            .withNegativeAction(R.string.location_enable_action_title) {
                clearDenialDate()
                outgoingManager.shareLink()
                appEventManager.post(MozartEvent.locationPermission(true, view))
                fulfill(true)
            }
            .withAction(R.string.messages_cancel_action_title) {
                rememberDenialDate()
                appEventManager.post(MozartEvent.locationPermission(false, view))
                reject(FoundationException.denied)
            }.withCancelable {
                appEventManager.post(MozartEvent.locationPermission(false, view))
                reject(FoundationException.denied)
            }

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * Shown for notDetermined status. Its enable action opens nothing; it clears the denial date
     * and fulfills, letting findLocation hand off to the wrapped manager.
     */
    private fun requestFirstTimePermission(): Promise<Any> = Promise { fulfill, reject ->
        val view = navigationManager.currentView

        val intent = DialogIntent()
            .withTitle(R.string.location_allow_permission_title)
            .withMessage(R.string.location_allow_permission_message)
            .withNegativeAction(R.string.location_enable_action_title) {
                clearDenialDate()
                appEventManager.post(MozartEvent.locationPermission(true, view))
                fulfill(true)
            }
            .withAction(R.string.messages_cancel_action_title) {
                rememberDenialDate()
                appEventManager.post(MozartEvent.locationPermission(false,view))
                reject(FoundationException.denied)
            }.withCancelable {
                appEventManager.post(MozartEvent.locationPermission(false,view))
                reject(FoundationException.denied)
            }

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * Shown when permission was denied. Its enable action calls rateApp before fulfilling, and its
     * cancel and dismiss handling matches the other dialogs.
     */
    private fun requestDeniedPermission(): Promise<Any> = Promise { fulfill, reject ->
        val view = navigationManager.currentView

        val intent = DialogIntent()
            .withTitle(R.string.location_denied_permission_title)
            .withMessage(R.string.location_denied_permission_message)
            .withNegativeAction(R.string.location_enable_action_title) {
                clearDenialDate()
                outgoingManager.rateApp()
                appEventManager.post(MozartEvent.locationPermission(true, view))
                fulfill(true)
            }
            .withAction(R.string.messages_cancel_action_title) {
                rememberDenialDate()
                appEventManager.post(MozartEvent.locationPermission(false, view))
                reject(FoundationException.denied)
            }.withCancelable {
                appEventManager.post(MozartEvent.locationPermission(false, view))
                reject(FoundationException.denied)
            }

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    /**
     * Example: a cancel stores that day's date, and default requests keep being rejected until
     * addDays(7) of it lies in the past. With no stored date the result is true.
     */
    private fun shouldAskAgain(): Boolean {
        if (!askAgainEnabled) {
            return false
        }

        val date = storage.getDate(noAskLocationPermissionAgainKey)
        return date?.addDays(7)?.isInPast() ?: true
    }

    /**
     * Runs only from the cancel actions, while clearDenialDate runs only from the enable actions;
     * dismissing a dialog calls neither.
     */
    private fun rememberDenialDate() {
        storage.putDate(noAskLocationPermissionAgainKey, Date())
    }

    private fun clearDenialDate() {
        storage.putDate(noAskLocationPermissionAgainKey, null)
    }

    /**
     * Order matters. Authorized resolves first, so a granted app is never rejected even for never,
     * and the seven-day suppression applies only to default. Example: with status denied and a
     * denial stored three days ago, default is rejected silently, but always still shows the
     * denied dialog.
     */
    private fun requestPermission(permissionRequest: LocationPermissionRequest): Promise<Any> {

        val serviceStatus = getServiceStatus()

        if (serviceStatus == LocationServiceStatus.authorized) {
            return Promise(true)
        }

        if (permissionRequest == LocationPermissionRequest.never) {
            return  Promise(FoundationException.denied)
        }

        if (permissionRequest == LocationPermissionRequest.default && !shouldAskAgain()) {
            return Promise(FoundationException.denied)
        }

        if (serviceStatus == LocationServiceStatus.disabled) {
            // Location disabled popup
            return requestServiceEnable()
        }

        if (serviceStatus == LocationServiceStatus.denied) {
            // Location Denied Popup
            return requestDeniedPermission()
        }

        if (serviceStatus == LocationServiceStatus.notDetermined) {
            // Ask permission popup
            return requestFirstTimePermission()
        }

        // Reached for any status that none of the checks above matches; it resolves as granted
        // without a dialog.
        return Promise<Any>(true)

    }

    override fun getServiceStatus(): LocationServiceStatus {
        // A null status from the wrapped manager is treated as notDetermined, which routes
        // requestPermission to the first-time dialog.
        return locationManager.getServiceStatus() ?: LocationServiceStatus.notDetermined
    }

    override fun getCoordinate(): Coordinate? {
        return locationManager.getCoordinate()
    }

    override val isLocationAvailable: Boolean
        get() = locationManager.isLocationAvailable

    override val lastLocation: Location?
        get() = locationManager.lastLocation

    override val defaultCoordinate: Coordinate
        get() = locationManager.defaultCoordinate

    override fun findLocation(permissionRequest: LocationPermissionRequest, minAccuracy: Double, maxAge: Double, timeout: Double): Promise<Location> {
        // The wrapped lookup runs only after the permission promise fulfills. It is passed always
        // because the caller's request has already been applied by requestPermission.
        return requestPermission(permissionRequest).flatMap {
            locationManager.findLocation(LocationPermissionRequest.always, minAccuracy, maxAge, timeout)
        }
    }

    override fun refresh() {
        val view = navigationManager.currentView
        // Posted with true before the status is checked, so it fires even when the status turns
        // out to be authorized or denied.
        appEventManager.post(MozartEvent.locationPermission(true, view))
        // Denied calls rateApp, disabled calls shareLink, notDetermined defers to the wrapped
        // refresh, and authorized does nothing.
        when (getServiceStatus()) {
            LocationServiceStatus.authorized -> {
            }
            LocationServiceStatus.denied -> outgoingManager.rateApp()
            LocationServiceStatus.disabled -> outgoingManager.shareLink()
            LocationServiceStatus.notDetermined -> locationManager.refresh()
        }
    }
}
