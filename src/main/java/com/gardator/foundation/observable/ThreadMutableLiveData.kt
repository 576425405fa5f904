/*
 * MutableLiveData whose setValue works from any thread: on the main thread it sets at once,
 * elsewhere it posts for later delivery on the main thread.
 */
package com.gardator.foundation.observable

import android.os.Looper
import androidx.lifecycle.MutableLiveData

open class ThreadMutableLiveData<T : Any?> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    override fun setValue(value: T?) {
        val mainThread = Looper.getMainLooper().thread == Thread.currentThread()
        when {
            mainThread -> super.setValue(value)
            else -> super.postValue(value)
        }
    }

    fun getCurrentValue() = value

    fun setValueIfChanged(newValue: T) {
        // Compares by equals against the value held now.
        if (value != newValue) {
            setValue(newValue)
        }
    }
}
