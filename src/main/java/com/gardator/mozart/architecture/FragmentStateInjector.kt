package com.gardator.mozart.architecture

import android.os.Bundle

import java.util.HashMap
import java.util.UUID

/**
 * A facility to save data without using the bundle (so not having to serialize it)
 */
object FragmentStateInjector {

    private val stateMap: HashMap<String, Any> = hashMapOf()

    fun save(bundle: Bundle, key: String, data: Any) {
        bundle.getString(key)?.let { stateMap.remove(it) }
        stateMap.values.removeAll { it === data }
        val dataHash = getRandomString()
        bundle.putString(key, dataHash)
        stateMap[dataHash] = data
    }

    fun restore(bundle: Bundle, key: String): Any? {
        // Restoring removes the entry, so each saved object comes back once; a second restore with
        // the same bundle returns null.
        return bundle.getString(key)?.let { stateMap.remove(it) }
    }

    private fun getRandomString(): String {
        return UUID.randomUUID().toString()
    }

}
