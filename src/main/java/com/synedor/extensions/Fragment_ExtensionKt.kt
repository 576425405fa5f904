package com.synedor.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Extension to hide the device keyboard from the current UI
 */
fun View.hideKeyboard() {
    (context
        ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Extension to hide the device keyboard from the current Fragment
 */
fun Fragment.hideKeyboard() {
    view?.hideKeyboard()
}

/**
 * Extension to verify if the keyboard is visible
 */
fun View.isKeyboardVisible(): Boolean {
    // Finds the Activity directly or one wrapper level down. Anything else returns false.
    val activity =
        context as? Activity
            ?: (context as? ContextWrapper)?.baseContext as? Activity
            ?: return false

    activity.findViewById<View>(android.R.id.content)?.let {
        val rootViewHeight: Int = it.measuredHeight

        val r = android.graphics.Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        val visibleWindowTop: Int = r.top

        val remainingScreenSpace = activity.resources.displayMetrics.heightPixels - visibleWindowTop
        // Visible when the space below the frame top exceeds the content height by more than 128
        // px. For example, 2000 - 50 - 1500 = 450 gives true.
        return remainingScreenSpace - rootViewHeight > 128
    }
    return false
}

/**
 * Lets the activity draw behind the system bars and pads the view by the window insets
 */
fun Fragment.setupWindowInsets(view: View) {
    activity?.let {
        // The app draws behind the system bars, so the insets must be applied as padding here.
        WindowCompat.setDecorFitsSystemWindows(it.window, false)
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val overrideBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val paddingInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                paddingInsets.left,
                paddingInsets.top,
                paddingInsets.right,
                if (overrideBottom == 0) paddingInsets.bottom else overrideBottom
            )
            // Insets are returned rather than consumed, so child views still receive them.
            insets
        }
    }
}

/**
 * Extension to show the device keyboard from the current UI
 */
fun View.showKeyboard() {
    // No request is sent while the keyboard already looks visible.
    if (isKeyboardVisible()) {
        return
    }
    (context
        ?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
