/*
 * Shows the match result card above a loading message while the same card is rendered into a
 * bitmap. The state flows from the LiveData through observeAsState to the result card, then into
 * composableAsImageBitmap. An effect keyed on the returned bitmap state waits for the Generated
 * state. It then dispatches either a success action carrying the bitmap or a failure action, and
 * finishes the hosting Activity. showLoadingView is the public entry point that wraps the private
 * composable.
 */
package com.gardator.modules.match.view.share.loading

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.view.share.ShareMatchView
import com.synedor.components.bitmap.composableAsImageBitmap
import com.synedor.components.bitmap.renderer.BitmapGenerationState
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space24
import com.synedor.foundation.tokens.SolidColorToken

@Composable
private fun ShareMatchLoadingView(
    viewState: LiveData<ShareMatchResultLoadingViewState>,
    dispatch: (ShareMatchLoadingViewAction) -> Unit,
) {
    val context = LocalContext.current
    // observeAsState yields null until the LiveData holds a value, so result and bitmapState stay
    // null and only the message is shown.
    val state by viewState.observeAsState()
    val result = state?.resultCardItem
    // Capture starts only once a result card exists. For a null result, bitmapState is null and
    // the effect below does nothing.
    val bitmapState = result?.let {
        composableAsImageBitmap {
            ShareMatchView(result)
        }
    }
    val isCompressing = remember { mutableStateOf(false) }
    // The effect restarts whenever bitmapState changes. Every state other than Generated,
    // including null, falls through to the empty branch.
    LaunchedEffect(bitmapState) {
        when (bitmapState) {
            is BitmapGenerationState.Generated -> {
                val bitmap = bitmapState.bitmap
                // A Generated state without a bitmap is reported as a failure rather than being
                // ignored.
                if (bitmap != null) {
                    isCompressing.updateCompressing(true)
                    dispatch(ShareMatchLoadingViewAction.instagramBitmapGenerated(bitmap))
                    isCompressing.updateCompressing(isCompressing = false)
                } else {
                    dispatch(ShareMatchLoadingViewAction.instagramBitmapGenerationFailure)
                }
                // The screen is closed once generation has finished, whatever the outcome.
                (context as? Activity)?.finish()
            }
            else -> {}
        }
    }
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(0xFF0E2433))
                .padding(space24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The card is drawn only when a result exists, but the loading message below it is
            // always drawn.
            result?.let {
                ShareMatchView(result)
            }
            Text(
                text = stringResource(id = R.string.share_match_loading_message),
                font = fontsLocal.current.header.headerM,
                color = SolidColorToken.default.content.inverse,
            )
        }
    }
}

/**
 * Public wrapper, because the view composable itself is private to this file.
 */
@Composable
fun showLoadingView(
    viewState: LiveData<ShareMatchResultLoadingViewState>,
    dispatch: (ShareMatchLoadingViewAction) -> Unit,
) {
    ShareMatchLoadingView(viewState = viewState, dispatch = dispatch)
}

/**
 * Writes the flag into the Compose state, so any composable that reads it recomposes.
 */
private fun MutableState<Boolean>.updateCompressing(isCompressing: Boolean) {
    this.value = isCompressing
}
