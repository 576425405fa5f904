/*
 * Module communicator that exposes its data as observable LiveData.
 */
package com.gardator.mozart.communicator

import androidx.lifecycle.LiveData

interface IObservableModuleCommunicator<T>: IModuleCommunicator {
	val source: LiveData<T>
}
