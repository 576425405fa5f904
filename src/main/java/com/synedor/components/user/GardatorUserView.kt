package com.synedor.components.user

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.synedor.components.image.GardatorCircularImageView
import com.synedor.compose.theme.Gardator
import com.synedor.extensions.ImageOptions
import com.synedor.extensions.getColorForUser
import com.synedor.extensions.setImageFromUrl

/**
 * Text within length is returned unchanged; longer text becomes uppercase initials, skipping empty
 * words from repeated spaces.
 */
internal fun String.abbreviation(length: Int): String {
    return takeIf { it.count() > length }?.run {
        split(" ")
            .mapNotNullCatching { it.firstOrNull()?.uppercaseChar() }
            .withoutRange(length)
            .joinToString("")
    }
        ?: this
}

/**
 * A user's round picture: the photo when there is one, else the initials of the name on a colour
 * picked by the user id.
 */
open class GardatorUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : GardatorCircularImageView(context, attrs, defStyle) {

    /** The ring drawn around the picture: golden marks a premium user. */
    enum class HaloType { none, golden }

    private var halo = HaloType.none

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun bind(id: String?, name: String?, imageUrl: String?, halo: HaloType) {
        bind(id, name, imageUrl)
        this.halo = halo
        applyHalo()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient spans the view's height, so it is made again for the new size.
        if (halo != HaloType.none) applyHalo()
    }

    private fun applyHalo() {
        if (halo == HaloType.none) {
            // Clears a ring left by a previously bound premium user.
            setBorderWidth(0f)
            return
        }
        setBorderWidth(2 * resources.displayMetrics.density)
        setBorderColorShader(
            LinearGradient(
                0f, 0f, 0f, height.coerceAtLeast(1).toFloat(),
                Color.Gardator.gold500Start.toArgb(), Color.Gardator.gold500End.toArgb(),
                Shader.TileMode.CLAMP
            )
        )
    }

    fun bind(id: String?, name: String?, image: String?) {
        val initials = InitialsDrawable(
            name?.abbreviation(2).orEmpty(),
            Color.getColorForUser(id.orEmpty()).toArgb()
        )
        if (image.isNullOrEmpty()) {
            setImageFromUrl(null, initials)
        } else {
            setImageFromUrl(image, initials, ImageOptions.FIT_AROUND_FACES)
        }
    }

    private class InitialsDrawable(private val initials: String, backgroundColor: Int) : Drawable() {
        private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val box = bounds
            canvas.drawRect(box, background)
            text.textSize = box.height() * 0.4f
            canvas.drawText(initials, box.exactCenterX(), box.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
        }

        override fun setAlpha(alpha: Int) {
            background.alpha = alpha
            text.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            text.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        // CircleImageView draws a drawable through a bitmap of its intrinsic size, so it needs one.
        override fun getIntrinsicWidth(): Int = (48 * android.content.res.Resources.getSystem().displayMetrics.density).toInt()

        override fun getIntrinsicHeight(): Int = getIntrinsicWidth()
    }
}
