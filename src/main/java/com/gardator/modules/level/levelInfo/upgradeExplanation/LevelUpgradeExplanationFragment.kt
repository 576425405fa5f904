/*
 * Renders the level upgrade explanation screen with Compose. The fragment passes its LiveData
 * state and dispatcher to a private extension, which observes the state. It then draws a back
 * navigation bar over a scrollable column holding a header, an HTML body and the satisfaction
 * survey. Survey callbacks become view actions sent through the dispatcher, so the presenter's
 * reduce decides which survey step appears. Nothing is drawn until the LiveData holds a value.
 */
package com.gardator.modules.level.levelInfo.upgradeExplanation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyView
import com.gardator.modules.level.R
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.html.HtmlText
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

internal class LevelUpgradeExplanationFragment : ComposeFragment<LevelUpgradeExplanationViewState, LevelUpgradeExplanationViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LevelUpgradeExplanationViewState>,
        dispatcher: (LevelUpgradeExplanationViewAction) -> Unit
    ) {
        viewState.showExplanation(dispatcher)
    }
}

@Composable
private fun LiveData<LevelUpgradeExplanationViewState>.showExplanation(
    dispatch: (LevelUpgradeExplanationViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData emits, which the early return below relies on.
    val state = observeAsState()
    // The scroll state is remembered before the null check, so it is created on every composition,
    // whether or not a state has arrived.
    val scroll = rememberScrollState()
    // While no state exists, the function returns and leaves the screen empty, navigation bar
    // included.
    val data = state.value ?: return
    GardatorNavigationBar(
        navigationBarType = NavigationBarType.back,
        navBarTopPadding = 0.dp,
        contentTopPadding = 0.dp
    ) {
        // Padding is applied on the sides and bottom only; the top relies on the zero paddings
        // passed to the navigation bar.
        Box(
            modifier = Modifier
                .padding(
                    start = space16,
                    end = space16,
                    bottom = space16
                )
        ) {
            // verticalScroll lets long HTML text scroll, and spacedBy puts space16 between the
            // header, the body and the survey.
            Column(
                modifier = Modifier
                    .verticalScroll(scroll)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.n),
                    font = fontsLocal.current.header.headerM,
                    color = solidColorsLocal.current.content.content1
                )
                HtmlText(html = stringResource(id = R.string.r))
                // The answer callback wraps the chosen answer in a survey action; the feedback
                // callback sends the parameterless additionalFeedback action.
                SatisfactionSurveyView(
                    viewState = data.surveyState,
                    onSelectAnswer = { dispatch(LevelUpgradeExplanationViewAction.survey(it)) },
                    onAdditionalClicked = { dispatch(LevelUpgradeExplanationViewAction.additionalFeedback) }
                )
            }
        }
    }
}
