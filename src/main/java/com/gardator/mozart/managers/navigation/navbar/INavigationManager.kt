/*
 * Contract for showing and dismissing fragment screens and dialogs, and for tracking the activity
 * stack. show uses the intent's own animation unless the caller passes a different one. The String
 * overloads of dismiss and dismissTo are default methods that forward to dismissById and
 * dismissToId. An implementation therefore supplies the Id variants plus the IView overloads.
 */
package com.gardator.mozart.managers.navigation.navbar

import android.app.Activity
import com.gardator.foundation.model.IContextProvider
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.IDialogIntent
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.synedor.core.IView

interface INavigationManager : IContextProvider {
    fun show(
        navigationIntent: INavigationIntent,
        animation: NavigationAnimation = navigationIntent.animation
    )

    fun dismiss(view: IView, animated: Boolean = true)

    fun showDialog(intent: IDialogIntent, animation: DialogAnimation)

    /**
     * This default body only forwards to dismissById, so overriding dismissById changes the
     * behaviour of both calls.
     */
    fun dismiss(navigationId: String, animated: Boolean = true) = dismissById(navigationId, animated)

    fun dismissById(navigationId: String, animated: Boolean = true)

    fun showAt(view: IView, intent: INavigationIntent, animated: Boolean)

    /**
     * Forwards to dismissToId in the same way that dismiss forwards to dismissById.
     */
    fun dismissTo(navigationId: String, animated: Boolean = true) = dismissToId(navigationId, animated)

    fun dismissToId(navigationId: String, animated: Boolean = true)

    fun reset()

    fun dismissTo(view: IView, animated: Boolean = true)

    val currentView: IView?

    /**
     * Index 0 is the top of the stack.
     */
    val activityStack: List<Activity>

    fun getTopActivity(): Activity?
}
