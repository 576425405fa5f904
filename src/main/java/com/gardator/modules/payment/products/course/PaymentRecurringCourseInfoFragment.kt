/*
 * Renders the payment summary of a recurring course with Jetpack Compose from a LiveData state and
 * sends user actions back through the dispatcher. setupContent collects the state and hands each
 * non-null value to CheckoutView. CheckoutView lays out a card with the course details, a divider
 * and a single transaction row, followed by a bills button. The transaction row pairs a fixed,
 * selected radio button with a list item showing the month to pay and its price, with a centred
 * note below it. The only action this screen can send is billListClicked.
 */
package com.gardator.modules.payment.products.course

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.views.ActivityDetailCardItem
import com.gardator.common_utils.views.ActivityDetailContent
import com.gardator.common_utils.views.BillsButton
import com.gardator.modules.payment.R
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.card
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.stroke1
import com.synedor.core.IView
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createDetailContent
import com.synedor.figma.listItem.createLabelEnder
import com.synedor.figma.listItem.createResourceArtwork
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.smallSize
import com.synedor.foundation.toTextStyle

/**
 * Turns off the lint rule on function names so that composable functions such as CheckoutView may
 * start with a capital letter.
 */
@Suppress("FunctionName")
internal class PaymentRecurringCourseInfoFragment:
    ComposeFragment<RecurringCoursePaymentInfoState, RecurringCoursePaymentInfoViewActions>(),
    IView {

    @Composable
    override fun setupContent(
        viewState: LiveData<RecurringCoursePaymentInfoState>,
        dispatcher: (RecurringCoursePaymentInfoViewActions) -> Unit
    ) {
        // Before the LiveData holds its first value, the observed state is null and nothing is
        // drawn; every later value recomposes the screen.
        viewState.observeAsState().value?.let {
            CheckoutView(it, dispatcher)
        }
    }

    @Composable
    fun CheckoutView(
        state: RecurringCoursePaymentInfoState,
        dispatcher: (RecurringCoursePaymentInfoViewActions) -> Unit
    ) {
        Column(
            modifier = Modifier
                .padding(space16),
            verticalArrangement = Arrangement.spacedBy(space16)
        ) {
                card(
                    content = {
                        Column {
                            // Only the date, duration and course name slots are filled and the
                            // other positional slots stay null, so the argument order here must
                            // match the ActivityDetailCardItem constructor.
                            ActivityDetailContent(ActivityDetailCardItem(
                                null,
                                state.courseDate,
                                state.courseDuration,
                                null,
                                null,
                                null,
                                state.courseName
                            ))
                            // Height and thickness both use stroke1, and the horizontal padding
                            // comes after the height in the chain, insetting the line by space12
                            // on each side.
                            Divider(
                                modifier = Modifier.fillMaxWidth()
                                    .height(stroke1)
                                    .padding(horizontal = space12),
                                thickness = stroke1,
                                color = solidColorsLocal.current.border.border1.color
                            )

                            // The month-to-pay text becomes the row title, while the price is read
                            // from the same state inside the row.
                            showTransactionRow(state.monthToPayText, state)
                        }
                    }
                )

                // A tap only dispatches billListClicked; the button keeps no state of its own.
                BillsButton(
                    onClick = { dispatcher(RecurringCoursePaymentInfoViewActions.billListClicked) }
                )
        }
    }

    @Composable
    private fun showTransactionRow(transactionTitle: String, state: RecurringCoursePaymentInfoState) {

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio button is always selected and disabled, so its empty onClick never fires.
            // All three colours are set to the same accent so that the disabled state is not drawn
            // greyed out.
            RadioButton(
                selected = true,
                modifier = Modifier.padding(top = space12).padding(start = Dp(value = 2f)),
                enabled = false,
                colors = RadioButtonDefaults.colors(
                    selectedColor = solidColorsLocal.current.semantic.accent.color,
                    unselectedColor = solidColorsLocal.current.semantic.accent.color,
                    disabledColor = solidColorsLocal.current.semantic.accent.color
                ),
                onClick = {

                }
            )
            // Stacks the list item above the note, both to the right of the radio button.
            Column {
                // Shows a small resource icon, the transaction title as detail text and the
                // monthly price as a label with no action attached.
                Figma.ListItem.showListItem(
                    artwork = Figma.ListItem.Model.Artwork.createResourceArtwork(
                        com.synedor.R.drawable.f4,
                        Figma.ListItem.Model.Artwork.Size.smallSize()
                    ),
                    content = Figma.ListItem.Model.Content.createDetailContent(detailText = transactionTitle),
                    ender = Figma.ListItem.Model.Ender.createLabelEnder(state.monthPrice, action = null)
                )
                // A full-width centred note from a string resource, padded horizontally and at the
                // bottom.
                Text(
                    modifier = Modifier.padding(horizontal = space16)
                        .padding(bottom = space12)
                        .fillMaxWidth(),
                    text = stringResource(R.string.Z1),
                    style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content2),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
