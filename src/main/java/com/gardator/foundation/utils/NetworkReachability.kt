/*
 * Keeps a LiveData of whether the default network offers internet access. startMonitoring must run
 * first: it stores the ConnectivityManager, sets FETCHING, registers a callback whose three events
 * all call update, and calls update once so the status does not wait for a first event. update
 * reads the active network's capabilities and posts ONLINE or OFFLINE.
 */
package com.gardator.foundation.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import com.gardator.foundation.observable.ThreadMutableLiveData

/**
 * Follows the device's connectivity through ConnectivityManager. The status is null until
 * [startMonitoring], then FETCHING until the first answer.
 */
object NetworkReachability {

    private val mutableStatus = ThreadMutableLiveData<NetworkStatus?>(null)
    val status: LiveData<NetworkStatus?> get() = mutableStatus

    private var connectivityManager: ConnectivityManager? = null

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update()
        override fun onLost(network: Network) = update()
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update()
    }

    fun startMonitoring(context: Context) {
        // A repeated call returns here, so the callback is registered at most once; if the service
        // is missing, the manager stays null and a later call can try again.
        if (connectivityManager != null) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        connectivityManager = manager
        mutableStatus.setValueIfChanged(NetworkStatus.FETCHING)
        manager.registerDefaultNetworkCallback(callback)
        update()
    }

    /**
     * False while the status is null or FETCHING, so an unknown state is not reported as offline.
     */
    fun isOffline(): Boolean = status.value == NetworkStatus.OFFLINE

    private fun update() {
        val manager = connectivityManager ?: return
        // No active network or no capabilities gives null, which counts as offline below.
        val capabilities = manager.activeNetwork?.let(manager::getNetworkCapabilities)
        val online = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        mutableStatus.setValueIfChanged(if (online) NetworkStatus.ONLINE else NetworkStatus.OFFLINE)
    }
}
