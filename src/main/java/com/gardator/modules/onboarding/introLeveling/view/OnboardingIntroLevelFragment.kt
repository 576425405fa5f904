/*
 * Renders the intro leveling screen in Compose. The fragment darkens the status bar, then
 * introLevelScreen observes the view state. While not leveling, it shows a greeting, a horizontal
 * carousel with dot indicators, and start and skip buttons. Button taps and reaching the
 * carousel's last page are sent as actions through the dispatcher, and a launched effect sends
 * viewAppeared once the screen has state. The carousel marks a page visible only after the pager
 * settles on it, while the dots follow the current page as it moves.
 */
package com.gardator.modules.onboarding.introLeveling.view

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelViewAction
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.theme.solidColorsLocal
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.introLeveling.model.CarouselContent
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.applyColorToken
import com.synedor.foundation.tokens.ColorToken

class OnboardingIntroLevelFragment : ComposeFragment<
        OnboardingIntroLevelViewState,
        OnboardingIntroLevelViewAction,
        >() {
    @Composable
    override fun setupContent(
        viewState: LiveData<OnboardingIntroLevelViewState>,
        dispatcher: (OnboardingIntroLevelViewAction) -> Unit
    ) {
        // This requires the fragment's context to be an Activity; the cast throws otherwise.
        val window = (context as Activity).window
        window?.also { window ->
            window.statusBarColor = solidColorsLocal.current.background.background1.color.toArgb()
        }
        // Without an attached view the inset flag is not set. Setting it false asks for light
        // status bar icons over the dark background color set above.
        view?.let {
            WindowCompat.getInsetsController(
                window, it
            ).isAppearanceLightStatusBars = false
        }
        introLevelScreen(
            viewState = viewState,
            dispatch = dispatcher
        )
    }
}

/**
 * The launched effect at the end of introLevelScreen calls this helper.
 */
private fun dispatchViewAppeared(dispatch: (OnboardingIntroLevelViewAction) -> Unit) =
    dispatch(OnboardingIntroLevelViewAction.viewAppeared)

/**
 * Lays out a centered caption above a box. The visible flag and onAnimationEnded are passed to the
 * content lambda unchanged.
 */
@Composable
fun slideTextContent(
    text: String,
    modifier: Modifier = Modifier,
    content: @Composable (Boolean, () -> Unit) -> Unit,
    visible: Boolean,
    onAnimationEnded: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = space24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = text,
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.inverse,
            textAlign = TextAlign.Center,
        )
        // clipToBounds keeps the content's drawing inside the box's space below the caption.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds(),
            contentAlignment = Alignment.Center,
        ) { content(visible, onAnimationEnded) }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun autoSlidingCarousel(
    modifier: Modifier = Modifier,
    items: List<CarouselContent>,
    contentPadding: PaddingValues = PaddingValues(horizontal = space16),
    pageSpacing: Dp = space16,
    onLastPageReached: ((Int) -> Unit)? = null,
) {
    // The page count lambda reads items.size, so an empty list gives a pager with no pages.
    val pagerState = rememberPagerState(
        initialPage = 0,
        initialPageOffsetFraction = 0f,
    ) { items.size }

    // This mirrors the settled page, not the current one, so a page's content is marked visible
    // only after a swipe comes to rest.
    val currentDisplayedPage = remember { mutableIntStateOf(0) }

    LaunchedEffect(pagerState) {
        // snapshotFlow emits only when settledPage changes to a new value. The callback can still
        // fire again each time the user settles back on the last page, so callers must guard
        // against repeats.
        snapshotFlow { pagerState.settledPage }
            .collect { page ->
                currentDisplayedPage.intValue = page
                // With four items lastIndex is 3, so settling on page 3 fires the callback. For an
                // empty list lastIndex is -1 and it never fires.
                if (page == items.lastIndex) {
                    onLastPageReached?.invoke(page)
                }
            }
    }

    Box(modifier = modifier.fillMaxWidth()) {

        HorizontalPager(
            state = pagerState,
            contentPadding = contentPadding,
            pageSpacing = pageSpacing,
            key = { it },
        ) { page ->
            val isPageVisible = currentDisplayedPage.intValue == page
            // Each page gets only its visibility flag; the animation-ended callback is an empty
            // lambda.
            items[page].content(isPageVisible) {}
        }

        dotsIndicator(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = space24),
            count = items.size,
            currentPage = pagerState.currentPage,
        )
    }
}

@Composable
fun dotsIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    currentPage: Int,
    selectedToken: ColorToken? = null,
    unselectedToken: ColorToken? = null,
    dotWidth: Dp = 8.dp
) {
    // A null token falls back to a theme color; the same applies to the unselected color.
    val selectedColor = selectedToken
        ?: solidColorsLocal.current.content.inverse

    val unselectedColor = unselectedToken
        ?: solidColorsLocal.current.contentStates.disabled

    LazyRow(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
    ) {
        items(count) { index ->
            Box(
                modifier = Modifier
                    .padding(3.dp)
                    .size(dotWidth)
                    .clip(CircleShape)
                    .applyColorToken(
                        if (index == currentPage) selectedColor else unselectedColor
                    )
            )
            // Spacers go only between dots. For count 3, spacers follow dots 0 and 1 but not dot
            // 2.
            if (index != count - 1) {
                Spacer(modifier = Modifier.padding(horizontal = 2.dp))
            }
        }
    }
}

@Composable
fun introLevelScreen(
    viewState: LiveData<OnboardingIntroLevelViewState>,
    dispatch: (OnboardingIntroLevelViewAction) -> Unit,
) {
    // Nothing renders until the LiveData has a value. The early return also skips the viewAppeared
    // effect below until then.
    val data = viewState.observeAsState().value ?: return
    // This remembered flag limits the last-page action to one dispatch while this composable stays
    // in composition.
    var endReached by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(com.synedor.R.drawable.intro_level_background),
                contentScale = ContentScale.FillBounds,
            )
            .padding(top = space8, bottom = space12),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While leveling is true the column is empty, leaving only the painted background.
        if (!data.leveling) {
            // This 0.1 weight against the carousel's weight of 1 splits the leftover height about
            // 1 to 10.
            Spacer(modifier = Modifier.weight(0.1f))
            Text(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .padding(horizontal = space16)
                    .padding(top = space24),
                text = data.greeting,
                font = fontsLocal.current.header.headerL,
                color = solidColorsLocal.current.content.inverse,
                textAlign = TextAlign.Center,
            )

            autoSlidingCarousel(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = space24),
                items = data.content,
                onLastPageReached = { if (!endReached) {
                    // The flag is set before dispatching, so a repeat callback from the carousel's
                    // collector is ignored.
                    endReached = true
                    dispatch(OnboardingIntroLevelViewAction.onSlideshowLastPage(it))
                } },
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = space16),
                verticalArrangement = Arrangement.spacedBy(space12),
                horizontalAlignment = Alignment.Start
            ) {
                // The start action makes the presenter set leveling to true, which hides this
                // whole block on the next state.
                GardatorButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(R.string.intro_level_start_button),
                    style = ButtonStyle.LightPrimary
                ) { dispatch(OnboardingIntroLevelViewAction.startLeveling) }
                // The skip action sends no state change back, so this content stays visible.
                GardatorButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(R.string.intro_level_skip_button),
                    style = ButtonStyle.LightTertiary,
                ) { dispatch(OnboardingIntroLevelViewAction.skipLeveling) }
            }
        }
    }

    // Trigger view appearance
    LaunchedEffect(Unit) { dispatchViewAppeared(dispatch) }

}
