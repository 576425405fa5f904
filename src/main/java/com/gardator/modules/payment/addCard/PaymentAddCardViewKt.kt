/*
 * Renders a Compose form for adding a payment card, driven entirely by a LiveData view state and a
 * dispatch callback. The public composable hands its inputs to a private one, which observes the
 * state and draws a navigation bar containing a scan-card row, four validated input fields, a
 * country row and an add button pinned to the bottom. Fields keep no local copy of their values.
 * Each edit copies the latest LiveData value with one property replaced and dispatches it as
 * onChanged, so whatever owns the state decides what the fields show. A pending setupIntent in the
 * state is dispatched for processing and then cleared, and a lifecycle effect asks for the user's
 * location when the screen is created.
 */
package com.gardator.modules.payment.addCard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

import com.gardator.modules.payment.R
import com.gardator.modules.payment.formatter.CreditCardNumberFormatter
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.card
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.height48
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createIconArtwork
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.showListItem
import com.synedor.formatters.CreditCardExpirationFormatter
import com.synedor.utils.Context
import com.synedor.utils.LifecycleEffect
import com.synedor.validators.CreditCardExpirationValidator
import com.synedor.validators.CreditCardNumberValidator
import com.synedor.validators.MinLengthValidator
import com.synedor.validators.MinMaxLengthValidator

/**
 * Public entry point that forwards all four parameters unchanged. Either click callback may be
 * null; the matching row still renders and reacts to taps, but a tap then does nothing because
 * both callbacks are called with ?.invoke.
 */
@Composable
fun PaymentAddCardView(
    viewState: LiveData<PaymentAddCardViewState>,
    dispatch: (PaymentAddCardViewAction) -> Unit,
    onScanCardClick: (() -> Unit)?,
    onCountryClick: (() -> Unit)?,
) {
    composePaymentAddCardView(
        viewState = viewState,
        dispatch = dispatch,
        onScanCardClick = onScanCardClick,
        onCountryClick = onCountryClick
    )
}

/**
 * Holds the whole screen body. It reads state only through observeAsState and writes it only
 * through dispatch, so every value on screen comes back from the state holder after an action.
 */
