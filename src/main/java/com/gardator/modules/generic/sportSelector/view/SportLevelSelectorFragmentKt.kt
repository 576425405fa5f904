/*
 * Draws the sport selector: a heading, one radio button per sport item, an optional row for other
 * sports and a continue button. State arrives as LiveData and is observed as Compose state, so
 * each new view state from the presenter redraws the list. Every tap becomes an action passed to
 * the dispatcher rather than a change to local state.
 */
package com.gardator.modules.generic.sportSelector.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewAction
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewState
import com.synedor.compose.components.GardatorRadioButtonView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.figma.Figma
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createChevronEnder

/**
 * Public entry point that only forwards both arguments to the private renderSelector.
 */
@Composable
fun renderSportLevelSelector(
    data: LiveData<SportLevelSelectorViewState>,
    dispatcher: (SportLevelSelectorViewAction) -> Unit
) {
    renderSelector(
        data = data,
        dispatcher = dispatcher
    )
}

@Composable
private fun renderSelector(
    data: LiveData<SportLevelSelectorViewState>,
    dispatcher: (SportLevelSelectorViewAction) -> Unit
) {

    // observeAsState yields null until the LiveData holds a value, so nothing is drawn before the
    // first state arrives.
    val viewState by data.observeAsState()
    viewState?.let {
        Column(
            modifier = Modifier.padding(top = space32, bottom = space16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(id = R.string.rent_court_sport_selector_call), modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = space16),
                font = fontsLocal.current.header.headerM,
                color = solidColorsLocal.current.content.content1,
                maxLines = 1
            )

            Column(
                modifier = Modifier.padding(top = space16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The radio selection comes from each item's isSelected, so a tap does not change
                // the radio itself. It dispatches selectSport with the item's id, and the mark
                // moves once the presenter's reduce emits a new state.
                it.items.forEach { sportItem ->
                    GardatorRadioButtonView(
                        title = sportItem.name,
                        selected = sportItem.isSelected,
                        onClick = {
                            dispatcher.invoke(SportLevelSelectorViewAction.selectSport(id = sportItem.id))
                        }
                    )
                }

                // The row for other sports appears only when the state's showMoreSports flag is
                // true. Its chevron has no action of its own, and the trailing lambda dispatches
                // showMoreSports.
                if (it.showMoreSports) {
                    Figma.ListItem.showListItem(
                        content = Figma.ListItem.Model.Content.createLabelContent(labelText = stringResource(id = R.string.other_sport)),
                        ender = Figma.ListItem.Model.Ender.createChevronEnder(tintColor = null, action = null)
                    ) {
                        dispatcher.invoke(SportLevelSelectorViewAction.showMoreSports)
                    }
                }
            }

            Box(
                modifier = Modifier.padding(space16),
                contentAlignment = Alignment.Center
            ) {
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.continue_cta),
                    style = ButtonStyle.NavyPrimary,
                ) {
                    // The presenter's performAction emits no result for done or showMoreSports, so
                    // neither action changes this view state.
                    dispatcher.invoke(SportLevelSelectorViewAction.done)
                }
            }

        }
    }
}
