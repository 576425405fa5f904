package com.gardator.general.manager.contact

import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.contact.ContactManagerPermission
import com.gardator.mozart.managers.contact.LocalContact

/**
 * Contact access contract in which asking, ensuring and fetching are asynchronous Promises, while
 * permission status is read synchronously.
 */
interface IContactManager {

    fun requestPermission(): Promise<Unit>

    fun ensurePermission(): Promise<Unit>

    fun getPermissionStatus(): ContactManagerPermission

    fun fetchContacts(): Promise<List<LocalContact>>

}
