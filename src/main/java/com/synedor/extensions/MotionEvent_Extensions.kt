package com.synedor.extensions

import android.view.MotionEvent
import android.view.View

fun MotionEvent.isTouchWithin(view: View): Boolean {
    // Compares raw screen coordinates with the view's window bounds; a touch exactly on an edge
    // counts as outside.
    return view.windowY < rawY && (view.windowY + view.height) > rawY &&
            view.windowX < rawX && (view.windowX + view.width) > rawX
}
