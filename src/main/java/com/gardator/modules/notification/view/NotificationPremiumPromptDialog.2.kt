package com.gardator.modules.notification.view

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.notification.R
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogViewAction
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogViewState
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.FontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.foundation.composedTextStyle

@Composable
fun NotificationPremiumPromptDialog(
    viewState: LiveData<NotificationPremiumPromptDialogViewState>,
    dispatch: (NotificationPremiumPromptDialogViewAction) -> Unit
) {
    // Nothing is drawn until the first state arrives.
    viewState.observeAsState().value ?: return

    // Null when the context is not itself an Activity (for example a wrapped context); closing
    // then does nothing.
    val activity = LocalContext.current as? Activity

    Column(
        modifier = Modifier.padding(start = space16, top = space32, end = space16, bottom = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Closing only finishes the host activity and dispatches no action.
        navigationBarCustomView(
            title = stringResource(R.string.A),
            closeIcon = stringResource(R.string.z),
            actionClick = {
                activity?.finish()
            }
        )

        // Type and message are built as one annotated text, so they wrap together as a single
        // paragraph.
        StyledMessage(type = stringResource(R.string.x), message = stringResource(R.string.w), Modifier.padding(top = space24))
        FeatureItem(stringResource(R.string.B))
        FeatureItem(stringResource(R.string.y))
        FeatureItem(stringResource(R.string.v))

        Text(
            text = stringResource(R.string.u),
            modifier = Modifier.padding(top = 20.dp),
            style = FontsLocal.current.header
        )

        Box(modifier = Modifier.padding(top = 40.dp, bottom = 28.dp), contentAlignment = Alignment.Center) {
            GardatorButton(
                Modifier.fillMaxWidth(),
                title = stringResource(R.string.t),
            ) {
                // GoPremium is the only action this dialog dispatches.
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
        GardatorColoredIcon(icon = GardatorIcon.alertsCheck16)

        Text(
            text = text,
            modifier = Modifier.weight(1f).padding(start = space12),
            style = FontsLocal.current.body
        )
    }
}

@Composable
fun StyledMessage(type: String, message: String, modifier: Modifier) {
    val annotatedString = buildAnnotatedString {
        withStyle(style = FontsLocal.current.header.composedTextStyle().toSpanStyle()) {
            append(type)
        }
        // Single space between the two spans; without it the words run together.
        append(" ")
        withStyle(style = FontsLocal.current.header.composedTextStyle().toSpanStyle()) {
            append(message)
        }
    }

    // Material Text is used here because it accepts an AnnotatedString with its span styles.
    MaterialText(text = annotatedString, modifier = modifier)
}
