/*
 * Builds styled TextView content. setJoinedParts appends each StringPart's text with a separator.
 * Plain parts get a TextAppearanceSpan and clickable parts get a ClickableSpan styled through
 * applyTextAppearance. Icons are overlaid as ImageSpans. Clickable parts switch the view to
 * LinkMovementMethod, and the text is stored as SPANNABLE so click handlers can cast it back.
 * setHtmlText and setStrikeThrough are independent one-step helpers.
 */
package com.synedor.extensions

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan.ALIGN_BOTTOM
import android.text.style.ImageSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat

import com.synedor.R

/**
 * Returns an image span from the provided [Drawable]
 */
private fun createImageSpan(drawable: Drawable) =
        ImageSpan(drawable.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }, ALIGN_BOTTOM)

/**
 * Converts a textAppearance style resource Id into a [TextAppearanceSpan] you can apply to Spannables
 */
private fun createTextAppearanceSpan(context: Context, resourceId: Int) =
        TextAppearanceSpan(context, resourceId)

/**
 * Sets [text] to the given [TextView]
 */
fun TextView.setHtmlText(html: String) {
    // Newlines become <br/> because HTML parsing collapses raw line breaks, and backslash-escaped
    // quotes become plain quotes before parsing; flag 0 selects legacy mode.
    text = Html.fromHtml(html.replace("\n", "<br/>").replace("\\\"", "\""), 0)
}

