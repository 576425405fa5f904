package com.gardator.common_utils.manager

import androidx.lifecycle.LiveData
import com.gardator.foundation.promise.Promise
import com.gardator.general.manager.contact.IContactManager

/**
 * Extends IContactManager so callers get permission and contact access along with sync; in
 * ContactSyncManager, syncIfAllowed's denied rejection covers both missing permission and a sync
 * not yet due.
 */
interface IContactSyncManager : IContactManager {

    /**
     * Starts the contact synchronization process and returns a promise that will be fulfilled
     * with the result of the sync. This method doesn't check if it's appropriate
     * to perform a synchronization right now.
     *
     * @return A promise that would be fulfilled with the result of the sync.
     */
    fun forceSync(): Promise<SyncResult>

    /**
     * Starts a contact syncronization process after checking that it's a good moment to start it.
     *
     * The promise will be rejected with an explanatory error if a contact synchronization shouldn't
     * be performed right now.
     */
    fun syncIfAllowed(): Promise<SyncResult>

    /**
     * Live updatable value representing if there is a synchronization operation in progress.
     */
    val syncInProgress: LiveData<Boolean>
}
