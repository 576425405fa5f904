/*
 * Wraps another IContactManager and shows an explanatory dialog before asking for contact access.
 * Which dialog appears depends on the wrapped manager's permission status, and after the wrapped
 * step succeeds, work is delegated to it. Tapping "not now" stores a denial date, and storage then
 * blocks unforced prompts for seven days. Every dialog outcome posts a contactPermission event
 * tagged with the view that was on screen when the dialog opened.
 */
package com.gardator.general.manager.contact

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.general.storage.getDate
import com.dalsatia.general.storage.putDate
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import java.util.Date

class PermissionBridgeContactManager(
     private val contactManager: IContactManager,
     private val appEventManager: IAppEventManager,
     private val navigationManager: INavigationManager,
     private val outgoingManager: IOutgoingManager,
     private val storage: IKeyValueStorage
) : IContactManager {

    companion object {
        /**
         * askEnabled lives in the companion object, so it is shared by every instance. Setting it
         * to false makes canAskAgain return false whatever the stored date is.
         */
        private var askEnabled = true
        fun updateAskEnabled(enabled: Boolean) {
            askEnabled = enabled
        }
    }

    fun requestAccessNotDetermined(force: Boolean): Promise<Unit> {
        // When force is false and the cooldown is active, the result is a Promise of
        // ContactManagerError.denied and no dialog is shown.
        return if (!force && !canAskAgain()) {
            Promise(ContactManagerError.denied)
        } else {
            Promise { fulfill, reject ->
                val currentView = navigationManager.currentView
                val dialogIntent = DialogIntent()
                    .withTitle(R.string.permission_dialog_contacts_location_title)
                    .withMessage(R.string.permission_dialog_contacts_location_text)
                    .withAction(R.string.ok) {
                        // The OK action clears any earlier denial date before the system request
                        // runs, so a later refusal there does not start the cooldown.
                        clearDenialDate()
                        contactManager
                            .requestPermission()
                            .onFulfilled {
                                appEventManager.post(MozartEvent.contactPermission(true, currentView))
                                fulfill(Unit)
                            }
                            .fail2 {
                                appEventManager.post(MozartEvent.contactPermission(false, currentView))
                                reject(it)
                            }
                    }
                    .withNegativeAction(R.string.not_now) {
                        // Only "not now" saves a denial date, so the cooldown starts from this
                        // tap.
                        saveDenialDate()
                        appEventManager.post(MozartEvent.contactPermission(false, currentView))
                        reject(ContactManagerError.denied)
                    }.withCancelable {
                        appEventManager.post(MozartEvent.contactPermission(false, currentView))
                        reject(ContactManagerError.denied)
                    }

                navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
            }
        }
    }

    /**
     * force is true here, so an explicit request skips the seven-day cooldown.
     */
    override fun requestPermission(): Promise<Unit> = requestAccessForStatus(true)

    override fun ensurePermission(): Promise<Unit> {
        // force is false, so the cooldown applies. The wrapped ensurePermission runs only after
        // the dialog step has fulfilled.
        return requestAccessForStatus(false)
            .flatMap {
                contactManager.ensurePermission()
            }
    }

    override fun getPermissionStatus(): ContactManagerPermission = contactManager.getPermissionStatus()

    override fun fetchContacts() = contactManager.fetchContacts()

    /**
     * The cooldown is checked first, for example a denial stored on day 1 lets prompts return once
     * day 1 plus seven days is in the past. A missing date means no denial was recorded, so asking
     * is allowed.
     */
    fun canAskAgain(): Boolean {
        if (!askEnabled) return false
        val denialDate = storage.getDate("noAskContactPermissionAgainDate")

        // Ask again only once 7 days have passed since the last denial
        return if (denialDate == null) {
            true
        } else {
            denialDate.addDays(7).isInPast()
        }
    }

    fun saveDenialDate() {
        storage.putDate("noAskContactPermissionAgainDate", Date())
    }

    fun clearDenialDate() {
        storage.putDate("noAskContactPermissionAgainDate", null)
    }

    fun requestAccessForStatus(force: Boolean): Promise<Unit> =
        when (getPermissionStatus()) {
            ContactManagerPermission.authorized -> Promise(Unit)
            ContactManagerPermission.denied -> requestAccessDenied(force)
            ContactManagerPermission.notDetermined -> requestAccessNotDetermined(force)
        }

    fun requestAccessDenied(force: Boolean): Promise<Unit> {
        // This follows the same cooldown and event rules as requestAccessNotDetermined, but its
        // dialog text is about access that was already denied.
        return if (!force && !canAskAgain()) {
            Promise(ContactManagerError.denied)
        } else {
            Promise { fulfill, reject ->
                val currentView = navigationManager.currentView
                val dialogIntent = DialogIntent()
                    .withTitle(R.string.permission_access_denied_title)
                    .withMessage(R.string.permission_access_denied)
                    .withAction (R.string.go_to_settings) {
                        clearDenialDate()
                        outgoingManager.rateApp()
                        appEventManager.post(MozartEvent.contactPermission(true, currentView))
                        fulfill(Unit)
                    }
                    .withNegativeAction (R.string.not_now) {
                        saveDenialDate()
                        appEventManager.post(MozartEvent.contactPermission(false, currentView))
                        reject(ContactManagerError.denied)
                    }
                    .withCancelable {
                        appEventManager.post(MozartEvent.contactPermission(false, currentView))
                        reject(ContactManagerError.denied)
                    }
                navigationManager.showDialog(dialogIntent, DialogAnimation.standard)
            }
        }
    }

}
