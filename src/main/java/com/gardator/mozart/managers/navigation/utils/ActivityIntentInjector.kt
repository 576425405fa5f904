/*
 * Passes INavigationIntent objects to FragmentContainerActivity through an in-memory map keyed by
 * a random UUID stored in the "intentId" extra. storeIntent must run before the activity is
 * created. consumeIntent removes the entry and the extra, copies navigationId and shows the
 * fragment. It throws if no entry exists.
 */
package com.gardator.mozart.managers.navigation.utils

import android.content.Intent
import com.gardator.mozart.managers.navigation.extensions.navigationId
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.UUID

internal object ActivityIntentInjector {
    private fun generateId() = UUID.randomUUID().toString()

    private val pendingIntents = HashMap<String, INavigationIntent>()

    fun consumeIntent(activity: FragmentContainerActivity) {
        val key = activity.intent.getStringExtra("intentId")
        val navigationIntent = pendingIntents.remove(key) ?: throw IllegalStateException(
                "NavigationIntent not found for activity")
        activity.intent.removeExtra("intentId")
        activity.navigationId = navigationIntent.navigationId
        activity.showFragment(navigationIntent.fragment)
    }

    fun storeIntent(intent : Intent, navigationIntent: INavigationIntent) {
        // An Intent that already carries an id keeps it, so storing twice replaces the earlier
        // entry.
        val intentId = intent.getStringExtra("intentId") ?: generateId().also {
            intent.putExtra("intentId", it)
        }
        pendingIntents[intentId] = navigationIntent
    }
}
