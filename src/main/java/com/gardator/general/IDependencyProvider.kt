/*
 * Declares the dependency container contract and a shared observable slot through which the built
 * container is published.
 */
package com.gardator.general

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.service.IServiceProvider
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.remoteconfig.IRemoteConfiguration

interface IDependencyProvider {
    val storage: IKeyValueStorage
    val serviceProvider: IServiceProvider
    val coordinatorProvider: ICoordinatorProvider
    val managerProvider: IManagerProvider
    val remoteConfiguration: IRemoteConfiguration

    /**
     * DependencyProvider sets this to itself near the end of its init.
     */
    companion object {
        /**
         * A single static slot, so constructing a second DependencyProvider replaces the published
         * value.
         */
        val observable = ThreadMutableLiveData<IDependencyProvider>()
    }
}
