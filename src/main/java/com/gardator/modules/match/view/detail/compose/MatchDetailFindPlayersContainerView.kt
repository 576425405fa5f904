/*
 * Hosts the find-players Compose card inside a View hierarchy and passes the card's taps to a
 * dispatcher, which configure must set before the view is first composed.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

class MatchDetailFindPlayersContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Content reads this field directly, so composing before configure has run throws on the
     * uninitialized lateinit.
     */
    private lateinit var dispatcher: (MatchDetailFindPlayersViewAction) -> Unit

    fun configure(dispatcher: (MatchDetailFindPlayersViewAction) -> Unit) {
        this.dispatcher = dispatcher
    }

    @Composable
    override fun Content() {
        MatchDetailFindPlayersView(dispatcher = dispatcher)
    }
}
