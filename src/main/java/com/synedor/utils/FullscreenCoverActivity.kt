/*
 * Shows composable content over a dimmed, full-screen scrim in a separate activity.
 * FullscreenCoverOf passes a FullscreenCoverContext to FullscreenCover.show and then starts
 * FullscreenCoverActivity, which reads the body and dismiss callback back from
 * FullscreenCover.contextState. The activity finishes when FullscreenCover.visibleState turns
 * false, when no body is present, or when the scrim is tapped without a callback. Its finish
 * override calls FullscreenCover.clear.
 */
package com.synedor.utils

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import com.synedor.R
import com.synedor.compose.theme.Gardator
import kotlinx.coroutines.flow.filter

internal class FullscreenCoverActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an enter animation is set; finish passes 0, 0 so closing runs without one.
        overridePendingTransition(
            R.anim.fullscreen_cover_enter,
            0
        )
        applyToolbarStyle()

        val composeView = ComposeView(context = this)
        composeView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        composeView.setContent {
            // remember keeps the same holder across recompositions, and each .value read below
            // takes the body, callback and effect key from the current context.
            val fullscreenCoverContext = remember { FullscreenCover.contextState }
            val onDismissRequest = fullscreenCoverContext.value?.onDismissRequest
            val body = fullscreenCoverContext.value?.body

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Gardator.overlay.copy(alpha = .9f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onScrimClick(call = onDismissRequest) }),
                contentAlignment = Alignment.Center
            ) {
                //
                // Ensure that the FullscreenCoverActivity is only brought into view when there is
                // something to present to the user
                //
                body?.invoke(this) ?: finish()
            }

            // Keyed on the context value, so a new context restarts the collector; snapshotFlow
            // emits the current value first, so an already false visibleState finishes at once.
            LaunchedEffect(fullscreenCoverContext.value) {
                snapshotFlow { FullscreenCover.visibleState.value }
                    .filter { !it }
                    .collect {
                        finish()
                    }
            }
        }

        setContentView(composeView)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
        // Clearing after finishing leaves no stale body or callback for the next cover.
        FullscreenCover.clear()
    }

    /**
     * A null call only occurs when the context is null, because FullscreenCoverOf always supplies
     * onDismissRequest.
     */
    private fun onScrimClick(call: (() -> Unit)?) {
        if (call != null) {
            call()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        // A false result falls back to the default back behaviour.
        if (!FullscreenCover.dismissWithCallback()) {
            super.onBackPressed()
        }
    }

    private fun applyToolbarStyle() {
        Context.setStatusBarStyle(
            this,
            Context.ToolbarStyle.CUSTOM(
                this.resources.getColor(
                    R.color.fullscreen_cover_toolbar
                ),
                false
            )
        )
    }
}

// Presents the body in a FullscreenCoverActivity while this composable is in the composition
@Composable
fun FullscreenCoverOf(
    context: android.content.Context = LocalContext.current,
    onDismissRequest: () -> Unit,
    body: @Composable BoxScope.() -> Unit
) {
    // Keyed on Unit, so show and startActivity run once per entry into the composition, and later
    // changes to body or onDismissRequest are not handed over.
    DisposableEffect(Unit) {
        // The context is stored before the activity is started, so the activity can read it on its
        // first composition.
        FullscreenCover.show(FullscreenCoverContext(body, onDismissRequest))
        context.startActivity(Intent(context, FullscreenCoverActivity::class.java))
        onDispose {
            FullscreenCover.hide()
            FullscreenCover.clear()
        }
    }
}
