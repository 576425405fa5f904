/*
 * Returns the intent's fragment as an IView, or null when it isn't one.
 */
package com.gardator.mozart.managers.navigation.intent

import com.synedor.core.IView

fun INavigationIntent.asView(): IView? {
    return this.fragment as? IView
}
