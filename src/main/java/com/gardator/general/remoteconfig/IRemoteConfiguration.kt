/*
 * Key-value storage extended with fetching, a LiveData stream of change notifications, and a
 * replaceable list of default properties.
 */
package com.gardator.general.remoteconfig

import androidx.lifecycle.LiveData

import com.dalsatia.general.storage.IKeyValueStorage

interface IRemoteConfiguration : IKeyValueStorage {

    fun fetch(force: Boolean)
    fun observeChanges(): LiveData<Boolean>
    fun defaults(): List<RemoteConfigProperty>
    fun setDefaults(defaults: List<RemoteConfigProperty>)

}
