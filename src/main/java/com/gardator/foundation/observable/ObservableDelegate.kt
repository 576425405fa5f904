/*
 * Holds its initial value in a ThreadMutableLiveData that accepts null.
 */
package com.gardator.foundation.observable

class ObservableDelegate<T>(value: T) {
    private val liveData = ThreadMutableLiveData<T?>(value)
}
