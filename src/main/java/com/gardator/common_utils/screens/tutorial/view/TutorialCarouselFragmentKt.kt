/*
 * Renders a tutorial carousel screen in Jetpack Compose from a LiveData view state and reports
 * every user intent through the dispatch callback. tutorialCarouselView observes the state and
 * stacks an animated background under a column. The column holds the title, an optional page
 * indicator, an optional skip link, the pager and an optional next or done button.
 * tutorialCarouselPageContent draws the body of each page. Swipes, skip, next and done all leave
 * as TutorialCarouselViewAction values, and the state's currentPage comes back into the pager
 * through an animated scroll, so the state holder decides which page is shown.
 */
package com.gardator.common_utils.screens.tutorial.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.common_utils.R
import com.synedor.R as GardatorR
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.carousel.HorizontalCarousel
import com.synedor.compose.components.carousel.HorizontalPagerIndicator
import com.synedor.compose.components.carousel.IHorizontalCarouselPage
import com.synedor.compose.components.lottie.LottieLoopMode
import com.synedor.compose.components.lottie.LottiePlayState
import com.synedor.compose.components.lottie.LottieScaleType
import com.synedor.compose.components.lottie.LottieViewWithState
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.utils.getString

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun tutorialCarouselView(
    liveViewState: LiveData<TutorialCarouselViewState>,
    dispatch: (TutorialCarouselViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData holds a value, and in that case nothing is
    // emitted; the function recomposes and draws once a value arrives.
    val viewState = liveViewState.observeAsState().value ?: return
    val carouselItemCount = viewState.pages.size
    // This is not remembered, so each recomposition creates a new State object. It keys the
    // LaunchedEffect at the end, which therefore relaunches after every recomposition of this
    // function, including the one caused by a new currentPage.
    val currentPageState = derivedStateOf { viewState.currentPage }
    // initialPage matters only when the pager state is first created; later page changes reach the
    // pager through the animateScrollToPage effect below.
    val pagerState = rememberPagerState(
        initialPage = viewState.currentPage,
        pageCount = { carouselItemCount }
    )

    // Children of the Box are drawn in order, so the full-size Lottie background sits underneath
    // the content column.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // The animation loops continuously and is scaled to fill the whole screen behind the
        // content.
        LottieViewWithState(
            modifier = Modifier.fillMaxSize(),
            name = "onboarding_animated_background.json",
            scaleType = LottieScaleType.scaleToFill,
            state = LottiePlayState(loopMode = LottieLoopMode.loop)
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = space16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title
            Text(
                text = getString(viewState.title),
                modifier = Modifier
                    .padding(top = 36.dp, bottom = space16)
                    .padding(horizontal = space16),
                font = fontsLocal.current.header.headerM,
                color = solidColorsLocal.current.content.content1,
                textAlign = TextAlign.Center
            )

            // Page Indicator
            if (viewState.isPageIndicatorVisible) {
                // The highlighted dot follows viewState.currentPage, not the pager's own position,
                // so it moves only when the state holder publishes a new currentPage, for example
                // after handling pageSwipe.
                HorizontalPagerIndicator(
                    count = carouselItemCount,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space16),
                    selectedPage = viewState.currentPage,
                    pageIndicator = { _, isSelected: Boolean ->
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .background(
                                    color = if (isSelected) Color.White else Color.Gray,
                                    shape = CircleShape
                                )
                        )
                    }
                )
            }

            // Skip button
            Row(
                modifier = Modifier
                    .padding(top = space24, bottom = space16)
                    .padding(horizontal = space16)
                    .align(Alignment.End)
                    .height(space24),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The surrounding Row keeps its fixed space24 height and padding even when the
                // link is hidden, so the carousel below does not shift when skip visibility
                // toggles.
                if (viewState.isSkipButtonVisible) {
                    Text(
                        text = getString(R.string.skip),
                        modifier = Modifier
                            .fillMaxHeight()
                            .clickable {
                                // The click only dispatches tutorialSkipped; leaving the tutorial
                                // is up to whoever handles the action.
                                dispatch(TutorialCarouselViewAction.tutorialSkipped)
                            },
                        font = fontsLocal.current.bodyLink.bodyLinkM,
                        color = solidColorsLocal.current.content.content1,
                        textAlign = TextAlign.End
                    )
                }
            }

            // Carousel View
            HorizontalCarousel(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                pages = viewState.pages,
                state = pagerState,
                onPageChanged = { newPage ->
                    dispatch(
                        TutorialCarouselViewAction.pageSwipe(
                            index = newPage
                        )
                    )
                },
                content = { carouselPage: IHorizontalCarouselPage ->
                    tutorialCarouselPageContent(carouselPage)
                }
            )

            // Buttons to go to the next screen or complete the tutorial
            viewState.actionButton?.let { actionButton ->
                when (actionButton) {
                    // Next only asks for the following page. When the state's currentPage changes
                    // from 1 to 2, the pager is moved by the effect at the end of this function,
                    // not by this click.
                    TutorialCarouselActionButton.next ->
                        GardatorButton(
                            modifier = Modifier
                                .padding(horizontal = space8)
                                .fillMaxWidth(),
                            text = getString(GardatorR.string.next),
                            style = ButtonStyle.LightSecondary,
                            onClick = {
                                dispatch(TutorialCarouselViewAction.showNextPage)
                            }
                        )
                    // Done dispatches tutorialCompleted instead of scrolling. When actionButton is
                    // null, the let block is skipped and no button is shown.
                    TutorialCarouselActionButton.done ->
                        GardatorButton(
                            modifier = Modifier
                                .padding(horizontal = space8)
                                .fillMaxWidth(),
                            text = getString(R.string.done),
                            style = ButtonStyle.NavyPrimary,
                            onClick = {
                                dispatch(TutorialCarouselViewAction.tutorialCompleted)
                            }
                        )
                }
            }
        }
    }

    // This scrolls the pager to the page held in the state, so page changes started by the state
    // holder become visible. If the state holder answers pageSwipe(3) by setting currentPage to 3,
    // the target is the page already showing.
    LaunchedEffect(currentPageState) {
        pagerState.animateScrollToPage(currentPageState.value)
    }
}

// Generates the content of each carousel page
@Composable
internal fun tutorialCarouselPageContent(page: IHorizontalCarouselPage) {
    // Pages that are not TutorialCarouselPage render nothing, leaving that carousel slot empty.
    if (page !is TutorialCarouselPage) return

    // The two weighted children split the page height after padding: the image box takes 0.7 and
    // the text block takes 0.3. For a page 500 dp tall, that gives about 350 dp and 150 dp.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Image
        Box(
            modifier = Modifier
                .weight(.7f)
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            // A null image leaves its weighted box empty instead of collapsing it, so the title
            // and message stay at the same height on every page. The contentDescription is the
            // fixed word "image" on every page.
            page.image?.let { image ->
                Image(
                    painter = painterResource(image),
                    contentDescription = "image",
                    modifier = Modifier
                        .align(page.imageAlignment.alignment)
                        .padding(bottom = space16)
                )
            }
        }

        // Title & Message
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(.3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title
            Text(
                text = page.title,
                modifier = Modifier.padding(bottom = space8),
                font = fontsLocal.current.header.headerM,
                color = solidColorsLocal.current.content.content1,
                textAlign = TextAlign.Center
            )

            // Message
            Text(
                text = page.message,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content1,
                textAlign = TextAlign.Center
            )
        }
    }
}
