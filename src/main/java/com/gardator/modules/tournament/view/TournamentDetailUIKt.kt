/*
 * Renders a tournament detail screen in Jetpack Compose from a LiveData of TournamentDetailState,
 * and sends every tap to the dispatcher as a TournamentDetailAction instead of changing state
 * itself. TournamentDetailScreen observes the state and lays out a collapsible header with
 * navigation buttons. Under the header is a column of sections separated by dividers: title and
 * actions, players, details, poster and tenant. A status bar is pinned below everything. Each
 * private composable draws one part of the state, and the tournament status picks both the header
 * action and the bottom button. The only local UI state is the description's expanded flag.
 */
package com.gardator.modules.tournament.view

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.common_utils.views.ActivityPlayersCard
import com.gardator.common_utils.views.PlayersCardAvatarViewItem
import com.gardator.common_utils.views.PlayersCardViewItem
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.tournament.R
import com.gardator.modules.tournament.model.TenantInfoState
import com.gardator.modules.tournament.model.TournamentDetailAction
import com.gardator.modules.tournament.model.TournamentDetailItem
import com.gardator.modules.tournament.model.TournamentDetailNotificationStatus
import com.gardator.modules.tournament.model.TournamentDetailPlayerStatus
import com.gardator.modules.tournament.model.TournamentDetailState
import com.gardator.modules.tournament.model.TournamentDetailStatusItem
import com.synedor.components.image.ImageViewer
import com.synedor.compose.components.card
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card.GardatorLocationCard
import com.synedor.compose.components.headerview.GardatorCollapsibleView
import com.synedor.compose.components.text.Text as TokenText
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.core.IView
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createResourceArtwork
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.smallSize
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.Context

@Composable
fun TournamentDetailScreen(view: IView, viewState: LiveData<TournamentDetailState>, dispatcher: (TournamentDetailAction) -> Unit) {
    // observeAsState is given no initial value, so it yields null until the LiveData emits, and
    // nothing at all is drawn until then.
    val state = viewState.observeAsState().value
    if (state != null) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the scrolling header area all the height the status bar leaves
            // over, which keeps EnrollmentStatusBar fixed at the bottom edge.
            Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // The back button goes in items and the share and options buttons in extraItems.
                // All three use the same circular background so they stay readable over the header
                // image.
                GardatorCollapsibleView(
                    imageUrl = state.tournament?.tournamentImage,
                    placeholder = com.synedor.R.drawable.img_tournament_header_placeholder,
                    items = listOf(
                        GardatorNavigationBarIconButton(
                            GardatorIcon.navigationArrowLeftBackground32,
                            ColoredBackgroundShape.circle(solidColorsLocal.current.background.background1),
                            action = { dispatcher(TournamentDetailAction.backPressed(view)) }
                        )
                    ),
                    extraItems = listOf(
                        GardatorNavigationBarIconButton(
                            GardatorIcon.actionsShareAndroid32,
                            ColoredBackgroundShape.circle(solidColorsLocal.current.background.background1),
                            action = { dispatcher(TournamentDetailAction.shareMessage("Top Tournament")) }
                        ),
                        GardatorNavigationBarIconButton(
                            GardatorIcon.navigationMoreVerticalBackground32,
                            ColoredBackgroundShape.circle(solidColorsLocal.current.background.background1),
                            action = { dispatcher(TournamentDetailAction.openOptions) }
                        )
                    ),
                    headerHeight = 130.dp,
                ) {
                    // The content block that GardatorCollapsibleView shows below its 130dp header.
                    // state.tournament may be null here, and then only the dividers, the poster
                    // section and the tenant section appear.
                    Column(modifier = Modifier.fillMaxWidth().padding(vertical = space24)) {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            // The icon's offset shifts only where it is drawn, not the space it
                            // takes up. With -72dp it rises above the Box and overlaps the header,
                            // while the text column below starts 48dp down so it doesn't run into
                            // the icon.
                            Image(
                                painter = painterResource(state.tournamentIconRes),
                                contentDescription = "",
                                modifier = Modifier.fillMaxWidth().offset(y = (-72).dp)
                            )
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                                verticalArrangement = Arrangement.spacedBy(space24),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Each section relies on the parent's spacedBy(space24) for
                                // vertical gaps. TournamentHeaderAndActions emits several siblings
                                // directly into this column.
                                state.tournament?.let { TournamentHeaderAndActions(it, state.notificationStatus, dispatcher) }
                                // This first divider has no sectionModifier, so it runs the full
                                // width. Later dividers are inset by space16 to match the sections
                                // they separate.
                                DividerLine()
                                // The players card appears only when the tournament has a
                                // playersStatus; otherwise the divider above is followed directly
                                // by the details section.
                                state.tournament?.playersStatus?.let { PlayersStatus(it, dispatcher) }
                                val sectionModifier = Modifier.padding(horizontal = space16)
                                // TournamentDetailItemBody places three siblings here: the details
                                // list, the description and the extras. Each one gets
                                // sectionModifier's horizontal padding and the parent's space24
                                // gap.
                                state.tournament?.let { TournamentDetailItemBody(sectionModifier, it) }
                                DividerLine(sectionModifier)
                                // The poster uses the same tournamentImage URL as the header. A
                                // null URL shows the empty poster card.
                                PosterImageSection(state.tournament?.tournamentImage, sectionModifier, dispatcher)
                                DividerLine(sectionModifier)
                                // TenantInfoState.fromDetailState derives the tenant section's
                                // state from the whole screen state. Its two callbacks only
                                // dispatch actions.
                                TenantInfo(
                                    sectionModifier,
                                    TenantInfoState.fromDetailState(state),
                                    { dispatcher(TournamentDetailAction.getTenantDetail) },
                                    { dispatcher(TournamentDetailAction.openMaps) }
                                )
                                DividerLine(sectionModifier)
                            }
                        }
                    }
                }
            }
            // The bar is drawn even when tournament is null. With loading false and a null status
            // it shows as an empty padded strip with the background colour.
            EnrollmentStatusBar(state.loading, state.tournament?.status, dispatcher)
        }
    }
}

