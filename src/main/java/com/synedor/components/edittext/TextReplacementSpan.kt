/*
 * Draws a short label in place of the tag markup it covers and reports the label's width as its
 * size, so the longer markup only takes up the label's room on the line. The markup also yields
 * the tag's id, name and length; TagEditText compares that length with the span's extent to detect
 * edits inside a tag.
 */
package com.synedor.components.edittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan
import androidx.annotation.StyleRes
import com.synedor.R
import com.synedor.extensions.applyTextAppearance
import kotlin.math.roundToInt

/**
 * Replaces the markup represented by [tag] with the text displayed as [label].
 */
class TextReplacementSpan(
    private val context: Context,
    private val tag: String,
    @StyleRes
    style: Int?,
    private val label: String) : ReplacementSpan() {

    private val styleResId: Int

    init {
        styleResId = style ?: -1
    }

    fun getMarkupLength() : Int {
        return tag.length
    }

    fun getTagId() : String {
        // "<@42|Ann>" gives "42"; without "<@" or "|" the result is empty.
        return tag.substringAfter("<@", "").substringBefore("|", "")
    }

    fun getTagName() : String {
        // "<@42|Ann>" gives "Ann"; without "|" or ">" the result is empty.
        return tag.substringAfterLast("|", "").substringBefore(">", "")
    }

    private fun createTextPaint(p: Paint): TextPaint? {
        // A style of -1, also used when null is passed, means drawing with the view's own paint.
        if (styleResId != -1) {
            val textPaint = TextPaint(p)
            textPaint.applyTextAppearance(context, styleResId)
            return textPaint
        }
        return null
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {

        val textPaint = createTextPaint(paint)

        if (textPaint != null) {
            canvas.drawText(label, x, y.toFloat(), textPaint)
        } else {
            paint.color = com.synedor.utils.Context.getColorCompat(R.color.tag_text)
            canvas.drawText(label, x, y.toFloat(), paint)
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val textPaint = createTextPaint(paint)

        if (textPaint != null) {
             return textPaint.measureText(label).roundToInt()
        }

        return paint.measureText(label).roundToInt()
    }
}
