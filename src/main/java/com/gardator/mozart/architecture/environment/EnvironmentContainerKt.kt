/*
 * Gives map-style access to any EnvironmentContainer by casting it to
 * EnvironmentContainerInternal, so each container passed in must implement that interface or the
 * call throws ClassCastException. It also provides property-delegate factories, a
 * navigation-intent helper, a fragment-state check and one shared default container.
 */
package com.gardator.mozart.architecture.environment

import com.gardator.foundation.logger.Log
import com.gardator.mozart.architecture.MozartFragment
import com.gardator.mozart.managers.navigation.extensions.isMain
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

fun EnvironmentContainer.isEmpty() = (this as EnvironmentContainerInternal).items.isEmpty()

/**
 * Copies every entry across; keys already present in the receiver are overwritten by the source's
 * values.
 */
fun EnvironmentContainer.inherit(environment: EnvironmentContainer) {
    (this as EnvironmentContainerInternal).items.putAll((environment as EnvironmentContainerInternal).items)
}

/**
 * Assumes the intent's fragment implements EnvironmentProvider, and returns the same intent so
 * calls can be chained.
 */
fun INavigationIntent.putEnvironmentValue(id: String, value: Any): INavigationIntent {
    (fragment as EnvironmentProvider).environment.put(id, value)

    return this
}

/**
 * The id is fixed here, while lazyProperty calls its lambda again on every get and set.
 */
fun <T> property(id: String) = EnvironmentProperty<EnvironmentProvider, T>({ id })

fun <T> lazyProperty(id: () -> String) = EnvironmentProperty<EnvironmentProvider, T>(id)

fun MozartFragment.checkFragmentData(data: Any?) {
    // Acts only when data is null and the activity exists and is not finishing. A main activity
    // only logs, and any other activity is finished.
    if (data == null && (activity?.isFinishing == false)) {
        if (activity != null && activity?.isMain == true) {
            Log.info(LogTag, "Assertion in $this failed. However, fragment is part of a TabActivity and will be replaced by proper instance. No action needed")
        } else {
            Log.warning(LogTag, "Assertion in $this failed. Killing activity $activity because fragment state is wrong. This might indicate a bug")
            Log.error(LogTag, "Assertion in $this failed")
            activity?.finish()
        }
    }
}

operator fun EnvironmentContainer.get(id: String): Any? {
    return (this as EnvironmentContainerInternal).items[id]
}

fun EnvironmentContainer.put(id: String, data: Any) {
    (this as EnvironmentContainerInternal).items[id] = data
}

fun EnvironmentContainer.remove(id: String) {
    (this as EnvironmentContainerInternal).items.remove(id)
}

/**
 * One process-wide container that every getDefault caller shares.
 */
private val defaultContainer: EnvironmentContainer = LocalEnvironmentContainer()

fun getDefault(): EnvironmentContainer {
    return defaultContainer
}
