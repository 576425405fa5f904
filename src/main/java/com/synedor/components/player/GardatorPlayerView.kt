/*
 * Shows a user's avatar, wrapped name and optional level line stacked vertically, with two sizes
 * and an optional selection callback. Its three child views are found by id on every access, so
 * bind and size changes need those children in this layout. Assigning size resizes the avatar and
 * restyles the level label.
 */
package com.synedor.components.player

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gardator.foundation.extension.wordWrapping
import com.synedor.R
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden

class GardatorPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        init()
    }

    val levelLabel: TextView
        get() = findViewById(R.id.U)

    val nameLabel: TextView
        get() = findViewById(R.id.W)

    val userView: GardatorUserView
        get() = findViewById(R.id.V)

    /**
     * The initial medium value does not pass through the setter, so applySize runs only on a later
     * assignment.
     */
    var size = Size.medium
        set(value) {
            field = value
            applySize()
        }

    /**
     * Passed to wordWrapping when bind sets the name label.
     */
    var wordWrapping = 10
    var onSelect: (() -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                // The listener reads onSelect at click time, so it calls whichever callback is
                // current then.
                setOnClickListener { onSelect?.invoke() }
            } else {
                setOnClickListener(null)
            }
        }

    enum class Size {
        medium,
        large
    }

    fun bind(userId: String? = null, name: String, image: String?, levelDescription: String?, levelOutOfRange: Boolean = false) {
        userView.bind(userId, name, image)
        nameLabel.text = name.wordWrapping(wordWrapping)
        levelLabel.text = levelDescription
        levelLabel.setHidden(levelDescription == null)

        if (levelOutOfRange) {
            levelLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.a4), null)
            levelLabel.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.f)
        } else {
            levelLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            levelLabel.compoundDrawablePadding = 0
        }
    }

    private fun init() {
        orientation = VERTICAL
        clipChildren = false
        clipToPadding = false
    }

    private fun applySize() {
        // Medium gives a 48dp avatar and level style 2; large gives 56dp and style 1.
        val (avatarDimension, levelLabelStyle) = when (size) {
            Size.medium -> (48).dpToPxInt() to 2
            Size.large -> (56).dpToPxInt() to 1
        }

        levelLabel.setAlphaLevel(levelLabelStyle)

        userView.layoutParams.apply {
            width = avatarDimension
            height = avatarDimension
        }

        invalidate()
    }

    companion object
}
