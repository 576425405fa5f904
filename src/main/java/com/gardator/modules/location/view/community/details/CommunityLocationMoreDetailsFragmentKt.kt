/*
 * Builds the Compose screen for editing a community location: a map, an optional warning alert,
 * the address, name and description fields, one collapsible section per court, and a save or
 * confirm button. The screen reads its state from a LiveData that it observes as Compose state. It
 * turns every user interaction into a CommunityLocationMoreDetailsViewAction sent through
 * dispatch, so all changes flow back through whatever handles those actions and return as a new
 * state. CommunityLocationMoreDetailsView lays out the page and hands each court to
 * courtInfoSection. That section uses renderChipPicker once for the sport and once for each of
 * three property groups. The appear action is dispatched from a LaunchedEffect placed after the
 * null-state early return.
 */
package com.gardator.modules.location.view.community.details

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.location.R
import com.synedor.R as UiR
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.chip.HorizontalChipPicker
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.map.ComposeMapView
import com.synedor.compose.components.map.Marker
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.height36
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle
import com.synedor.validators.EmptyTextValidator
import androidx.compose.foundation.lazy.LazyItemScope
import com.synedor.compose.components.text.Text

/**
 * Closing the screen goes through this; when the composition's context is not an Activity, the
 * argument is null and the close tap does nothing.
 */
private fun finishActivity(activity: Activity?) {
    activity?.finish()
}

/**
 * Draws one titled row of chips and reports the tapped chip as a PropertyItem. The selected chip
 * is looked up by comparing each element's id with selected. When no id matches, the picker gets a
 * null selected item and shows no chip as selected. The callback casts whatever the picker returns
 * back to PropertyItem, so it relies on the picker only returning items from elements.
 */
@Composable
private fun renderChipPicker(
    title:String,
    selected:String,
    elements:List<PropertyItem>,
    onSelected:(elem:PropertyItem)->Unit
) {

    Column(
        modifier = Modifier.padding(top= space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = fontsLocal.current.header.headerS.toTextStyle(solidColorsLocal.current.content.content1))

        // The find runs on every recomposition and returns the first match, so if two elements
        // share an id only the first is shown as selected.
        HorizontalChipPicker(
            modifier = Modifier.padding(top = space16),
            elements = elements,
            selectedItem = elements.find { it.id == selected },
            onSelected = { onSelected(it as PropertyItem) }
        )
    }
}

/**
 * Draws one court: a name field and an expand/collapse toggle in a row, then the pickers and an
 * optional divider while the court is expanded. Every dispatched action carries courtInfo.id, so
 * the handler knows which court to change.
 */
@Composable
private fun courtInfoSection(
    courtInfo: CommunityLocationCourtInfo,
    dispatch: (CommunityLocationMoreDetailsViewAction) -> Unit,
    isLast: Boolean,
) {
    // The name is captured when this section first enters the composition and is never written
    // back here. Later changes to courtInfo.name from new states do not alter this value; edits
    // reach the model only through dispatch.
    val name by remember { mutableStateOf(courtInfo.name) }

    Column(
        modifier = Modifier.padding(top = space16)
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both each keystroke and the Done key send updateCourtName with the current text. For
            // example, typing "A" then "B" sends two updates, "A" and "AB", before any Done.
            InputField(
                modifier = Modifier.weight(0.9F),
                label = stringResource(id = R.string.community_location_court_name),
                text = name,
                onValueChange = {
                    dispatch(CommunityLocationMoreDetailsViewAction.updateCourtName(courtInfo.id, it))
                },

                onDone = {
                    dispatch(CommunityLocationMoreDetailsViewAction.updateCourtName(courtInfo.id, it))
                },

                inputFieldConfig = InputFieldConfig(
                    size = InputFieldSize.inputFieldM,
                    type = InputFieldType.simple,
                    inputType = InputType.text
                ),
                validators = listOf(EmptyTextValidator()),
                imeAction = ImeAction.Done
            )

            // The 0.9 and 0.1 weights split the row's width between the field and this toggle.
            // Each tap only dispatches changeCollapsableStatus; the icon below changes once a
            // state with a flipped isExpanded arrives.
            IconButton(
                modifier = Modifier
                    .width(height36)
                    .height(height36)
                    .weight(0.1F),
                onClick = {
                    dispatch(CommunityLocationMoreDetailsViewAction.changeCollapsableStatus(courtInfo.id))
                }
            ) {

                // The icon follows courtInfo.isExpanded from the current state, not any local
                // flag, so it always reflects what the handler last decided.
                val image = painterResource(
                    id = if (courtInfo.isExpanded) UiR.drawable.ic_collapsed else UiR.drawable.ic_expanded
                )

                Image(
                    painter = image,
                    contentDescription = null,
                )

            }
        }

        // A collapsed court shows only its name row, so its pickers, and its divider, are not
        // composed.
        if (courtInfo.isExpanded) {
            renderChipPicker(
                title= stringResource(R.string.community_location_sport),
                selected=courtInfo.sportId,
                elements=courtInfo.sports,
                onSelected= {
                    dispatch(
                        CommunityLocationMoreDetailsViewAction.updateSport(courtInfo.id,
                            it.id))
                }
            )

            // The three property pickers below share one pattern. Each shows its group's title,
            // selected value and options, and sends the court id, the chosen element id and true
            // to its own update action.
            renderChipPicker(
                title= courtInfo.typePropertyData.title,
                selected=courtInfo.typePropertyData.selectedValue,
                elements=courtInfo.typePropertyData.properties,
                onSelected= {
                    dispatch(
                        CommunityLocationMoreDetailsViewAction.updateTypeProperty(
                            courtInfo.id, it.id, true)
                    )
                }
            )

            renderChipPicker(
                title= courtInfo.featurePropertyData.title,
                selected=courtInfo.featurePropertyData.selectedValue,
                elements=courtInfo.featurePropertyData.properties,
                onSelected= {
                    dispatch(
                        CommunityLocationMoreDetailsViewAction.updateFeatureProperty(
                            courtInfo.id, it.id, true)
                    )
                }
            )

            renderChipPicker(
                title= courtInfo.sizePropertyData.title,
                selected=courtInfo.sizePropertyData.selectedValue,
                elements=courtInfo.sizePropertyData.properties,
                onSelected= {
                    dispatch(
                        CommunityLocationMoreDetailsViewAction.updateSizeProperty(
                            courtInfo.id, it.id, true)
                    )
                }
            )

            // The divider sits inside the expanded branch, so a collapsed court never draws one
            // whether or not it is last.
            if (!isLast) {
                Divider(modifier = Modifier.padding(top = height36, bottom = space12))
            }
        }
    }
}