@Composable
private fun TenantInfo(modifier: Modifier, state: TenantInfoState, navigateToTenantDetail: () -> Unit, navigateToAddress: () -> Unit) {
    // Picks between the location card and a centred spinner based on the TenantInfoState subtype.
    // The card's actions just call back into the caller's lambdas.
    Box(modifier = modifier.fillMaxWidth(), content = {
        when (state) {
            is TenantInfoState.loaded -> {
                GardatorLocationCard(
                    title = state.tenantName,
                    address = state.tenantAddress,
                    imageUrl = state.tenantImage,
                    mainActionLabel = stringResource(com.synedor.R.string.location_card_action),
                    mainAction = { navigateToTenantDetail() },
                    directionsAction = { navigateToAddress() }
                )
            }
            // isLoading is matched as a single object rather than with an is check. A 48dp spinner
            // is centred inside the full-width box.
            TenantInfoState.isLoading -> CircularProgressIndicator(modifier = Modifier.size(48.dp).align(Alignment.Center))
        }
    })
}

@Composable
private fun EnrollmentStatusBar(isLoading: Boolean, item: TournamentDetailStatusItem?, dispatcher: (TournamentDetailAction) -> Unit) {
    // Loading takes priority over the status: the spinner shows whenever isLoading is true, and
    // the status item is read only otherwise. A null item leaves the padded bar empty.
    Box(modifier = Modifier.background(solidColorsLocal.current.background.background1.color).fillMaxWidth().padding(space16), content = {
        if (isLoading)
            CircularProgressIndicator(modifier = Modifier.size(48.dp).align(Alignment.Center))
        else item?.let { when (it) {
            is TournamentDetailStatusItem.pending -> ButtonFor(it.ctaTitle) { dispatcher(TournamentDetailAction.register) }
            is TournamentDetailStatusItem.enrolled -> when (!it.allowsCancel) {
                // When allowsCancel is false, an enrolled user gets the same share button as the
                // closed states; the cancel button appears only when cancelling is allowed. All
                // three share buttons on this screen pass different strings to shareMessage: "Top
                // Tournament", "Main CTA" and "Detail Tournament".
                true -> ButtonFor(stringResource(id = R.string.share)) { dispatcher(TournamentDetailAction.shareMessage("Main CTA")) }
                false -> CancelEnrollmentButton { dispatcher(TournamentDetailAction.cancelEnrollment) }
            }
            // Every status other than pending and enrolled falls through to the shared share
            // button, so no registration or cancel action is offered for them.
            TournamentDetailStatusItem.full,
            TournamentDetailStatusItem.playing,
            TournamentDetailStatusItem.played,
            TournamentDetailStatusItem.closed,
            TournamentDetailStatusItem.canceled -> ButtonFor(stringResource(id = R.string.share)) { dispatcher(TournamentDetailAction.shareMessage("Main CTA")) }
        } }
    })
}

