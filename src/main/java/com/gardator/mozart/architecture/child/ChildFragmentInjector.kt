/*
 * Keeps one process-wide map from string keys to registered objects, so that a child fragment can
 * later look up the object registered for it. Each key joins a random id, stored in the parent's
 * arguments under "fragmentId", with either the child's container id or its class name. restore
 * works out the key once and writes it into the child's own arguments, so unregister later removes
 * that same entry. For a given parent, registration has to happen before the child calls restore.
 */
package com.gardator.mozart.architecture.child

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gardator.foundation.logger.Log

import java.util.HashMap
import java.util.UUID

/**
 * A facility to associate one fragment with a presenter
 */
object ChildFragmentInjector {

    private val injectorMap: HashMap<String, Any> = hashMapOf()

    fun register(parent: Fragment?, fragmentId: Int, data: Any) {
        val id = createKey(parent = parent, fragmentId = fragmentId)
        Log.info("Mozart", "ChildFragmentInjector registering fragment $fragmentId. Id: $id. Parent: $parent")
        injectorMap[id] = data
    }

    fun register(parent: Fragment?, clazz: Class<*>, data: Any) {
        val id = createKey(parent = parent, clazz = clazz)
        Log.info("Mozart", "ChildFragmentInjector registering $clazz. Id: $id. Parent: $parent")
        injectorMap[id] = data
    }

    /**
     * The id-based key wins when an entry exists under it. For example, with parent id "a1" and
     * container id 5, it tries "a1#5", then "a1#com.example.Child". The chosen key is saved even
     * if nothing matches, so later calls reuse it. The entry stays in the map until unregister.
     */
    fun <T : Any> restore(fragment: Fragment): T? {
        // Falls back to the class key when nothing was registered under the fragment id
        val id = getSavedFragmentId(fragment)
                ?: createKey(parent = fragment.parentFragment, fragmentId = fragment.id)
                        .let { key -> if (injectorMap[key] == null) createKey(parent = fragment.parentFragment, clazz = fragment::class.java) else key }
                        .also { saveFragmentId(fragment, it) }

        Log.info("Mozart", "ChildFragmentInjector trying to find presenter for $fragment. Id: $id. Parent: ${fragment.parentFragment}")
        val result = injectorMap[id] as? T?
        if (result == null) {
            Log.warning("Mozart", "ChildFragmentInjector did not found presenter for $fragment. Id ${id}. Injector Map: ${injectorMap.keys}")
        }
        return result
    }

    /**
     * The id comes only from restore's saved key, so if restore never ran on this fragment, no
     * registered entry is removed.
     */
    fun unregister(fragment: Fragment) {
        val id = getSavedFragmentId(fragment)
        Log.info("Mozart", "ChildFragmentInjector unregistering $fragment. Id: $id")
        injectorMap.remove(id)
    }

    private fun createKey(parent: Fragment?, fragmentId: Int): String {
        // Without a parent, the prefix is empty, giving keys like "#5". The parent's random id is
        // made once and kept in its arguments, so later calls for the same parent produce the same
        // key.
        val id = if (parent != null) getSavedFragmentId(parent) ?: getRandomString().also { saveFragmentId(parent, it) } else ""
        return "$id#$fragmentId"
    }

    private fun createKey(parent: Fragment?, clazz: Class<*>): String {
        val id = if (parent != null) getSavedFragmentId(parent) ?: getRandomString().also { saveFragmentId(parent, it) } else ""
        return "$id#${clazz.name}"
    }

    private fun getRandomString(): String {
        return UUID.randomUUID().toString()
    }

    private fun getSavedFragmentId(fragment: Fragment): String? {
        return fragment.arguments?.getString("fragmentId")
    }

    private fun saveFragmentId(fragment: Fragment, id: String) {
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        arguments.putString("fragmentId", id)
    }

}