fun TextView.setJoinedParts(
    parts: List<StringPart>,
    joinedWith: String = " "
) {
    // All parts go into one builder, so every span offset refers to the final text.
    val spannableBuilder = SpannableStringBuilder("")
    // Accumulated position at which the next icon is placed
    var imageIndex = 0

    // The separator goes before every part but the first, so there is none at either end, and it
    // carries no span of its own.
    parts.forEachIndexed { index, part ->
        if (index > 0) {
            spannableBuilder.append(joinedWith)
        }

        when (part) {
            is StringPart.text -> {
                val textSpan = createTextAppearanceSpan(context, part.style)
                val start = spannableBuilder.length
                spannableBuilder.append(part.text)
                // INCLUSIVE_EXCLUSIVE keeps characters appended later at this span's end, such as
                // the next separator, outside the style.
                spannableBuilder.setSpan(
                    textSpan,
                    start,
                    spannableBuilder.length,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )

                // An ImageSpan replaces the one character it covers, so the icon is drawn over the
                // character at imageIndex rather than inserted.
                val imageSpan = part.icon?.let(::createImageSpan)
                imageSpan?.run {
                    spannableBuilder.setSpan(
                        this,
                        imageIndex,
                        imageIndex + 1,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // With an icon, imageIndex advances by the builder's current length minus one.
                    // Without one, it advances by the text length minus one plus the separator
                    // length; e.g. a first part "ab" with separator " " moves it from 0 to 2.
                    imageIndex += spannableBuilder.length - 1
                } ?: kotlin.run {
                    imageIndex += part.text.length -1 + joinedWith.length
                }
            }

            is StringPart.actionable -> {
                // Overriding updateDrawState without calling super replaces the default link color
                // and underline with the part's text appearance.
                val clickSpan = object : ClickableSpan() {
                    override fun updateDrawState(textPaint: TextPaint) {
                        textPaint.applyTextAppearance(context, part.style)
                    }

                    // The casts hold because setJoinedParts sets the text as SPANNABLE; the
                    // selection is reset to 0 and the view invalidated before the action runs.
                    override fun onClick(view: View) {
                        (view as TextView).text.let {
                            Selection.setSelection(it as Spannable, 0)
                        }
                        view.invalidate()
                        part.action()
                    }
                }
                val start = spannableBuilder.length
                spannableBuilder.append(part.text)
                spannableBuilder.setSpan(
                    clickSpan,
                    start,
                    spannableBuilder.length,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )

                val imageSpan = part.icon?.let(::createImageSpan)
                imageSpan?.run {
                    spannableBuilder.setSpan(
                        this,
                        imageIndex,
                        imageIndex + 1,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    imageIndex += spannableBuilder.length - 1
                } ?: kotlin.run {
                    imageIndex += part.text.length -1 + joinedWith.length
                }
                // Without LinkMovementMethod the TextView does not route touches to
                // ClickableSpans, so the action would never fire.
                movementMethod = LinkMovementMethod.getInstance()
            }

            is StringPart.taggedUser -> {
                val clickSpan = object : ClickableSpan() {
                    override fun updateDrawState(textPaint: TextPaint) {
                        textPaint.applyTextAppearance(context, part.style)
                    }

                    override fun onClick(view: View) {
                        (view as TextView).text.let {
                            Selection.setSelection(it as Spannable, 0)
                        }
                        view.invalidate()
                        // A tagged user whose second value is null is still styled as clickable
                        // but calls nothing.
                        part.pairUserId.second?.let(part.userIdPressedCallback)
                    }
                }
                val start = spannableBuilder.length
                spannableBuilder.append(part.pairUserId.first)
                spannableBuilder.setSpan(
                    clickSpan,
                    start,
                    spannableBuilder.length,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )

                val imageSpan = part.icon?.let(::createImageSpan)
                imageSpan?.run {
                    spannableBuilder.setSpan(
                        this,
                        imageIndex,
                        imageIndex + 1,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    imageIndex += spannableBuilder.length - 1
                } ?: kotlin.run {
                    imageIndex += part.pairUserId.first.length -1 + joinedWith.length
                }
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
    // SPANNABLE makes the stored text a Spannable, which the onClick handlers above rely on.
    setText(spannableBuilder, TextView.BufferType.SPANNABLE)
}

/**
 * Only the strike-through bit of paintFlags changes; all other flags are kept.
 */
fun TextView.setStrikeThrough(enabled: Boolean) {
    if (enabled) {
        this.paintFlags = this.paintFlags or STRIKE_THRU_TEXT_FLAG
    } else {
        this.paintFlags = this.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
    }
}

/**
 * Reads each attribute separately from the style and copies onto this paint only those the style
 * defines, with -1 marking an attribute as absent; a failure setting size or font leaves the
 * previous value.
 */
fun TextPaint.applyTextAppearance(context: Context, @StyleRes style: Int) {
    val attrs = arrayOf(
        android.R.attr.textColor,
        android.R.attr.textColorLink,
        android.R.attr.textSize,
        android.R.attr.fontFamily,
        R.attr.a
    ).toIntArray()

    for (attr in attrs) {
        // A one-element attribute array means the value is always at index 0.
        val array = context.obtainStyledAttributes(
            style,
            setOf(attr).toIntArray()
        )

        when(attr) {
            android.R.attr.textColor -> {
                // getColor returns the -1 default when the style lacks the attribute, and takeIf
                // turns that into null so the current color stays.
                val color = array.getColor(0,-1).takeIf { it != -1 }
                if (color != null) this.color = color
            }

            android.R.attr.textColorLink -> {
                val color = array.getColor(0,-1).takeIf { it != -1 }
                if (color != null) this.linkColor = color
            }

            android.R.attr.textSize -> {
                val size = array.getDimensionPixelSize(0, -1).takeIf { it != -1 }
                if (size != null) {
                    try {
                        this.textSize = size.toFloat()
                    } catch (e: Exception) {
                        // Values that cannot be applied are ignored
                    }
                }
            }

            android.R.attr.fontFamily -> {
                val resourceId = array.getResourceId(0, -1).takeIf { it != -1 }
                if (resourceId != null) {
                    try {
                        // getFont throws when the resource is not a loadable font; the exception
                        // is swallowed and the previous typeface kept.
                        this.typeface = ResourcesCompat.getFont(context, resourceId)
                    } catch (e: Exception) {
                        // Fonts that cannot be loaded are ignored
                    }
                }
            }

            R.attr.a -> {
                val color = array.getColor(0, -1).takeIf { it != -1 }
                if (color != null) this.bgColor = color
            }
        }
        // Each TypedArray is recycled before the next attribute is read, returning it to the
        // shared pool.
        array.recycle()
    }

    set(this)
}
