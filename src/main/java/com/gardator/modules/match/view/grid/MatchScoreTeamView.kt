/*
 * Horizontal, centred row whose three child views are built on demand. Each lazy property
 * constructs its view the first time it is read. The icon and the team container attach themselves
 * to this row at that moment.
 */
package com.gardator.modules.match.view.grid

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.synedor.R
import com.synedor.extensions.applyTextAppearance

/**
 * LinearLayout which contains a winner icon, a team label and a team view
 */
class MatchScoreTeamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Reading winnerIcon also forces teamLabel to be created, because the icon's setup changes the
     * label's gravity.
     */
    val winnerIcon: ImageView by lazy { createWinnerIcon(context, this) }
    val teamLabel: EditText by lazy { createTeamLabel(context) }
    val teamView: LinearLayout by lazy { createTeamView(context, this) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private fun createTeamLabel(context: Context): EditText {


        return EditText(
            context
        ).apply {
            // Being non-focusable, non-clickable and without a background, the EditText shows text
            // but cannot be edited by touch. This function does not attach it to any parent.
            applyTextAppearance(R.style.v)
            this.isFocusableInTouchMode = false
            this.isFocusable = false
            this.isClickable = false
            this.background = null
            this.gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    private fun createTeamView(
        context: Context,
        scoreView: MatchScoreTeamView
    ): LinearLayout {

        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            scoreView.addView(this@apply)
        }
    }

    private fun createWinnerIcon(
        context: Context,
        scoreView: MatchScoreTeamView
    ): ImageView {
        return ImageView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )

            // Inserting at index 0 keeps the icon first however late it is read, while teamView,
            // added without an index, goes after whatever children already exist.
            scoreView.addView(this@apply, 0)
            setImageResource(R.drawable.Q4)

            // This replaces the CENTER_HORIZONTAL gravity set when the label was built.
            scoreView.teamLabel.gravity = Gravity.CENTER_VERTICAL
        }
    }
}
