/*
 * Provides the row composables of the peer evaluation's level and experience steps, plus the
 * follow and unfollow button actions. The experience rows share MutableState holders owned by the
 * caller: the selected motive, whether the text field is shown, and the other message. Each change
 * writes those holders and then dispatches rateExperience. The evaluation that gets dispatched is
 * read from the evaluation State passed in; it is not built here from the motive or the message.
 */
package com.gardator.modules.match.view.p2peval

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import com.gardator.modules.match.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createRadioButtonEnder
import com.synedor.figma.listItem.showListItem
import kotlinx.coroutines.launch

/** The level step's first row: the step subtitle. */
@Composable
internal fun LevelItem(subTitle: String) {
    // The subtitle spans the full width in body M, using the secondary content colour.
    Text(
        text = subTitle,
        modifier = Modifier.fillMaxWidth(),
        font = fontsLocal.current.body.bodyM,
        color = solidColorsLocal.current.content.content2
    )
}

/** The header above the experience motives. */
@Composable
internal fun TitleItem() {
    // The motives header uses the XS header font.
    Text(
        text = stringResource(R.string.match_p2p_eval_experience_motives_title),
        font = fontsLocal.current.header.headerXS
    )
}

/**
 * One motive row. Picking it selects it, shows the text field only for OTHER (dropping an earlier
 * message otherwise) and sends the new evaluation.
 */
@Composable
internal fun ExperienceMotiveItem(
    motive: ExpEvalMotive,
    selectedMotive: MutableState<ExpEvalMotive?>,
    dispatch: (MatchP2PEvalViewAction) -> Unit,
    showTextField: MutableState<Boolean>,
    otherMessage: MutableState<String?>,
    evaluation: State<ExpRatingEvaluation>
) {
    // The order matters: motive, field visibility and message are written before dispatching. For
    // example, picking PLAYER_LATE after typing under OTHER hides the field and sets the message
    // to null, and only then sends evaluation.value.
    val select = {
        selectedMotive.value = motive
        showTextField.value = motive == ExpEvalMotive.OTHER
        if (motive != ExpEvalMotive.OTHER) otherMessage.value = null
        dispatch(MatchP2PEvalViewAction.rateExperience(evaluation.value))
    }
    // The radio button and the whole row both run select, so a tap anywhere on the row picks the
    // motive.
    Figma.ListItem.showListItem(
        content = Figma.ListItem.Model.Content.createLabelContent(labelText = stringResource(motive.title)),
        ender = Figma.ListItem.Model.Ender.createRadioButtonEnder(
            isSelected = selectedMotive.value == motive,
            action = select
        ),
        action = select
    )
}

/** The free text given with OTHER; it scrolls into view when focused. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TextFieldItem(
    bringIntoViewRequester: BringIntoViewRequester,
    dispatch: (MatchP2PEvalViewAction) -> Unit,
    otherMessage: MutableState<String?>,
    evaluation: State<ExpRatingEvaluation>
) {
    // bringIntoView suspends, so it needs this scope, which is tied to the composition.
    val scope = rememberCoroutineScope()
    // A null message shows as empty text. Each keystroke stores the text and then dispatches the
    // evaluation.
    OutlinedTextField(
        value = otherMessage.value.orEmpty(),
        onValueChange = {
            otherMessage.value = it
            dispatch(MatchP2PEvalViewAction.rateExperience(evaluation.value))
        },
        placeholder = { MaterialText(stringResource(R.string.match_p2p_eval_experience_other_hint)) },
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusEvent { if (it.isFocused) scope.launch { bringIntoViewRequester.bringIntoView() } }
    )
}

/** Follow button action: asks to follow the player. */
internal class FollowAction(
    private val onAction: (MatchP2PEvalViewAction) -> Unit,
    private val rating: MatchPlayerRating
) : () -> Unit {
    /**
     * Implementing the function type lets this be passed wherever a plain button action is
     * expected; it sends follow with true.
     */
    override fun invoke() = onAction(MatchP2PEvalViewAction.follow(rating, true))
}

/** Following button action: asks to stop following the player. */
internal class UnfollowAction(
    private val onAction: (MatchP2PEvalViewAction) -> Unit,
    private val rating: MatchPlayerRating
) : () -> Unit {
    /**
     * Sends follow with false for the same rating, to stop following the player.
     */
    override fun invoke() = onAction(MatchP2PEvalViewAction.follow(rating, false))
}
