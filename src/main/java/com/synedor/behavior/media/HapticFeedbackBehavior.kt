package com.synedor.behavior.media

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Either reference may be omitted; with neither, every perform call does nothing.
 */
class HapticFeedbackBehavior(
    fragment: Fragment? = null,
    view: View? = null
) {
    // Keep refs to whatever the caller provides
    private val fragmentRef: WeakReference<Fragment>? = fragment?.let { WeakReference(it) }
    private val viewRef: WeakReference<View>? = view?.let { WeakReference(it) }

    /**
     * Resolve the view to use for haptics:
     * - If a direct View was provided, use it
     * - Else, use the Fragment's view
     * Returns null when the resolved view is not attached to a window.
     */
    private fun resolveView(): View? {
        val direct = viewRef?.get()
        val tree =  fragmentRef?.get()?.view

        // A directly supplied view takes precedence over the fragment's view when both are given.
        val view = direct ?: tree

        // A collected or detached view makes the call skip feedback rather than fail.
        return view?.takeIf { ViewCompat.isAttachedToWindow(it) }
    }

    fun performVirtualKeyFeedback() {
        resolveView()?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }

    fun performLongPressFeedback() {
        resolveView()?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    fun performKeyboardTapFeedback() {
        resolveView()?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
