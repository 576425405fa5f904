/*
 * Hosts the view built by the given lambda inside a FrameLayout and rethrows any RuntimeException
 * raised while drawing or measuring, wrapped in a new one whose message includes the given name,
 * so a crash trace shows which hosted view failed.
 */
package com.gardator.mozart.architecture.mvi

import android.content.Context
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.FrameLayout

internal class ExceptionHandlerViewGroup(
    private val name: String,
    context: Context,
    content: () -> ViewGroup
) : FrameLayout(context) {
    init {
        addView(content())
        // Turning off clipping lets the hosted content draw outside this wrapper's bounds, so
        // wrapping it leaves rendering unchanged.
        setClipChildren(false)
        setClipToPadding(false)
    }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: RuntimeException) {
            throw RuntimeException("Runtime exception in ${name}.onDraw()", e)
        }

    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            super.dispatchDraw(canvas)
        } catch (e: RuntimeException) {
            throw RuntimeException("Runtime exception in ${name}.dispatchDraw()", e)
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: RuntimeException) {
            throw RuntimeException("Runtime exception in ${name}.onMeasure()", e)
        }

    }

}