/**
 * Entry point of the screen. It observes viewStateLiveData and shows nothing until a non-null
 * state exists. It then lays out a scrolling list with a fixed button underneath and forwards user
 * actions to dispatch.
 */
@Composable
fun CommunityLocationMoreDetailsView(
    viewStateLiveData: LiveData<out CommunityLocationMoreDetailsViewState?>,
    dispatch: (CommunityLocationMoreDetailsViewAction) -> Unit
) {
    // observeAsState starts with the LiveData's current value, which may be null, and recomposes
    // this function on each new emission.
    val state = viewStateLiveData.observeAsState()

    val context = LocalContext.current
    // A safe cast: the result is null when the composition's context is not an Activity itself,
    // and that null is passed on to finishActivity.
    val activity = context as? Activity

    // Returning here skips all UI and the LaunchedEffect at the end while the state is null.
    val viewState = state.value ?: return

    // Like the court name, these two values are taken from the first non-null state and kept
    // across recompositions. Later placeName or description changes in the state do not update
    // what the fields are given.
    val placeName by remember { mutableStateOf(state.value?.placeName ?: "") }
    val placeDescription by remember { mutableStateOf(state.value?.description ?: "") }

    // Unlike the field value above, the title is read from the live state each time, so it follows
    // the latest placeName. An empty name shows the default title string instead.
    val title = viewState.placeName.ifEmpty {
        stringResource(id = R.string.community_location_default_title)
    }

    GardatorNavigationBar(
        titleText = title,
        navOnClose = {
            finishActivity(activity)
        },
        content = {

            Column(
                modifier = Modifier.padding(bottom = space16)
            ) {

                loadingView(isLoading = viewState.loading) {

                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {

                        // The weight gives the list all height the Column has left after the
                        // button Box is measured, which keeps the button fixed at the bottom while
                        // the list scrolls.
                        LazyColumn(modifier = Modifier.weight(1.0F)) {

                            item {
                                Column {

                                    // The map appears only when coordinates are present, centered
                                    // on them with a single marker at the same point.
                                    viewState.coordinates?.let {
                                        val coordinates = it
                                        val markers = listOf(Marker(coordinates, UiR.drawable.ic_map_marker))
                                        ComposeMapView(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(255.dp)
                                                .padding(top = space24)
                                                .clip(shape = RoundedCornerShape(space8)),
                                            centerCoordinate = coordinates,
                                            markers = markers
                                        )
                                    }

                                    // Any alert message is always shown as a warning, using the
                                    // message's own title and text.
                                    viewState.alertMessage?.let {
                                        GardatorAlert(
                                            modifier = Modifier.padding(top = space16),
                                            text = it.message,
                                            title = it.title,
                                            type = GardatorAlertType.warning
                                        )
                                    }

                                    Text(
                                        text = stringResource(id = R.string.community_location_address_title),
                                        font = fontsLocal.current.bodyLink.bodyLinkM,
                                        modifier = Modifier.padding(top = height36)
                                    )

                                    // The row has a fixed 40.dp height that includes its 16 top
                                    // padding, and the address is held to one line.
                                    Row(modifier = Modifier
                                        .height(40.dp)
                                        .padding(top = space16),
                                        verticalAlignment = Alignment.CenterVertically) {

                                        GardatorColoredIcon(
                                            icon = GardatorIcon.interfaceLocation24
                                        )

                                        Text(
                                            viewState.address,
                                            modifier = Modifier.padding(start = space12),
                                            maxLines = 1,
                                            style = fontsLocal.current.detail.detailS
                                                .toTextStyle(solidColorsLocal.current.content.content1)
                                        )
                                    }

                                    Spacer(modifier = Modifier.height(space16))

                                    // As with the court name, each keystroke and the Done key both
                                    // send updatePlaceName with the full current text. Next as the
                                    // IME action moves focus onward instead of finishing input.
                                    InputField(
                                        label = stringResource(id = R.string.community_location_place_name),
                                        text = placeName,
                                        onValueChange = {
                                            dispatch(CommunityLocationMoreDetailsViewAction.updatePlaceName(it))
                                        },
                                        onDone = {
                                            dispatch(CommunityLocationMoreDetailsViewAction.updatePlaceName(it))
                                        },
                                        inputFieldConfig = InputFieldConfig(
                                            size = InputFieldSize.inputFieldM,
                                            type = InputFieldType.placeholder(stringResource(id = R.string.community_location_place_name_placeholder)),
                                            inputType = InputType.text
                                        ),
                                        validators = listOf(EmptyTextValidator()),
                                        imeAction = ImeAction.Next
                                    )

                                    Spacer(modifier = Modifier.height(space16))

                                    InputField(
                                        label = stringResource(id = R.string.community_location_description),
                                        text = placeDescription,
                                        onValueChange = {
                                            dispatch(CommunityLocationMoreDetailsViewAction.updateDescription(it))
                                        },
                                        onDone = {
                                            dispatch(CommunityLocationMoreDetailsViewAction.updateDescription(it))
                                        },
                                        inputFieldConfig = InputFieldConfig(
                                            size = InputFieldSize.inputFieldL,
                                            type = InputFieldType.placeholder(stringResource(id = R.string.community_location_description_placeholder)),
                                            inputType = InputType.text
                                        ),
                                        validators = listOf(EmptyTextValidator()),
                                        imeAction = ImeAction.Next
                                    )

                                    Spacer(modifier = Modifier.height(space16))
                                }
                            }

                            // When courtsEnabled is false, both the courts and the add-court button
                            // are left out.
                            if (viewState.courtsEnabled) {
                                // This divider only separates the header block from the first
                                // court, so it is left out when there are no courts.
                                if (viewState.courtInfo.isNotEmpty()) {
                                    item {
                                        Divider()
                                    }
                                }

                                // Courts are emitted without keys, so the list matches items, and
                                // their remembered names, by position.
                                items(viewState.courtInfo) { courtInfo ->
                                    // the last court gets no divider below it
                                    val isLast = viewState.courtInfo.lastOrNull() == courtInfo ||
                                        viewState.courtInfo.size == 1
                                    // isLast compares by equality with the list's last element.
                                    // With three courts, only the third gets true, unless an
                                    // earlier court equals it.
                                    courtInfoSection(
                                        courtInfo = courtInfo,
                                        dispatch = dispatch,
                                        isLast = isLast
                                    )
                                }

                                // Adding a court is only requested here; the new section appears
                                // after a state with a longer courtInfo list arrives.
                                item {
                                    GardatorButton(
                                        modifier = Modifier.padding(top = space16),
                                        text = stringResource(id = R.string.community_location_add_court),
                                        style = ButtonStyle.EnergyTertiaryXS,
                                        onClick = {
                                            dispatch(CommunityLocationMoreDetailsViewAction.addCourt)
                                        }
                                    )
                                }
                            }
                        }

                        Box(
                            modifier = Modifier.padding(top = space24, bottom = space16)
                        ) {
                            // The label switches between save and confirm on editing. Tapping is
                            // possible only while validData holds.
                            GardatorButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(
                                    id = if (viewState.editing) R.string.community_location_save else R.string.community_location_confirm
                                ),
                                style = ButtonStyle.NavyPrimary,
                                enabled = viewState.validData,
                                onClick = {
                                    dispatch(CommunityLocationMoreDetailsViewAction.confirm)
                                }
                            )
                        }
                    }
                }
            }
        }
    )

    // Keyed on Unit, this runs once for as long as the view stays composed and is not re-run on
    // recomposition. Because of the early return above, it starts only after the first non-null
    // state has been observed.
    LaunchedEffect(Unit) {
        dispatch(CommunityLocationMoreDetailsViewAction.appear)
    }
}


/**
 * A reusable lazy-list item body that shows the R.string.g text in the bodyLinkM font with top
 * padding; it reads the font token from fontsLocal at composition time.
 */
internal val itemContent: @Composable LazyItemScope.() -> Unit = {
    val text = stringResource(id = R.string.g)
    val fontToken = fontsLocal.current
    Text(
        text = text,
        modifier = Modifier
            .padding(top = space16),
        font = fontToken.bodyLink.bodyLinkM,
    )
}
