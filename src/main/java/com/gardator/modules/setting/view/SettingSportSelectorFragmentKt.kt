/*
 * Renders the sport selector screen as a navigation bar, a loading wrapper, and up to two titled
 * sections of tappable sport rows. Data flows one way, from the observed view state into SportList
 * and SportItemRow. User input flows back only as actions through the dispatcher: close sends
 * onDismiss, and each row tap sends selectSport with that row's item.
 */
package com.gardator.modules.setting.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.setting.model.SettingSportSelectorItem
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewAction
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewState
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
fun SettingSportSelectorView(
    viewState: LiveData<SettingSportSelectorViewState>,
    dispatcher: (SettingSportSelectorViewAction) -> Unit
) {
    // Nothing is drawn until the LiveData holds a value, and because this return comes first, the
    // LaunchedEffect below does not start until then either.
    val state = viewState.observeAsState().value ?: return
    GardatorNavigationBar(
        titleText = stringResource(R.string.text_change_your_sports),
        navOnClose = { dispatcher(SettingSportSelectorViewAction.onDismiss) },
    ) {
        loadingView(state.isLoading) {
            LazyColumn {
                // Both sections sit in one LazyColumn item, so all rows are composed together
                // rather than lazily. Each section appears, with its title, only when its list is
                // non-empty.
                item {
                    (state.getSelectedSports().takeIf { it.isNotEmpty() })?.let { selectedSports ->
                        Figma.Title.View(
                            state = Figma.Title.Model.State.simpleState(stringResource(R.string.text_select_your_sports))
                        )
                        SportList(selectedSports, dispatcher)
                    }
                    (state.getUnselectedSports().takeIf { it.isNotEmpty() })?.let { unselectedSports ->
                        Figma.Title.View(
                            state = Figma.Title.Model.State.simpleState(stringResource(R.string.text_more_sports))
                        )
                        SportList(unselectedSports, dispatcher)
                    }
                }
            }
        }
    }

    // Keyed on Unit, so it runs once when this composable enters composition and not on each
    // recomposition. onAppear is always dispatched before loadSports.
    LaunchedEffect(Unit) {
        dispatcher(SettingSportSelectorViewAction.onAppear)
        dispatcher(SettingSportSelectorViewAction.loadSports)
    }
}

@Composable
fun SportList(
    items: List<SettingSportSelectorItem>,
    dispatch: (SettingSportSelectorViewAction) -> Unit
) {
    // Both sections use this path, so a tap sends the same selectSport action in either section,
    // carrying the tapped item.
    items.forEach { item ->
        SportItemRow(item) {
            dispatch(SettingSportSelectorViewAction.selectSport(item))
        }
    }
}

@Composable
private fun SportItemRow(item: SettingSportSelectorItem, itemClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .padding(horizontal = space16)
            .clickable(onClick = itemClicked),
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When the item has no icon resource, the fallback sport drawable fills the 40dp slot
        // instead.
        Image(
            painter = painterResource(item.icon ?: R.drawable.ic_fallback_sport),
            contentDescription = "",
            modifier = Modifier.size(40.dp)
        )
        // Weight 1f gives the name all the row width left after the icon and the space8 gap.
        Text(
            text = item.name,
            modifier = Modifier.weight(1f),
            fontsLocal.current.body.bodyM,
            solidColorsLocal.current.content.content1
        )
    }
}