@Composable
private fun PosterCard(modifier: Modifier, imageUrl: String, showImageAction: () -> Unit) {
    // The whole row, including the thumbnail, title, link text and chevron, is one click target
    // that runs showImageAction.
    Row(
        modifier = modifier.fillMaxWidth().clickable { showImageAction() },
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The thumbnail is fixed at 126 by 90dp and cropped to fill that size. EmptyStateCard uses
        // the same size so the section keeps its height whether or not a poster exists.
        card(modifier = Modifier.size(width = 126.dp, height = 90.dp), cornerRadius = 8.dp) {
            GardatorImage(url = imageUrl, alignment = Alignment.Center, scale = ContentScale.Crop, contentDescription = "")
        }
        // weight(1f) lets the text column take whatever width the thumbnail and chevron leave, so
        // long titles ellipsize instead of pushing the chevron off screen.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            TokenText(
                text = stringResource(R.string.poster_title),
                font = fontsLocal.current.button.buttonS,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = Context.getString2(R.string.poster_view),
                textDecoration = TextDecoration.Underline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = fontsLocal.current.button.buttonS.toTextStyle(solidColorsLocal.current.semantic.accent)
            )
        }
        Image(
            painter = painterResource(com.synedor.R.drawable.ic_chevron),
            contentDescription = "",
            modifier = Modifier.size(space24)
        )
    }
}

