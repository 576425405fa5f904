/*
 * Builds a vertical contact cell in code: a 54 dp user avatar above a one-line, centered name
 * caption. Each child view is created lazily and adds itself to the layout on first access.
 * bindUser touches the avatar first, so that order places it above the name.
 */
package com.gardator.modules.onboarding.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.synedor.R
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setMarginTop

class OnboardingContactListContactView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    // Views
    val userView: GardatorUserView by lazy { createUserView(context) }
    val name: TextView by lazy { createNameView(context) }

    // Methods

    fun bindUser(user: OnboardingContactListUser) {
        // This first access to userView adds the avatar before the name view exists.
        userView.bind(id = user.id, name = user.name, image = user.picture)
        // Cut with take(8), and the one-line ellipsize below also applies if the result still
        // does not fit.
        name.text = user.name.take(8)
    }

    // Views creation

    private fun createUserView(context: Context) =
            GardatorUserView(context).apply {
                layoutParams = LinearLayout.LayoutParams(54.dpToPxInt(), 54.dpToPxInt())
                this@OnboardingContactListContactView.addView(this)
            }

    private fun createNameView(context: Context) =
            TextView(context).apply {
                // Full width lets the centered gravity place the text directly under the avatar.
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // TextView has no addView, so this call resolves to the enclosing LinearLayout and
                // adds the label as its child.
                addView(this)

                applyTextAppearance(R.style.GardatorText_Caption_Default)
                setLines(1)
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER
                setMarginTop(4.dpToPxInt())

            }
}
