/*
 * Renders a drop-in class booking sheet in Compose from a LiveData of DropInModalState and sends
 * user taps back as DropInModalAction values through a dispatch callback. DropInModal is the
 * public entry point and forwards to DropInModalContent. That function observes the state and lays
 * out a column: title, activity card, class name, location section, optional coach, players row,
 * restrictions, optional payment methods and a checkout button. PlayersRow draws avatars, player
 * text and price only when there are players. Checkout dispatches before it finishes the hosting
 * Activity.
 */
package com.gardator.modules.academy.view

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.views.ActivityDetailCardView
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.dropinmodal.DropInModalAction
import com.gardator.modules.academy.model.dropinmodal.DropInModalState
import com.gardator.modules.academy.model.lessonlist.LessonCardSpecs
import com.gardator.modules.academy.model.lessonlist.LessonListPlayerViewItem
import com.gardator.modules.academy.view.components.coursedetail.CourseClassRestrictions
import com.gardator.modules.academy.view.components.lessondetail.PaymentMethods
import com.gardator.modules.academy.view.components.lessonslist.AcademyClassSection
import com.gardator.modules.academy.view.components.lessonslist.CoachInfo
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.figma.Figma
import com.synedor.figma.avatar.ShowAvatarGroup
import com.synedor.figma.avatar.defaultBorder
import com.synedor.figma.avatar.highlightedBorder
import com.synedor.figma.avatar.newUser
import com.synedor.figma.avatar.userAvatar

@Composable
private fun DropInModalContent(viewState: LiveData<DropInModalState>, dispatch: (DropInModalAction) -> Unit) {
    // observeAsState yields null until the LiveData holds a value, and each new value recomposes
    // the sheet.
    val state = viewState.observeAsState()
    // The safe cast leaves activity null when the Compose context is not an Activity, and then
    // checkout only dispatches without closing anything.
    val activity = LocalContext.current as? Activity

    // Nothing is drawn while the state is null, so the sheet stays empty until the first state
    // arrives.
    state.value?.let { modalState ->
        Column(
            modifier = Modifier
                .padding(top = space32)
                .padding(horizontal = space16)
                .padding(bottom = space16),
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.drop_in_modal_title),
                font = fontsLocal.current.header.headerM
            )

            // Tapping the card only dispatches tapAddToCalendar, and the handling is left to
            // whoever consumes the action.
            ActivityDetailCardView(
                item = modalState.info,
                onClick = { dispatch(DropInModalAction.tapAddToCalendar) }
            )

            Text(
                text = modalState.className,
                font = fontsLocal.current.header.headerS
            )

            AcademyClassSection(specs = LessonCardSpecs.AcademyClassSpecs(modalState.location))

            // The coach is optional, and when it is null no coach section is emitted.
            modalState.coach?.let { coach -> CoachInfo(coach = coach) }
            // The price is resolved to text here even though PlayersRow shows it only when the
            // player list is non-empty.
            PlayersRow(
                players = modalState.players,
                playersText = modalState.playersText,
                price = modalState.price.getText()
            )

            // Each restriction becomes a title-to-text pair, the shape CourseClassRestrictions
            // takes.
            CourseClassRestrictions(restrictions = modalState.restrictions.map { it.title to it.text })

            // The payment methods section appears only when the state carries a non-null item.
            modalState.paymentMethods?.let { item -> PaymentMethods(item = item) }

            GardatorButton(
                text = modalState.buttonText.getText(),
                style = ButtonStyle.NavyPrimary,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    dispatch(DropInModalAction.tapCheckout)
                    activity?.finish()
                }
            )
        }
    }
}

@Composable
private fun PlayersRow(players: List<LessonListPlayerViewItem>, playersText: String, price: String) {
    // With an empty player list the whole row is skipped, including the players text and the
    // price.
    if (players.isNotEmpty()) {
        Row(
            modifier = Modifier.height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Figma.AvatarHorizontalGroup.ShowAvatarGroup(
                avatars = players.map {
                    // Highlighted players get the highlighted border and all others the default
                    // border.
                    Figma.AvatarHorizontalGroup.Model.Avatar.userAvatar(
                        Figma.AvatarHorizontalGroup.Model.newUser(it.name, it.photoUrl, it.isAnonymous),
                        if (it.isHighlighted) Figma.AvatarHorizontalGroup.Model.Border.highlightedBorder() else Figma.AvatarHorizontalGroup.Model.Border.defaultBorder()
                    )
                },
                size = 32.dp,
            )
            // weight(1f) gives this text the remaining width, which keeps the price at the row's
            // end.
            Text(
                text = playersText,
                font = fontsLocal.current.detail.detailS,
                color = solidColorsLocal.current.content.content1,
                modifier = Modifier
                    .padding(space16)
                    .weight(1f)
            )
            Text(
                text = price,
                font = fontsLocal.current.detail.detailS,
                color = solidColorsLocal.current.content.content1,
                modifier = Modifier.padding(space16)
            )
        }
    }
}

/**
 * Public entry point that only forwards its arguments to the private content function.
 */
@Composable
fun DropInModal(data: LiveData<DropInModalState>, dispatcher: (DropInModalAction) -> Unit) {
    DropInModalContent(data, dispatcher)
}
