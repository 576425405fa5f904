/*
 * Draws a premium upsell prompt in a fragment that opens with the floating-bottom navigation
 * animation. The fragment only passes its LiveData state and dispatcher to the top-level
 * composable of the same name. That composable checks only that a state has arrived and reads none
 * of its fields. It then draws a navigation bar whose close finishes the hosting activity, a
 * two-part styled message, three FeatureItem rows, a text line and a button. The button sends
 * GoPremium, the only action this code dispatches.
 */
package com.gardator.modules.notification.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogViewAction
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.gardator.modules.notification.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.foundation.composedTextStyle

class NotificationPremiumPromptDialog :
    ComposeFragment<NotificationPremiumPromptDialogViewState, NotificationPremiumPromptDialogViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<NotificationPremiumPromptDialogViewState>,
        dispatcher: (NotificationPremiumPromptDialogViewAction) -> Unit,
    ) {
        // This resolves to the top-level composable and not the class constructor, because the
        // class constructor takes no arguments.
        NotificationPremiumPromptDialog(viewState, dispatcher)
    }

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }
}

@Composable
fun NotificationPremiumPromptDialog(
    viewState: LiveData<NotificationPremiumPromptDialogViewState>,
    dispatch: (NotificationPremiumPromptDialogViewAction) -> Unit
) {
    // Nothing is drawn until the first state arrives.
    viewState.observeAsState().value ?: return

    // The safe cast gives null when the composition's context is not an Activity, and the close
    // callback then does nothing.
    val activity = LocalContext.current as? Activity

    Column(
        modifier = Modifier.padding(start = space16, top = space32, end = space16, bottom = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Closing finishes the whole hosting activity, not just this fragment.
        navigationBarCustomView(
            title = stringResource(R.string.A),
            callback = {
                activity?.finish()
            }
        )

        // The two strings go to StyledMessage as separate parts so it can join them with a space,
        // and the top padding separates the message from the bar.
        StyledMessage(type = stringResource(R.string.x), message = stringResource(R.string.w), Modifier.padding(top = space24))
        // The three rows share one layout, so adding a feature only takes another FeatureItem call
        // with its string.
        FeatureItem(stringResource(R.string.B))
        FeatureItem(stringResource(R.string.y))
        FeatureItem(stringResource(R.string.v))

        Text(
            text = stringResource(R.string.u),
            modifier = Modifier.padding(top = 20.dp),
            font = fontsLocal.current.header.headerS
        )

        // The Box centres its content, but the button fills the width anyway, so the vertical
        // padding is what this wrapper mainly adds.
        Box(modifier = Modifier.padding(top = 40.dp, bottom = 28.dp), contentAlignment = Alignment.Center) {
            GardatorButton(
                Modifier.fillMaxWidth(),
                text = stringResource(R.string.t),
                style = ButtonStyle.PremiumPrimaryLight,
            ) {
                dispatch(NotificationPremiumPromptDialogViewAction.GoPremium)
            }
        }
    }
}

@Composable
fun FeatureItem(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = space12, bottom = space12),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Every row shows the same check icon, and only the text changes.
        GardatorColoredIcon(icon = GardatorIcon.alertsCheck16)

        Text(
            text = text,
            modifier = Modifier.weight(1f).padding(start = space12),
            font = fontsLocal.current.body.bodyM
        )
    }
}

@Composable
fun StyledMessage(type: String, message: String, modifier: Modifier) {
    // Both parts get the same headerS span style and are joined by one plain space, so "A" and "B"
    // render as "A B" in a single style.
    val annotatedString = buildAnnotatedString {
        withStyle(style = fontsLocal.current.header.headerS.composedTextStyle().toSpanStyle()) {
            append(type)
        }
        append(" ")
        withStyle(style = fontsLocal.current.header.headerS.composedTextStyle().toSpanStyle()) {
            append(message)
        }
    }

    // MaterialText is the Material Text under an alias, so it does not clash with the imported
    // project Text, and it accepts the AnnotatedString built above.
    MaterialText(text = annotatedString, modifier = modifier)
}
