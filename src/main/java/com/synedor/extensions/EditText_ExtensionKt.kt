/*
 * Extension helpers for text views. They read the character just before the cursor, read or
 * replace the length limit stored among the input filters, and apply a text appearance, then
 * re-read a fixed list of its attributes and set them on the view.
 */
package com.synedor.extensions

import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.gardator.foundation.extension.mapNotNullCatching

/**
 * Yields null for any filter that is not a LengthFilter.
 */
private val InputFilter.asLengthFilter get() = this as? InputFilter.LengthFilter

/**
 * Null when the cursor is at the start (selectionEnd 0 gives -1) or when there is no selection
 * (selectionEnd -1 gives -2).
 */
val EditText.lastCharacter get() = (selectionEnd - 1).takeIf { it >= 0 }?.let { mdx -> text[mdx].toString() }

/**
 * The getter reports the max of the first LengthFilter found, or null if there is none.
 */
var EditText.maxLength: Int?
    get() = filters.toList().mapNotNullCatching { it.asLengthFilter }.firstOrNull()?.max
    set(value) {
        // Removes every existing LengthFilter and keeps the other filters in order. It appends a
        // new limit only for a non-null value, so setting null removes the limit.
        filters = filters
            .filter { it !is InputFilter.LengthFilter }
            .toMutableList()
            .apply {
                value?.let { add(InputFilter.LengthFilter(it)) }
            }
            .toTypedArray()
    }

/**
 * Applies the text appearance and then reads the listed attributes of the style one by one
 * and applies them to this view.
 */
@Suppress("MagicNumber")
fun TextView.applyTextAppearance(@StyleRes resId: Int) {
    TextViewCompat.setTextAppearance(this, resId)
    // In the layout editor, only the appearance itself is applied.
    if (isInEditMode) {
        return
    }
    // Each attribute is read through its own TypedArray, recycled after use. fontFamily comes
    // before textStyle, so the style is applied to the newly loaded font.
    for (attr in intArrayOf(
        android.R.attr.fontFamily,
        android.R.attr.textStyle,
        android.R.attr.drawableStart,
        android.R.attr.drawablePadding,
        android.R.attr.paddingStart,
        android.R.attr.paddingEnd,
        android.R.attr.background
    )) {
        context.obtainStyledAttributes(
            resId, intArrayOf(attr)
        ).run {
            when (attr) {
                android.R.attr.fontFamily -> {
                    // -1 marks an absent attribute. If the font fails to load, the current
                    // typeface is kept.
                    val font = getResourceId(0, -1)
                    if (font != -1) {
                        try {
                            typeface = ResourcesCompat.getFont(context, font)
                        } catch (swallowed: Exception) {
                            // keep the current typeface
                        }
                    }
                }
                android.R.attr.textStyle -> {
                    val style = getInt(0, -1)
                    if (style != -1) {
                        try {
                            setTypeface(typeface, style)
                        } catch (swallowed: Exception) {
                            // keep the current style
                        }
                    }
                }
                android.R.attr.drawableStart -> {
                    // Replaces the left compound drawable and keeps the top, right and bottom
                    // ones.
                    getDrawable(0).let { start ->
                        setCompoundDrawablesWithIntrinsicBounds(
                            start,
                            compoundDrawables[1],
                            compoundDrawables[2],
                            compoundDrawables[3]
                        )
                    }
                }
                android.R.attr.drawablePadding -> {
                    // When the attribute is absent, the padding becomes 0.
                    compoundDrawablePadding = getDimension(0, 0f).toInt()
                }
                android.R.attr.paddingStart -> {
                    // Falls back to the current paddingStart and writes it into the left padding.
                    setPadding(
                        getDimension(0, paddingStart.toFloat()).toInt(),
                        paddingTop,
                        paddingRight,
                        paddingBottom
                    )
                }
                android.R.attr.paddingEnd -> {
                    // Falls back to the current paddingEnd and writes it into the right padding.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        getDimension(0, paddingEnd.toFloat()).toInt(),
                        paddingBottom
                    )
                }
                android.R.attr.background -> {
                    // Replaced only when the style defines a background.
                    getDrawable(0)?.let { background = it }
                }
            }
            recycle()
        }
    }
}
