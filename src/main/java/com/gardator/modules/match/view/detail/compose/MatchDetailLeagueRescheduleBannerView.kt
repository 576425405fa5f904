/*
 * Hosts the league reschedule banner inside a View hierarchy. configure stores a banner state and
 * a click handler. Content renders LeagueBannerUI from that state. Each banner tap is wrapped as a
 * LeagueBannerClick that carries the league id and the pending action. The state is kept in
 * Compose state, so a later configure call recomposes the banner.
 */
package com.gardator.modules.match.view.detail.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.gardator.modules.match.model.reschedule.RescheduleLeagueMatchBannerState
import com.gardator.modules.match.view.LeagueBannerUI

class MatchDetailLeagueRescheduleBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Starting at notShown gives a composition that happens before configure a state to render.
     */
    private val observableViewState: MutableState<RescheduleLeagueMatchBannerState> =
        mutableStateOf(RescheduleLeagueMatchBannerState.notShown)

    /**
     * This must be assigned through configure before a banner tap arrives, because the click
     * lambda reads it without a check.
     */
    lateinit var dispatcher: (LeagueBannerClick) -> Unit

    fun configure(
        state: RescheduleLeagueMatchBannerState,
        dispatch: (LeagueBannerClick) -> Unit
    ) {
        this.observableViewState.value = state
        this.dispatcher = dispatch
    }

    @Composable
    override fun Content() {
        LeagueBannerUI(
            status = observableViewState.value,
            action = { leagueId, pendingAction ->
                dispatcher(
                    LeagueBannerClick(
                        action = pendingAction,
                        leagueId = leagueId
                    )
                )
            }
        )
    }
}
