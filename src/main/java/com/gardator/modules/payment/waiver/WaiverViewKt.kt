/*
 * Renders the waiver screen from observed state: a navigation bar titled from the state, a web
 * view of `webPage` taking the leftover height, and an accept button below it. Page-load results
 * and button presses leave only as actions through `dispatch`. The button stays disabled until a
 * later state arrives with `pageLoaded` set, so accepting depends on that state update.
 */
package com.gardator.modules.payment.waiver

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.gardator.modules.payment.R
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.progressbar.ProgressBar
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.utils.OnResume

@Composable
internal fun renderWaiverView(viewState: LiveData<WaiverViewState>, dispatch: (WaiverViewAction) -> Unit) {
    // Nothing inside renders while the LiveData holds no value; each new value recomposes the
    // screen.
    viewState.observeAsState().value?.let { state ->
        GardatorNavigationBar(
            navigationBarType = NavigationBarType.back,
            titleText = state.title,
            navOnClose = { dispatch(WaiverViewAction.dismiss(false)) },
            hasBorder = false,
            navBarTopPadding = space8
        ) {
            Column {
                // Weight 1 makes the web view fill the column's leftover height, so the button
                // below keeps its natural size.
                val acceptWaiverButtonModifier = Modifier
                    .weight(1f)
                // The load result is dispatched together with the URL it belongs to.
                loadWebPage(
                    modifier = acceptWaiverButtonModifier,
                    web = state.webPage,
                    loaded = {
                        dispatch(WaiverViewAction.onWaiverWebLoaded(it, state.webPage))
                    }
                )

                GardatorButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = space16),
                    text = stringResource(id = R.string.k2),
                    style = ButtonStyle.EnergyPrimary,
                    enabled = state.pageLoaded,
                    onClick = {
                        state.webPage?.let {
                            dispatch(WaiverViewAction.onAcceptPressed(it))
                        }
                    }
                )
            }
        }
    }

    // This sits outside the state check, so `onAppear` is passed to `OnResume` even before the
    // first state value exists.
    OnResume {
        dispatch(WaiverViewAction.onAppear)
    }
}

@Composable
private fun loadWebPage(modifier: Modifier = Modifier, web: String, loaded: (Boolean) -> Unit) {
    // Holds the URL to load, plus the loading progress and errors read below.
    val state = rememberWebViewState(web)

    // Blocks any navigation away from the loaded page
    val client = object : AccompanistWebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ) = true
    }

    WebView(
        state = state,
        modifier = modifier,
        onCreated = {
            configureWebView(it)
        },
        client = client
    )

    // Before loading starts, the else branch shows nothing.
    when (val loadingState = state.loadingState) {
        is LoadingState.Loading -> {
            // Progress runs from 0 to 1, so max is 1f.
            ProgressBar(
                progress = loadingState.progress,
                max = 1f
            )
        }
        LoadingState.Finished -> {
            // If any error was recorded for the current request, the callback gets false; with no
            // errors it gets true.
            loaded(state.errorsForCurrentRequest.isEmpty())
        }
        else -> {
            // Not showing any view here
        }
    }
}

private fun configureWebView(webView: WebView) {
    // Enables JavaScript and DOM storage for the page's scripts.
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    // With `false`, the important priority is kept even when the view isn't visible.
    webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false)
}
