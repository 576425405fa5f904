/*
 * Draws the add-location invite screen from the observed view state and reports each user choice
 * as a view action. The checkbox sends never with its new checked value. Each of the two buttons
 * dispatches its action first and then finishes the hosting activity. A one-time effect sends
 * pageShown when the content first enters composition, and showContent is the public entry point
 * that delegates to drawContent.
 */
package com.gardator.modules.social.notificationsAddLocationInvite

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.checkbox.LabeledCheckableOption
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space24
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getString
import com.gardator.modules.social.R

@Composable
private fun drawContent(
    data: LiveData<NotificationsAddLocationInviteViewState>,
    onActionCallback: (NotificationsAddLocationInviteViewAction) -> Unit
) {
    // isLoading holds the whole view state. Until the LiveData has a value nothing is drawn, and
    // because this return comes first, the pageShown effect at the end is not launched either.
    val isLoading = data.observeAsState().value ?: return
    // The cast yields null when the composition's context is not an Activity; the button handlers
    // then still dispatch but finish nothing.
    val activity = LocalContext.current as? Activity

    Column(
        modifier = Modifier.padding(vertical = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = space8)
                .padding(horizontal = space16),
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = getString(R.string.f),
                style = fontsLocal.current.header.headerL.toTextStyle(solidColorsLocal.current.content.content1)
            )
            Text(
                text = getString(R.string.e),
                style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
            )
        }
        // The height cap covers the paddings applied after it, so the drawn image is at most 188dp
        // minus 48dp of vertical padding, which is 140dp, and Crop trims rather than stretches to
        // fill that area.
        Image(
            painter = painterResource(id = R.drawable.a),
            contentDescription = "image",
            modifier = Modifier
                .heightIn(max = 188.dp)
                .fillMaxWidth()
                .padding(vertical = space24)
                .padding(horizontal = space16),
            contentScale = ContentScale.Crop
        )
        // checked is bound to state rather than local UI state, so the box flips only after the
        // never action has produced a new state.
        LabeledCheckableOption(
            text = getString(R.string.c),
            modifier = Modifier.padding(bottom = space32),
            checked = isLoading.dontShowAgainEnabled,
            onCheckedChange = { onNeverAskChanged(onActionCallback, it) }
        )
        Column(
            modifier = Modifier.padding(horizontal = space16),
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start
        ) {
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = getString(R.string.b),
                style = ButtonStyle.NavyPrimary,
                onClick = { onAddLocationClicked(onActionCallback, activity) }
            )
            GardatorButton(
                modifier = Modifier.fillMaxWidth(),
                text = getString(R.string.d),
                style = ButtonStyle.EnergyTertiary,
                onClick = { onNotNowClicked(onActionCallback, activity) }
            )
        }
    }
    // Keyed on Unit, so pageShown is sent once per entry into composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        onActionCallback(NotificationsAddLocationInviteViewAction.pageShown)
    }
}

private fun onNeverAskChanged(
    onActionCallback: (NotificationsAddLocationInviteViewAction) -> Unit,
    isChecked: Boolean
) {
    // The new checked value is passed through unchanged.
    onActionCallback(NotificationsAddLocationInviteViewAction.never(isChecked))
}

private fun onAddLocationClicked(
    onActionCallback: (NotificationsAddLocationInviteViewAction) -> Unit,
    currentActivity: Activity?
) {
    onActionCallback(NotificationsAddLocationInviteViewAction.addMyLocationPressed)
    // Dispatching before finish means the choice is sent even though the modal closes right after;
    // a null activity just leaves the screen open.
    currentActivity?.finish()
}

private fun onNotNowClicked(
    onActionCallback: (NotificationsAddLocationInviteViewAction) -> Unit,
    currentActivity: Activity?
) {
    onActionCallback(NotificationsAddLocationInviteViewAction.notNowPressed)
    // Same order as the add-location button: dispatch first, then close.
    currentActivity?.finish()
}

@Composable
fun showContent(
    data: LiveData<NotificationsAddLocationInviteViewState>,
    onActionCallback: (NotificationsAddLocationInviteViewAction) -> Unit
) {
    // Public wrapper so the fragment can reach the private drawContent.
    drawContent(data, onActionCallback)
}
