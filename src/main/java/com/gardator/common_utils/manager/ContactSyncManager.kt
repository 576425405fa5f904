/*
 * Synchronises device contacts with the user service. forceSync checks permission, fetches
 * contacts, searches users by all phone numbers and all email addresses, groups the matches per
 * contact, and sends user id to contact name pairs to the people service. A LiveData flag marks
 * the sync as running. The stored last sync date decides whether a sync is required, available or
 * complete. Other contact-manager calls are delegated to the injected contactManager.
 */
package com.gardator.common_utils.manager

import androidx.lifecycle.LiveData
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IPeopleService
import com.dalsatia.service.IUserService
import com.gardator.foundation.extension.daysBetween
import com.gardator.foundation.extension.groupBy
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.ResultTuple3
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.general.manager.contact.ContactManagerError
import com.gardator.general.manager.contact.IContactManager
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.contact.LocalContact
import java.util.Date

@Suppress("TooManyFunctions")
internal class ContactSyncManager(
    private val preferences: IKeyValueStorage,
    private val contactManager: IContactManager,
    private val peopleService: IPeopleService,
    private val userService: IUserService,
) : IContactSyncManager,
    IContactManager by contactManager {

    private val syncInProgressLiveData = ThreadMutableLiveData(false)

    override fun forceSync(): Promise<SyncResult> {
        // The flag is raised before the chain starts and lowered in its always step.
        syncInProgressLiveData.setValueIfChanged(true)
        return ensurePermission().flatMapInternal(true) { fetchContacts() }
            .flatMapInternal(true) { syncContacts(it) }
            .always { syncInProgressLiveData.setValueIfChanged(false) }
    }

    /**
     * When a sync is not allowed, this returns a rejected promise and leaves the progress flag
     * untouched.
     */
    override fun syncIfAllowed(): Promise<SyncResult> =
        if (canSync()) forceSync() else Promise(ContactManagerError.denied)

    override val syncInProgress: LiveData<Boolean>
        get() = syncInProgressLiveData

    /**
     * The branches are checked in order, so a running sync hides the date state. For example, if
     * daysBetween gives 12 against a 10-day interval, the status is available; if it gives 3, the
     * status is complete.
     */
    fun getSyncStatus() = when {
        syncInProgressLiveData.value == true -> ContactSyncStatus.inProgress
        preferences.lastSyncDate == null -> ContactSyncStatus.required
        preferences.lastSyncDate!!.daysBetween(Date()) >= syncIntervalDays -> ContactSyncStatus.available
        else -> ContactSyncStatus.complete
    }

    /**
     * Because inProgress is excluded here, syncIfAllowed will not start a second sync while one is
     * running.
     */
    private fun canSync(): Boolean =
        getSyncStatus() in listOf(ContactSyncStatus.required, ContactSyncStatus.available) && getPermissionStatus() == ContactManagerPermission.authorized

    private fun syncContacts(localContacts: List<LocalContact>): Promise<SyncResult> {
        // Numbers and addresses from every contact go into one flat list each, with duplicates
        // kept, so each medium needs only one search call.
        val phones = ArrayList<String>().apply { localContacts.forEach { contact -> addAll(contact.phoneNumbers) } }
        val emails = ArrayList<String>().apply { localContacts.forEach { contact -> addAll(contact.emailAddresses) } }

        // The contacts are wrapped as a promise so that buildSyncResult receives them together
        // with both search results as one tuple.
        return whenAll(
            Promise(localContacts),
            userService.searchUsers(phones = phones).thenReturn(listOf()),
            userService.searchUsers(emails = emails).thenReturn(listOf())
        ).flatMapInternal(true) { buildSyncResult(it) }
    }

    private fun buildSyncResult(result: ResultTuple3<List<LocalContact>, List<User>, List<User>>): Promise<SyncResult> {
        val (localContacts, usersByPhone, usersByEmail) = result

        // Users are keyed by their own phone or email, so each key lists every user sharing that
        // value.
        val phoneUsersMap = usersByPhone.groupBy { it.phone }
        val emailUsersMap = usersByEmail.groupBy { it.email }

        val contactResults = mutableListOf<ContactResult>()
        val idNamesMap = mutableMapOf<Id, String?>()
        val accounts = mutableListOf<User>()

        localContacts.forEach { localContact ->
            val contactUsers = mutableListOf<User>()
            // Numbers with no matching users are dropped, and the remaining per-number lists are
            // merged.
            contactUsers += localContact.phoneNumbers.mapNotNullCatching { phoneUsersMap[it] }.flatten()
            contactUsers += localContact.emailAddresses.mapNotNullCatching { emailUsersMap[it] }.flatten()

            // A user found by both phone and email appears once for this contact.
            val distinctContactUsers = contactUsers.distinct()
            distinctContactUsers.forEach { user ->
                if (idNamesMap[user.id] == null) {
                    idNamesMap[user.id] = localContact.fullName
                    accounts += user
                }
            }

            contactResults.add(ContactResult(localContact, distinctContactUsers))
        }

        // Null names are sent as empty strings. Only the mapped branch records lastSyncDate and
        // reports true; the thenReturn value carries false.
        return peopleService.syncLocalContacts(idNamesMap.mapValues { it.value.orEmpty() })
            .map { completeSync(contactResults, it) }
            .thenReturn(SyncResult(contactResults, false, Date()))
    }

    private fun completeSync(localResults: List<ContactResult>, network: Unit): SyncResult {
        // Saving the date makes getSyncStatus report complete until syncIntervalDays have passed.
        preferences.lastSyncDate = Date()
        return SyncResult(localResults, true, Date())
    }
}
