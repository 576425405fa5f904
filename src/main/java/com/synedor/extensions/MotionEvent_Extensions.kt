/*
 * Tests whether a touch's raw position lies strictly inside a view's window bounds; points on an
 * edge count as outside.
 */
package com.synedor.extensions

import android.view.MotionEvent
import android.view.View

fun MotionEvent.isTouchWithin(view: View): Boolean {
    return view.getWindowY() < rawY && (view.getWindowY() + view.height) > rawY &&
            view.getWindowX() < rawX && (view.getWindowX() + view.width) > rawX
}
