package com.synedor.behavior.triggers

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * A class to notify an observer about the visibility status of the keyboard in an Activity
 */
open class KeyboardTriggerBehavior(
    activity: Activity,
    private val minKeyboardHeight: Int = 0
) : LiveData<KeyboardTriggerBehavior.Status>() {

    enum class Status {
        OPEN,
        CLOSED
    }

    private val contentView = activity.findViewById<View>(android.R.id.content)
    /**
     * Inside this initializer `this` is the KeyboardTriggerBehavior instance, so every global
     * layout pass re-measures the keyboard for it.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateStatus(this) }

    // The layout listener is updated after an observer is added
    override fun observe(owner: LifecycleOwner, observer: Observer<in Status>) {
        super.observe(owner, observer)
        updateListener()
    }

    // The layout listener is updated after an observer is added
    override fun observeForever(observer: Observer<in Status>) {
        super.observeForever(observer)
        updateListener()
    }

    // The layout listener is updated after an observer is removed
    override fun removeObserver(observer: Observer<in Status>) {
        super.removeObserver(observer)
        updateListener()
    }

    // The layout listener is updated after observers are removed
    override fun removeObservers(owner: LifecycleOwner) {
        super.removeObservers(owner)
        updateListener()
    }

    // The layout listener is updated when the first observer becomes active
    override fun onActive() {
        updateListener()
    }

    // The layout listener is updated when the last observer becomes inactive
    override fun onInactive() {
        updateListener()
    }

    /**
     * The listener is attached only while there are active observers and detached when none
     * remain, so idle instances do no per-layout work.
     */
    private fun updateListener() = if (hasActiveObservers()) {
        // Add state observer
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    } else {
        // Remove state observer
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun setStatus(newValue: Status) {
        // Setting an equal status is skipped, so observers are notified only on real open/closed
        // transitions.
        if (value !== newValue) {
            value = newValue
        }
    }

    companion object {

        private fun updateStatus(behavior: KeyboardTriggerBehavior) {

            val r = Rect()
            behavior.contentView.getWindowVisibleDisplayFrame(r)
            val screenHeight = behavior.contentView.rootView.height

            // Height hidden below the visible frame, e.g. root 2000 and visible bottom 1200 give
            // 800, which counts as OPEN when above minKeyboardHeight.
            val keypadHeight = screenHeight - r.bottom

            if (keypadHeight > behavior.minKeyboardHeight) {
                behavior.setStatus(Status.OPEN)
            } else {
                behavior.setStatus(Status.CLOSED)
            }
        }
    }
}