@Composable
private fun TournamentDetailItemBody(modifier: Modifier, item: TournamentDetailItem) {
    Column(modifier = modifier.fillMaxWidth(), content = {
        TokenText(text = stringResource(R.string.details_title), font = fontsLocal.current.header.headerM)
        InfoListItem(com.synedor.R.drawable.ic_info_date, item.date)
        item.level?.let {
            InfoListItem(com.synedor.R.drawable.ic_info_status, it)
        }
        toTuple2(item.gender, item.genderIcon)?.let {
            InfoListItem(it.value2, it.value1)
        }
        item.lastRegistrationDate?.let {
            // The deadline string is built by formatting the registration_deadline resource with
            // lastRegistrationDate.
            InfoListItem(com.synedor.R.drawable.ic_info_deadline, Context.getFormattedString(R.string.registration_deadline, it))
        }
    })
    // The description is shown in one of three ways. For example, a length of 0 shows nothing, 150
    // shows the full text, and 350 shows five lines with a see more link until it is tapped.
    val length = item.tournamentDescription.length
    // remember is given no key, so the expanded flag survives recomposition and is not reset when
    // a different item is passed in.
    val seeMoreClickedState = remember { mutableStateOf(false) }
    // Descriptions longer than 200 characters stay truncated until expanded
    if (seeMoreClickedState.value || length in 1..200) {
        Text(
            text = item.tournamentDescription,
            modifier = modifier.fillMaxWidth(),
            style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
        )
    } else if (length > 200) {
        Column(modifier = modifier.fillMaxWidth()) {
            Text(
                text = item.tournamentDescription,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
            )
            // Tapping see more sets the flag, and the next recomposition takes the first branch,
            // which shows the whole description with no line limit.
            TokenText(
                text = stringResource(R.string.see_more),
                modifier = Modifier.clickable { seeMoreClickedState.value = true },
                font = fontsLocal.current.button.buttonS
            )
        }
    }
    // The extras block is always shown. When there are no awards it still appears, with the
    // fallback text.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(space12)) {
        Row(horizontalArrangement = Arrangement.spacedBy(space8), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(com.synedor.R.drawable.ic_section_extras), contentDescription = "")
            TokenText(
                text = stringResource(R.string.extras_title),
                font = fontsLocal.current.header.headerM,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Each extra is prefixed with a middle dot and put on its own line. For example, ["Balls",
        // "Shirt"] becomes "· Balls\n· Shirt". An empty list joins to an empty string, which
        // getNonEmpty turns into the extras_empty fallback.
        Text(text = item.awards.map { "\u00b7 $it" }.joinWithSeparator("\n").getNonEmpty() ?: Context.getString2(R.string.extras_empty))
    }
}

@Composable
private fun PlayersStatus(playersStatus: TournamentDetailPlayerStatus, dispatcher: (TournamentDetailAction) -> Unit) {
    // The box is full width so the spinner centres across the screen while the players load.
    Box(modifier = Modifier.fillMaxWidth(), content = {
        when (playersStatus.loading) {
            false -> {
                // Players with a null id are given their name as the avatar id. An avatar is
                // highlighted whenever highlightedName is non-null, whatever its value.
                val players = playersStatus.players.map { PlayersCardAvatarViewItem(it.id ?: it.name, it.name, it.picture, it.level, it.highlightedName != null) }
                // maxPlayers and requiredPlayers are passed straight to the card, which draws its
                // own slots from them.
                val item = PlayersCardViewItem(playersStatus.maxPlayers, playersStatus.requiredPlayers, false, players)
                // When an avatar is tapped, its id is matched against each player's id and the
                // first match is dispatched as selectPlayer. If nothing matches, nothing is
                // dispatched.
                ActivityPlayersCard(
                    item = item,
                    playerPressed = { id ->
                        playersStatus.players.firstOrNull { it.id == id }?.let { dispatcher(TournamentDetailAction.selectPlayer(it)) }
                    },
                    onActionClick = { dispatcher(TournamentDetailAction.openPlayerList) }
                )
            }
            true -> CircularProgressIndicator(modifier = Modifier.size(48.dp).align(Alignment.Center))
        }
    })
}

@Composable
private fun TournamentHeaderAndActions(item: TournamentDetailItem, status: TournamentDetailNotificationStatus?, dispatcher: (TournamentDetailAction) -> Unit) {
    // This function emits four siblings into the caller's column: the title block, the action row,
    // the notification control and, for enrolled users, the calendar button. The parent's spacing
    // separates them.
    Column(modifier = Modifier.fillMaxWidth().padding(space16), horizontalAlignment = Alignment.CenterHorizontally, content = {
        Text(
            text = item.title,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = fontsLocal.current.header.headerXL.toTextStyle(solidColorsLocal.current.content.content1)
        )
        Text(
            text = item.subtitle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = fontsLocal.current.header.headerS.toTextStyle(solidColorsLocal.current.content.content1)
        )
        Text(
            text = item.tenantName,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
        )
    })
    // spacedBy with CenterHorizontally keeps the status item, share and chat together in the
    // middle with space4 between them, whatever their widths.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space4, Alignment.CenterHorizontally)
    ) {
        // Only pending produces a tappable status item, which registers the user. The other
        // statuses use HeaderActionItem's default no-op action, so tapping them does nothing.
        when (item.status) {
            is TournamentDetailStatusItem.pending -> ClickableTextCard(item.status.ctaTitle) { dispatcher(TournamentDetailAction.register) }
            is TournamentDetailStatusItem.enrolled -> HeaderActionItem(
                com.synedor.R.drawable.ic_status_enrolled,
                R.string.status_enrolled,
                solidColorsLocal.current.semantic.accent
            )
            TournamentDetailStatusItem.full -> HeaderActionItem(
                com.synedor.R.drawable.ic_status_full,
                R.string.status_full,
                solidColorsLocal.current.content.content2
            )
            TournamentDetailStatusItem.playing -> HeaderActionItem(
                com.synedor.R.drawable.ic_status_playing,
                R.string.status_playing,
                solidColorsLocal.current.semantic.accent
            )
            TournamentDetailStatusItem.played -> HeaderActionItem(
                com.synedor.R.drawable.ic_status_played,
                R.string.status_played,
                solidColorsLocal.current.contentStates.disabled
            )
            TournamentDetailStatusItem.canceled -> HeaderActionItem(
                com.synedor.R.drawable.ic_status_canceled,
                R.string.status_canceled,
                solidColorsLocal.current.contentStates.disabled
            )
            TournamentDetailStatusItem.closed -> HeaderActionItem(
                com.synedor.R.drawable.ic_status_closed,
                R.string.status_closed,
                solidColorsLocal.current.contentStates.disabled
            )
        }
        // Share and chat keep the default content1 colour. Only the status items pass a colour for
        // their label.
        HeaderActionItem(
            com.synedor.R.drawable.ic_share,
            R.string.share,
            action = { dispatcher(TournamentDetailAction.shareMessage("Detail Tournament")) }
        )
        HeaderActionItem(
            com.synedor.R.drawable.ic_chat,
            R.string.chat,
            action = { dispatcher(TournamentDetailAction.openChat) }
        )
    }
    // A null notification status is handled together with disabled, and neither draws anything.
    // updating shows a spinner in place of the button.
    when (status) {
        TournamentDetailNotificationStatus.updating -> CircularProgressIndicator(modifier = Modifier.size(48.dp))
        // The enable and disable buttons dispatch the same toggleNotification action and differ
        // only in their label and style.
        TournamentDetailNotificationStatus.notConfigured -> GardatorButton(
            text = stringResource(R.string.notifications_enable),
            style = ButtonStyle.EnergySecondaryS,
            icon = GardatorIcon.actionsNotification24,
            onClick = { dispatcher(TournamentDetailAction.toggleNotification) }
        )
        TournamentDetailNotificationStatus.configured -> GardatorButton(
            text = stringResource(R.string.notifications_disable),
            style = ButtonStyle.DangerPrimary,
            icon = GardatorIcon.actionsNotification24,
            onClick = { dispatcher(TournamentDetailAction.toggleNotification) }
        )
        TournamentDetailNotificationStatus.disabled, null -> {}
    }
    // The calendar button appears only when isEnrolled() returns true for the status, and it is
    // independent of the notification state.
    if (item.status.isEnrolled()) {
        GardatorButton(
            text = stringResource(R.string.add_to_calendar),
            style = ButtonStyle.EnergySecondaryS,
            icon = GardatorIcon.interfaceCalendar24,
            onClick = { dispatcher(TournamentDetailAction.addToCalendar) }
        )
    }
}

