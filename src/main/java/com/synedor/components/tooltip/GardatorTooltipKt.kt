/*
 * Lifecycle checks that decide whether a tooltip's hosting activity or fragment may show it.
 */
package com.synedor.components.tooltip

import android.app.Activity
import androidx.fragment.app.Fragment

private fun isActivityAlive(activity: Activity): Boolean {
    return !activity.isFinishing && !activity.isDestroyed
}

/**
 * A fragment that is being removed fails this check even while it is still resumed.
 */
private fun isFragmentResumed(fragment: Fragment): Boolean {
    return fragment.isResumed && !fragment.isRemoving
}

fun isActivityShowable(activity: Activity): Boolean {
    return isActivityAlive(activity)
}

fun isFragmentShowable(fragment: Fragment): Boolean {
    return isFragmentResumed(fragment)
}
