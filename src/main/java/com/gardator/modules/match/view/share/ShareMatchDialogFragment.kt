/*
 * Renders a share dialog with a title and one tappable row per share option, and sends the chosen
 * option back as an action. The fragment sets its navigation animation and passes the state
 * LiveData and the action dispatcher to ShareMatchDialogView, which does all the drawing. The view
 * keeps no state of its own: it redraws from whatever state it observes, and a row tap dispatches
 * selectMenuOption with that row's item.
 */
package com.gardator.modules.match.view.share

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.share.actions.ShareMatchDialogViewAction
import com.gardator.modules.match.view.share.actions.ShareMatchDialogViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.model.ShareMatchOptionItem
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space12

class ShareMatchDialogFragment : ComposeFragment<ShareMatchDialogViewState, ShareMatchDialogViewAction>() {

    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.floatingBottom

    @Composable
    override fun setupContent(viewState: LiveData<ShareMatchDialogViewState>, dispatcher: (ShareMatchDialogViewAction) -> Unit) {
        // Rendering lives in a separate composable so it can run without a fragment, as the
        // preview below does with a plain MutableLiveData.
        ShareMatchDialogView(viewState, dispatcher)
    }
}

@Composable
internal fun ShareMatchDialogView(
    data: LiveData<ShareMatchDialogViewState>,
    dispatch: (ShareMatchDialogViewAction) -> Unit,
) {
    // observeAsState starts from the LiveData's current value. While that value is null the view
    // returns and draws nothing; once a state is set, recomposition draws the dialog.
    val state = data.observeAsState().value ?: return
    Column(
        modifier = Modifier.padding(start = space16, top = space16, end = space16, bottom = space24),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.share_match_title),
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            style = TextStyle.gardator.headerM
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows follow the order of state.items. An empty list leaves only the title.
            state.items.forEach {
                // The whole 56dp row is clickable, and the click passes the item itself (it) to
                // selectMenuOption, so the handler gets the same object that was drawn.
                Row(
                    modifier = Modifier
                        .height(56.dp)
                        .fillMaxWidth()
                        .clickable { dispatch(ShareMatchDialogViewAction.selectMenuOption(it)) },
                    horizontalArrangement = Arrangement.spacedBy(space12),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // contentDescription is null because the title next to the icon already names
                    // the option.
                    Image(
                        painter = painterResource(id = it.iconImage),
                        contentDescription = null,
                        modifier = Modifier.size(space24),
                    )
                    // A weighted child is measured after the icon, and fill = true gives the
                    // title the remaining width of the row. One line keeps every row within
                    // its fixed 56dp height.
                    Text(
                        modifier = Modifier
                            .width(0.dp)
                            .weight(1f, true),
                        text = it.title,
                        maxLines = 1,
                        style = TextStyle.gardator.bodyM
                    )
                }
            }
        }
    }
}

@Composable
@Preview
private fun ShareMatchDialogViewPreview() {
    // The two preview items have empty click lambdas and dispatch ignores actions, so tapping a
    // row does nothing here.
    ShareMatchDialogView(
        data = MutableLiveData(
            ShareMatchDialogViewState(
                items = mutableListOf(
                    ShareMatchOptionItem("Share in gardator", R.drawable.message_24) {},
                    ShareMatchOptionItem("Share outside gardator", R.drawable.ic_asset_share) {}
                )
            )
        ),
        dispatch = {})
}