@Composable
private fun composePaymentAddCardView(
    viewState: LiveData<PaymentAddCardViewState>,
    dispatch: (PaymentAddCardViewAction) -> Unit,
    onScanCardClick: (() -> Unit)?,
    onCountryClick: (() -> Unit)?,
) {
    // When the LiveData has no value yet, the screen draws nothing. The LifecycleEffect below sits
    // outside this let, so it is still set up in that case.
    viewState.observeAsState().value?.let { state ->
        state.setupIntent?.let {
            // This dispatch runs during composition, not inside an effect. The onChanged that
            // follows sets setupIntent to null, so the next recomposition skips this branch.
            // Without that clearing step, every recomposition would process the same intent again
            // while it stayed in the state.
            dispatch(PaymentAddCardViewAction.processSetupIntent(it))
            // Copies from viewState.value rather than the captured state, so the cleared copy
            // keeps any changes made to the LiveData after this composition read it. If the
            // LiveData is empty here, the intent is not cleared.
            viewState.value?.let {
                dispatch(PaymentAddCardViewAction.onChanged(it.copy(setupIntent = null)))
            }
        }
        // The content is a Box aligned to BottomCenter, and the button is its last child, so the
        // button is drawn over the bottom of the column. The column's bottom padding of space16 +
        // height48 reserves room so the country row is not hidden beneath the button.
        GardatorNavigationBar(
            navigationBarType = NavigationBarType.close,
            titleText = Context.getString2(R.string.payment_add_card_title),
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp,
            content = {
                // The add button overlays the bottom of the form
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.BottomCenter,
                    content = {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = space16)
                                .padding(top = space16)
                                .padding(bottom = space16 + height48),
                            verticalArrangement = Arrangement.spacedBy(space16),
                            horizontalAlignment = Alignment.Start,
                            content = {
                                Text(
                                    text = Context.getString2(R.string.payment_add_card_header),
                                    font = fontsLocal.current.body.bodyM,
                                    color = solidColorsLocal.current.content.content2
                                )
                                card(
                                    modifier = Modifier.padding(bottom = space8),
                                    content = {

                                        // Content showing the list item
                                        Figma.ListItem.showListItem(
                                            artwork = Figma.ListItem.Model.Artwork.createIconArtwork(GardatorIcon.interfaceCamera24),
                                            content = Figma.ListItem.Model.Content.createLabelContent(
                                                Context.getString2(R.string.payment_add_card_scan_card),
                                                maxLines = 1
                                            ),
                                            ender = Figma.ListItem.Model.Ender.createChevronEnder(action = null),
                                            action = { onScanCardClick?.invoke() }
                                        )

                                    }
                                )
                                InputField(
                                    label = Context.getString2(R.string.payment_add_card_number_label),
                                    text = state.cardNumber,
                                    onValueChange = { value ->
                                        viewState.value?.let {
                                            // Each field uses the same update pattern: copy the
                                            // current LiveData value with only this property
                                            // changed and dispatch onChanged. If the LiveData is
                                            // empty, the keystroke is dropped. The field's text
                                            // comes from state.cardNumber, so what it shows is
                                            // whatever the state holder stores after the action.
                                            // The card-number formatter and validator are passed
                                            // to InputField, and onValidation returns the
                                            // localized error string.
                                            dispatch(
                                                PaymentAddCardViewAction.onChanged(
                                                    it.copy(
                                                        cardNumber = value
                                                    )
                                                )
                                            )
                                        }
                                    },
                                    inputFieldConfig = InputFieldConfig(
                                        size = InputFieldSize.inputFieldM,
                                        type = InputFieldType.placeholder(Context.getString2(R.string.payment_add_card_number_placeholder)),
                                        inputType = InputType.number
                                    ),
                                    formatter = cardNumberFormatter,
                                    validators = listOf(cardNumberValidator),
                                    onValidation = {
                                        Context.getString2(R.string.payment_add_card_number_error)
                                    }
                                )
                                InputField(
                                    label = Context.getString2(R.string.payment_add_card_owner_label),
                                    text = state.cardOwner,
                                    onValueChange = { value ->
                                        viewState.value?.let {
                                            // The owner name has no formatter, so its text is
                                            // stored as typed. It is checked only by
                                            // minLengthValidator, so a four-character name such as
                                            // "Anna" fails and "Annie" passes.
                                            dispatch(
                                                PaymentAddCardViewAction.onChanged(
                                                    it.copy(
                                                        cardOwner = value
                                                    )
                                                )
                                            )
                                        }
                                    },
                                    inputFieldConfig = InputFieldConfig(
                                        size = InputFieldSize.inputFieldM,
                                        type = InputFieldType.placeholder(Context.getString2(R.string.payment_add_card_owner_placeholder)),
                                        inputType = InputType.capWords
                                    ),
                                    validators = listOf(minLengthValidator),
                                    onValidation = {
                                        Context.getString2(R.string.payment_add_card_owner_error)
                                    }
                                )
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(space16),
                                    verticalAlignment = Alignment.Top,
                                    content = {
                                        InputField(
                                            label = Context.getString2(R.string.payment_add_card_expiration_label),
                                            text = state.cardExpirationDate,
                                            onValueChange = { value ->
                                                viewState.value?.let {
                                                    // Expiration and CVC share one row, and each has
                                                    // weight 0.5f, so they split the width equally after
                                                    // the space16 gap. The expiration text goes through
                                                    // the shared expiration formatter before validation.
                                                    dispatch(
                                                        PaymentAddCardViewAction.onChanged(
                                                            it.copy(
                                                                cardExpirationDate = value
                                                            )
                                                        )
                                                    )
                                                }
                                            },
                                            inputFieldConfig = InputFieldConfig(
                                                size = InputFieldSize.inputFieldM,
                                                type = InputFieldType.placeholder(
                                                    Context.getString2(R.string.payment_add_card_expiration_placeholder)
                                                ),
                                                inputType = InputType.number
                                            ),
                                            formatter = expirationFormatter,
                                            validators = listOf(expirationValidator),
                                            onValidation = {
                                                Context.getString2(R.string.payment_add_card_expiration_error)
                                            },
                                            modifier = Modifier.fillMaxWidth().weight(0.5f)
                                        )
                                        InputField(
                                            label = Context.getString2(R.string.payment_add_card_cvc_label),
                                            text = state.cardCVC,
                                            onValueChange = { value ->
                                                viewState.value?.let {
                                                    // The CVC has no formatter. Its only check is
                                                    // minMaxLengthValidator, built with 3 and 4.
                                                    dispatch(
                                                        PaymentAddCardViewAction.onChanged(
                                                            it.copy(
                                                                cardCVC = value
                                                            )
                                                        )
                                                    )
                                                }
                                            },
                                            inputFieldConfig = InputFieldConfig(
                                                size = InputFieldSize.inputFieldM,
                                                type = InputFieldType.placeholder(
                                                    Context.getString2(R.string.payment_add_card_cvc_placeholder)
                                                ),
                                                inputType = InputType.number
                                            ),
                                            validators = listOf(minMaxLengthValidator),
                                            onValidation = {
                                                Context.getString2(R.string.payment_add_card_cvc_error)
                                            },
                                            modifier = Modifier.fillMaxWidth().weight(0.5f)
                                        )
                                    }
                                )
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(
                                            color = solidColorsLocal.current.background.background2.color,
                                            shape = RoundedCornerShape(4)
                                        )
                                        .padding(horizontal = space16)
                                        .padding(vertical = space12)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            // The whole country row is clickable, with no ripple
                                            // because indication is null. The remembered
                                            // interaction source keeps the same instance across
                                            // recompositions. This callback only reports the tap;
                                            // the chosen country reaches the screen later through
                                            // state.cardCountry.
                                            onCountryClick?.invoke()
                                        },
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                    content = {
                                        Column(
                                            horizontalAlignment = Alignment.Start,
                                            content = {
                                                Text(
                                                    text = Context.getString2(R.string.payment_add_card_country_label),
                                                    font = fontsLocal.current.detail.detailS,
                                                    color = solidColorsLocal.current.content.content2
                                                )
                                                Text(
                                                    text = state.cardCountry?.name
                                                        ?: Context.getString2(R.string.payment_add_card_country_label),
                                                    modifier = Modifier.padding(top = 2.dp),
                                                    font = fontsLocal.current.body.bodyM,
                                                    color = if (state.cardCountry != null) {
                                                        // When a country is set, its name is shown in the
                                                        // primary content color.
                                                        solidColorsLocal.current.content.content1
                                                    } else {
                                                        // With no country, the label string is repeated as a
                                                        // placeholder in the secondary color, the same color
                                                        // the label above uses.
                                                        solidColorsLocal.current.content.content2
                                                    }
                                                )
                                            }
                                        )
                                        GardatorColoredIcon(
                                            icon = GardatorIcon.navigationChevronDown24,
                                            color = solidColorsLocal.current.content.content1
                                        )
                                    }
                                )
                            }
                        )
                        GardatorButton(
                            modifier = Modifier.fillMaxWidth().padding(space16),
                            text = Context.getString2(R.string.payment_add_card_button),
                            style = ButtonStyle.EnergyPrimary,
                            enabled = state.addCardEnabled,
                            onClick = {
                                viewState.value?.let {
                                    // The button is enabled only while state.addCardEnabled is
                                    // true; the flag is read from state and never computed here.
                                    // On click, the current LiveData value is sent instead of the
                                    // snapshot captured by this composition, so the newest stored
                                    // edits are included. If the LiveData is empty, the tap does
                                    // nothing.
                                    dispatch(PaymentAddCardViewAction.addCard(it))
                                }
                            }
                        )
                    }
                )
            },
        )
    }
    // Requests the user's location when the lifecycle reports ON_CREATE. It does not depend on a
    // state value existing, so the request can go out before the first state arrives.
    LifecycleEffect(event = Lifecycle.Event.ON_CREATE) {
        dispatch(PaymentAddCardViewAction.loadUserLocation)
    }
}


/**
 * Top-level, so one instance is created per process and shared by every composition of this
 * screen. It is passed to the card-number field.
 */
private val cardNumberFormatter = CreditCardNumberFormatter()

/**
 * Unlike the other helpers, this validator is public. It is built with 3 and 4 and used only for
 * the CVC field in this file.
 */
val minMaxLengthValidator = MinMaxLengthValidator(3, 4)

/**
 * Shared formatter for the expiration field, created once at file level.
 */
private val expirationFormatter = CreditCardExpirationFormatter()

/**
 * Shared validator for the expiration field; it decides which typed dates cause the expiration
 * error string to be shown.
 */
private val expirationValidator = CreditCardExpirationValidator()

/**
 * Shared validator for the card-number field; failing it shows the card-number error string.
 */
private val cardNumberValidator = CreditCardNumberValidator()

/**
 * Applied to the owner name with minLength = 5.
 */
private val minLengthValidator = MinLengthValidator(minLength = 5)