/**
 * Draws an icon above an uppercased label, with the label coloured by the color token.
 */
@Composable
private fun HeaderActionItem(
    icon: Int,
    label: Int,
    color: SolidColorToken = solidColorsLocal.current.content.content1,
    action: () -> Unit = {}
) {
    // Every action item is at least 56dp wide and 48dp high (a finger's size); a longer label widens
    // its item, so that it reads in words rather than a letter a line.
    Column(
        modifier = Modifier.sizeIn(minWidth = 56.dp, minHeight = 48.dp).clickable { action() },
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(icon), contentDescription = "")
        // The label is fetched through Context.getString2 and then uppercased before it is drawn.
        TokenText(
            text = Context.getString2(label).uppercase(),
            font = fontsLocal.current.body.bodyM,
            color = color,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun PosterImageSection(imageUrl: String?, modifier: Modifier, dispatcher: (TournamentDetailAction) -> Unit) {
    // as? yields null when LocalContext is not an Activity. In that case tapping the poster still
    // dispatches openPoster but skips opening the viewer.
    val activity = LocalContext.current as? Activity
    if (imageUrl != null)
        // openPoster is dispatched before the viewer opens, so the action is sent even when no
        // viewer can be shown.
        PosterCard(modifier = modifier, imageUrl = imageUrl, showImageAction = {
            dispatcher(TournamentDetailAction.openPoster)
            if (activity != null) {
                ImageViewer.showImage(imageUrl, withContext = activity)
            }
        })
    else
        EmptyStateCard(modifier)
}

@Composable
private fun InfoListItem(icon: Int, text: String) {
    // Shows a single row made of a small icon from a resource and a text label, using the Figma
    // list item component.
    Figma.ListItem.showListItem(
        artwork = Figma.ListItem.Model.Artwork.createResourceArtwork(icon, Figma.ListItem.Model.Artwork.Size.smallSize()),
        content = Figma.ListItem.Model.Content.createLabelContent(text)
    )
}

@Composable
private fun DividerLine(modifier: Modifier = Modifier) {
    // Draws a 1dp line in the border1 colour. Callers pass sectionModifier to inset it; without it
    // the line spans the full width.
    Divider(modifier = modifier.fillMaxWidth().height(1.dp), color = solidColorsLocal.current.border.border1.color)
}

@Composable
private fun ClickableTextCard(text: String, action: () -> Unit) {
    // Like the other action items, at least 56dp wide and widened by a longer label; the circle widens
    // to a pill for a longer title.
    Column(
        modifier = Modifier.widthIn(min = 56.dp).clickable { action() },
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Box(
                modifier = Modifier.sizeIn(minWidth = 56.dp, minHeight = 56.dp).clip(RoundedCornerShape(56.dp)).background(solidColorsLocal.current.content.content1.color),
                contentAlignment = Alignment.Center
            ) {
                // The circle's text can take two lines, with 8dp of padding, drawn in the inverse
                // colour on the content1 background.
                Text(
                    text = text,
                    modifier = Modifier.padding(8.dp),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = fontsLocal.current.header.headerXS.toTextStyle(solidColorsLocal.current.content.inverse)
                )
            }
            Text(
                text = stringResource(R.string.status_pending).uppercase(),
                style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
            )
        }
    )
}

@Composable
private fun EmptyStateCard(modifier: Modifier) {
    // Used in place of PosterCard when the tournament has no image. It is not clickable.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            card(modifier = Modifier.background(color = Color(245, 246, 247)), cornerRadius = 8.dp) {
                // The empty box only gives the card the poster thumbnail's size.
                Box(modifier = Modifier.size(width = 126.dp, height = 90.dp))
            }
            TokenText(text = stringResource(R.string.poster_empty), font = fontsLocal.current.button.buttonS)
        }
    )
}

@Composable
private fun ButtonFor(text: String, action: () -> Unit) {
    // A full-width NavyPrimary button used for register and share in the bottom bar.
    GardatorButton(modifier = Modifier.fillMaxWidth(), text = text, style = ButtonStyle.NavyPrimary, onClick = action)
}

@Composable
private fun CancelEnrollmentButton(action: () -> Unit) {
    // The cancel label is uppercased, and the DangerPrimary style sets it apart from the bar's
    // other buttons.
    GardatorButton(modifier = Modifier.fillMaxWidth(), text = stringResource(id = R.string.cancel_enrollment).uppercase(), style = ButtonStyle.DangerPrimary, onClick = action)
}
