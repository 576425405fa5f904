/*
 * Renders a scrollable intro screen inside a back-style navigation bar and emits a single action.
 * LevelDowngradeIntro is the public entry point and forwards to a private content composable. That
 * composable observes the state LiveData and draws nothing until a first value arrives. Inside a
 * padded Box, a scrolling column of header, HTML text and a card sits under a second column
 * holding the button. The button's enabled flag comes from the state, and a tap dispatches next.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.level.R
import com.gardator.modules.level.levelInfo.levelDowngrade.presenter.LevelDowngradeIntroViewAction
import com.gardator.modules.level.levelInfo.levelDowngrade.presenter.LevelDowngradeIntroViewState
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.card
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.html.HtmlText
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.height56
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.foundation.applySolidColor

@Composable
fun LevelDowngradeIntro(
    viewState: LiveData<LevelDowngradeIntroViewState>,
    dispatcher: (LevelDowngradeIntroViewAction) -> Unit
) {
    LevelDowngradeIntroContent(viewState = viewState, dispatcher = dispatcher)
}

@Composable
private fun LevelDowngradeIntroContent(
    viewState: LiveData<LevelDowngradeIntroViewState>,
    dispatcher: (LevelDowngradeIntroViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData holds a value, so the let below skips the
    // whole screen, navigation bar included, until then; each new state recomposes from here.
    val viewStateObserve by viewState.observeAsState()
    // Remembered across recompositions so that a new state does not reset the column's scroll
    // position.
    val scrollState = rememberScrollState()
    viewStateObserve?.let { viewState ->
        GardatorNavigationBar(
            navigationBarType = NavigationBarType.back,
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp
        ) {
            // Box stacks both Column children on the same area, with the later button column drawn
            // over the scrolling one; the start, end and bottom padding applies to both.
            Box(
                modifier = Modifier.padding(start = space16, end = space16, bottom = space16),
                contentAlignment = Alignment.Center
            ) {
                // spacedBy inserts space16 between every child, including before the trailing
                // spacer.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(space16),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header text filling the width, styled with headerM and content1 read from
                    // the theme's composition locals.
                    Text(
                        stringResource(R.string.f),
                        Modifier.fillMaxWidth(),
                        fontsLocal.current.header.headerM,
                        solidColorsLocal.current.content.content1
                    )
                    // This string resource is rendered as HTML, not as plain text.
                    HtmlText(
                        stringResource(R.string.d)
                    )
                    card { LevelDowngradeIntroFragmentComposableSingletons.introContent() }
                    // Extra scroll length at the end so the card can be scrolled clear of the
                    // button that overlays the bottom of this column.
                    Spacer(Modifier.height(height56))
                }

                // Keeps the button pinned to the bottom over the scrolling content
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This weight-1 spacer takes the column's free height, which pushes the button
                    // box to the bottom.
                    Spacer(Modifier.weight(1f))
                    // The background1 fill and top padding form an opaque strip behind the button,
                    // covering content that scrolls beneath it.
                    Box(
                        modifier = Modifier
                            .applySolidColor(solidColorsLocal.current.background.background1)
                            .padding(top = space16),
                        contentAlignment = Alignment.Center
                    ) {
                        // The enabled flag follows isEnabled of the most recently observed state.
                        GardatorButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.e),
                            style = ButtonStyle.NavyPrimary,
                            enabled = viewState.isEnabled
                        ) {
                            // The tap is sent through the dispatcher the fragment received, so its
                            // handling lies with whoever owns that dispatcher.
                            dispatcher(LevelDowngradeIntroViewAction.next)
                        }
                    }
                }
            }
        }
    }
}
