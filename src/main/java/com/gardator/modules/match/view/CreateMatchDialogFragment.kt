/*
 * Renders the create-match dialog from a LiveData view state and reports taps as
 * CreateMatchDialogViewAction values through the dispatcher; the close button instead finishes the
 * hosting activity directly. The fragment passes both into CreateMatchDialog, which forwards them
 * to the private content composable. That composable draws a title row, one MatchTypeCard per item
 * and a submit button, and overlays an info toast while showInfo is true. Selection and toast
 * visibility come only from the view state, so a tap changes the screen only once a new state is
 * emitted.
 */
package com.gardator.modules.match.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.modules.match.R
import com.gardator.modules.match.model.CreateMatchItem
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.alerts.toastBar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.stylesLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.height56
import com.synedor.foundation.shadowCompat

class CreateMatchDialogFragment :
    ComposeFragment<CreateMatchDialogViewState, CreateMatchDialogViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<CreateMatchDialogViewState>,
        dispatcher: (CreateMatchDialogViewAction) -> Unit
    ) {
        // The fragment adds nothing here; the same LiveData and dispatcher reach the content
        // unchanged.
        CreateMatchDialog(
            viewState,
            dispatcher
        )
    }
}

@Composable
fun CreateMatchDialog(
        viewState: LiveData<CreateMatchDialogViewState>,
        dispatch: (CreateMatchDialogViewAction) -> Unit
) = CreateMatchDialogContent(viewState, dispatch)

@Composable
private fun CreateMatchDialogContent(
        viewState: LiveData<CreateMatchDialogViewState>,
        dispatch: (CreateMatchDialogViewAction) -> Unit
) {
    // With no initial value given, this is null until the LiveData holds its first value.
    val observedState by viewState.observeAsState()
    // The safe cast yields null when the context is not an Activity; the close button then does
    // nothing.
    val activity = LocalContext.current as? Activity
    // Nothing is drawn until the first state has arrived
    val viewState = observedState ?: return

    // Both the column and the toast are pulled to the bottom, so the toast overlays the lower part
    // of the dialog rather than pushing content.
    Box(
            contentAlignment = Alignment.BottomCenter
    ) {
        Column(
                verticalArrangement = Arrangement.spacedBy(space32),
                modifier = Modifier
                        .wrapContentHeight()
                        .padding(
                                start = space16,
                                top = space32,
                                end = space16,
                                bottom = space16
                        )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Zero width plus weight 1 gives the title all width the two icon buttons leave,
                // so it centres in the remaining space.
                Text(
                    text = stringResource(R.string.m6),
                    modifier = Modifier.width(0.dp).weight(1f),
                    font = fontsLocal.current.button.buttonM,
                    textAlign = TextAlign.Center
                )
                // Only shows the toast through the state; the matching infoTapped(false) comes
                // from the toast's own dismiss callback.
                IconButton(
                    onClick = { dispatch(CreateMatchDialogViewAction.infoTapped(true)) },
                    modifier = Modifier.size(16.dp)
                ) {
                    Icon(Icons.Outlined.Info, contentDescription = null)
                }
                IconButton(
                    onClick = { activity?.finish() },
                    modifier = Modifier.size(40.dp)
                ) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(space16)
            ) {
                // A card is highlighted when its item equals selectedItem by ==; if no item
                // matches, no card is highlighted.
                viewState.items.forEach { item ->
                    MatchTypeCard(item, item == viewState.selectedItem, dispatch)
                }
            }
            // Submit is dispatched on every tap, whether or not a type is selected; any checking
            // happens wherever the action is handled.
            GardatorButton(
                text = stringResource(R.string.x7),
                style = ButtonStyle.NavyPrimary,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
            ) {
                dispatch(CreateMatchDialogViewAction.submit)
            }
        }
        // The toast is removed from composition when showInfo turns false, not just hidden.
        if (viewState.showInfo) {
            Box(
                    modifier = Modifier.padding(space16)
            ) {
                // The bottom padding of height56 plus space12 sits on top of the outer space16,
                // lifting the toast off the bottom edge.
                toastBar(
                        Modifier
                                .padding(bottom = height56 + space12)
                                .shadowCompat(stylesLocal.current.dropShadow.shadowS, space4),
                        stringResource(R.string.t0),
                        stringResource(R.string.u0),
                        GardatorAlertType.info
                ) { dispatch(CreateMatchDialogViewAction.infoTapped(false)) }
            }
        }
    }
}

/**
 * The only difference between a selected and unselected card is the border colour; layout and
 * content stay the same.
 */
@Composable
private fun MatchTypeCard(
        item: CreateMatchItem,
        selected: Boolean,
        dispatch: (CreateMatchDialogViewAction) -> Unit
) = Surface(
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp,
                when (selected) {
                    // Example: when the user taps a card and the new state's selectedItem equals
                    // its item, this card switches from border2 to border3.
                    true -> Color.Gardator.border3
                    false -> Color.Gardator.border2
                }
        ),
        modifier = Modifier
                .wrapContentSize()
                .clickable { dispatch(CreateMatchDialogViewAction.selectMatchType(item)) }
) {
    // The two padding calls add up to space16 on every side.
    Column(
            verticalArrangement =  Arrangement.spacedBy(space = space4),
            modifier = Modifier
                    .padding(horizontal = space16)
                    .padding(vertical = space16)
    ) {
        Row(
                horizontalArrangement = Arrangement.spacedBy(space = space8)
        ) {
            // icon, title and subtitle are resource ids, resolved here with painterResource and
            // stringResource.
            Image(
                    painter = painterResource(id = item.icon),
                    contentDescription = null,
                    modifier = Modifier
                            .height(space24)
                            .width(space24)
            )
            Text(
                    text = stringResource(id = item.title),
                    font = fontsLocal.current.header.headerS)
        }
        Text(
                text = stringResource(id = item.subtitle),
                font = fontsLocal.current.body.bodyS,
                color = solidColorsLocal.current.content.content1)
    }
}
