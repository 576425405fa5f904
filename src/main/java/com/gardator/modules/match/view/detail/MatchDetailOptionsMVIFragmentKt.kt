/*
 * Draws the match detail options as a header and a list of tappable rows. State arrives through
 * LiveData, and actions leave only through the dispatcher lambda. Nothing is drawn until the
 * LiveData holds a value.
 */
package com.gardator.modules.match.view.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.match.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.utils.getString

@Composable
fun showOptions(
    data: LiveData<MatchDetailOptionsViewState>,
    dispatcher: (MatchDetailOptionsViewAction) -> Unit
) {
    renderOptions(data, dispatcher)
}

@Composable
private fun renderOptions(
    data: LiveData<MatchDetailOptionsViewState>,
    dispatcher: (MatchDetailOptionsViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData has a value, and the early return then skips
    // both the layout and the viewPresented effect.
    val viewState = data.observeAsState().value ?: return

    with(viewState) {
        Column(
            modifier = Modifier.padding(
                start = space16,
                top = space12,
                end = space16,
                bottom = space24
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = getString(R.string.s3),
                modifier = Modifier.fillMaxWidth().padding(top = space16, bottom = space8),
                font = fontsLocal.current.header.headerM,
                maxLines = 1
            )

            Column {
                // Rows follow the order of optionList, so an empty list leaves only the header.
                optionList.forEach { item ->
                    with(item) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { dispatcher(MatchDetailOptionsViewAction.selectMenuOption(type)) }
                                .padding(
                                    vertical = space16
                                ),
                            horizontalArrangement = Arrangement.spacedBy(space16),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            GardatorColoredIcon(icon = icon)

                            Text(
                                text = title,
                                modifier = Modifier.width(0.dp).weight(1f),
                                font = fontsLocal.current.body.bodyM,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, this effect runs once when it first enters composition with a state, not on
    // later state updates.
    LaunchedEffect(Unit) { dispatcher.invoke(MatchDetailOptionsViewAction.viewPresented) }
}
