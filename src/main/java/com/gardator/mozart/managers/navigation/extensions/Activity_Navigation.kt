/*
 * Stores a navigation id as an intent extra on an activity and reads it back, from the intent or
 * from a Bundle, under the same key.
 */
package com.gardator.mozart.managers.navigation.extensions

import android.app.Activity
import android.os.Bundle
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity

val Bundle.navigationId: String?
    get() {
        return getString("activity.navigation_id")
    }

/**
 * True for TabBarActivity and any subclass of it.
 */
val Activity.isMain: Boolean
    get() = this is TabBarActivity

internal var Activity.navigationId: String?
    get() {
        return intent.getStringExtra("activity.navigation_id")
    }
    set(newValue) {
        intent.putExtra("activity.navigation_id", newValue)
    }
