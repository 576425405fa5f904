/*
 * Draws a fixed-height match card in Jetpack Compose, with a column of team avatars on the left
 * and, to its right, a section chosen by the card's Status. Callers go through View, which casts
 * the abstract model interfaces to the concrete Model classes. View hands them via
 * MatchResultCardContent to MatchResultCardBody, where one when picks the section composable. Most
 * sections are built from BaseSection and StatusMessageRow, while ResultStatusContent places two
 * ScoreRowContent rows around a middle banner or rule. The companion extensions at the end build
 * concrete model values and return them as the interface types that View casts back.
 */
package com.synedor.figma.card.result

import com.synedor.figma.card.result.Model.*

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.gardator.foundation.extension.orDefault
import com.synedor.R
import com.synedor.compose.components.card
import com.synedor.compose.components.button.GardatorRoundButton
import com.synedor.compose.components.button.GardatorRoundButtonSize
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.height36
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1
import com.synedor.figma.Figma
import com.synedor.figma.player.FigmaPlayerCustomization
import com.synedor.figma.player.anonymousUser
import com.synedor.figma.player.createState
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.EmptyView
import com.synedor.figma.player.noneLevel
import com.synedor.figma.player.premiumUser
import com.synedor.figma.player.View
import com.synedor.figma.player.smallAvatarSize
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.withDarkTheme
import com.synedor.foundation.tokens.SolidColorToken
import java.math.BigDecimal

/**
 * Used only when props.width is Width.Fixed. MatchResultCardBody applies it with requiredWidth, so
 * the card keeps 322dp even if the parent offers less or more room.
 */
private val CardWidth = 322.dp
/**
 * Applied with requiredHeight on every card, whatever the width or status. Each section variant
 * therefore has to fit inside this 221dp, less the space12 top and bottom padding.
 */
private val CardHeight = 221.dp

/**
 * Chooses the layout for a no-show status. AbsentTeam.Both gets one centered banner under the date
 * and location, and every other value goes to the two-half layout that marks a single team.
 */
@Composable
private fun AbsentTeamContent(
    absentTeam: AbsentTeam,
    registration: Registration,
) {
    when (absentTeam) {
        AbsentTeam.Both -> BothAbsentSection(registration)
        else -> AbsentTeamSection(absentTeam, registration)
    }
}

/**
 * Splits the section into an upper half for the top team and a lower half for the bottom team,
 * separated by a short rule. The absent team's half shows the danger banner and the other half
 * shows the winner image, so TeamA puts the banner on top and the image below, and Bottom does the
 * reverse. The date is drawn in the same TopEnd box before BaseSection, so the section is layered
 * over it rather than pushed down by it.
 */
@Composable
private fun AbsentTeamSection(
    absentTeam: AbsentTeam,
    registration: Registration,
) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.TopEnd,
    ) {
        // Single line, ellipsized and end-aligned, with space12 end padding, because the card's
        // own padding has no end inset.
        Text(
            text = registration.date,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = space12),
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content2,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Zero spacing keeps the two weighted halves flush against the 40dp divider box, so each
        // half gets exactly half of the remaining height.
        BaseSection(spacing = 0.dp) {
            // Bottom-centered so the banner or winner image in the upper half rests against the
            // divider rather than at the top of the card.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Only TeamA puts the banner in the upper half; any other value shows the winner
                // image here.
                if (absentTeam == AbsentTeam.TeamA) {
                    StatusMessageRow(
                        icon = GardatorIcon.alertsWarningFilled24,
                        statusMessage = stringResource(R.string.match_result_card_team_absent),
                        statusMessageColor = solidColorsLocal.current.semantic.danger,
                        statusColor = solidColorsLocal.current.semantic.dangerLight
                    )
                } else {
                    Box(
                        modifier = Modifier.padding(space8)
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_match_winner),
                            contentDescription = null,
                            modifier = Modifier.size(space32),
                        )
                    }
                }
            }

            // Divider between the teams
            Box(
                modifier = Modifier.height(40.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // A fixed 152dp horizontal rule placed at the end of its 40dp box; its length does
                // not follow the card width.
                Spacer(
                    modifier = Modifier
                        .padding(start = space4)
                        .height(stroke1)
                        .width(152.dp)
                        .background(solidColorsLocal.current.border.border1.color)
                )
            }

            // This half keeps the Box default top-start alignment, so its content starts right
            // under the divider.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
            ) {
                // Only AbsentTeam.Bottom, the value the teamB factory returns, puts the banner in
                // this half.
                if (absentTeam == AbsentTeam.Bottom) {
                    StatusMessageRow(
                        icon = GardatorIcon.alertsWarningFilled24,
                        statusMessage = stringResource(R.string.match_result_card_team_absent),
                        statusMessageColor = solidColorsLocal.current.semantic.danger,
                        statusColor = solidColorsLocal.current.semantic.dangerLight
                    )
                } else {
                    Box(
                        modifier = Modifier.padding(space8)
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_match_winner),
                            contentDescription = null,
                            modifier = Modifier.size(space32),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows date and location on top, a danger banner asking for a result in the middle, and an add
 * button at the bottom. A null onClick drops the button but keeps the weighted bottom box, so the
 * banner stays in the same place either way.
 */
@Composable
private fun AddResultContent(
    registration: Registration,
    onClick: (() -> Unit)?,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            DateLocationText(
                date = registration.date,
                location = registration.location,
            )
        }
        StatusMessageRow(
            icon = GardatorIcon.alertsWarningFilled24,
            statusMessage = stringResource(R.string.match_result_card_add_result),
            statusMessageColor = solidColorsLocal.current.semantic.danger,
            statusColor = solidColorsLocal.current.semantic.dangerLight
        )

        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The button is composed only for a non-null callback; the surrounding box is laid out
            // regardless.
            onClick?.let {
                GardatorRoundButton(
                    icon = GardatorIcon.navigationAdd16,
                    size = GardatorRoundButtonSize.small,
                    onClick = it
                )
            }
        }
    }
}

/**
 * Uses the same three bands as the other registration states, with a success banner and two
 * actions at the bottom. The join action is a filled round button and the message action is the
 * outlined circle from IconButtonContent.
 */
@Composable
private fun ApprovedContent(
    registration: Registration,
    joinMatchButtonClicked: () -> Unit,
    messageButtonClicked: () -> Unit,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            DateLocationText(
                date = registration.date,
                location = registration.location
            )
        }
        StatusMessageRow(
            icon = GardatorIcon.interfaceUserCheck24,
            statusMessage = stringResource(R.string.match_result_card_approved),
            statusMessageColor = solidColorsLocal.current.semantic.success,
            statusColor = solidColorsLocal.current.semantic.successLight
        )

        // Not given fillMaxWidth, so the pair of buttons is centered by the parent column's
        // CenterHorizontally alignment and spaced space8 apart.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GardatorRoundButton(
                icon = GardatorIcon.navigationAdd16,
                size = GardatorRoundButtonSize.small,
                onClick = joinMatchButtonClicked
            )
            IconButtonContent(
                icon = GardatorIcon.actionsMessage16,
                callback = messageButtonClicked
            )
        }
    }
}

// Vertical divider followed by a column that holds the section content
@Composable
private fun BaseSection(
    spacing: Dp = space8,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Both the rule and the column fill the height, so the section spans the whole padded card
    // interior. Callers receive ColumnScope and split the height with weight(1f). The spacing goes
    // between children, and its CenterVertically argument matters only when the children leave
    // height unused.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One stroke1-wide rule in the border1 color along the section's start edge.
        Spacer(
            modifier = Modifier
                .fillMaxHeight()
                .width(stroke1)
                .background(solidColorsLocal.current.border.border1.color)
        )
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Runs the caller's children inside the column, so their weight and align calls refer
            // to this column.
            content()
        }
    }
}

/**
 * Used when both teams missed the match: date and location, then the both-absent danger banner,
 * with no action.
 */
@Composable
private fun BothAbsentSection(
    registration: Registration,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            DateLocationText(
                date = registration.date,
                location = registration.location,
            )
        }

        StatusMessageRow(
            icon = GardatorIcon.alertsWarningFilled24,
            statusMessage = stringResource(R.string.match_result_card_both_teams_absent),
            statusMessageColor = solidColorsLocal.current.semantic.danger,
            statusColor = solidColorsLocal.current.semantic.dangerLight
        )

        // Takes the same weight as the top box, so the banner stays vertically centered with
        // nothing beneath it.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Cancelled match: date and location, a danger banner with a close icon, and only the message
 * button.
 */
@Composable
private fun CancelledContent(
    registration: Registration,
    messageButtonClicked: () -> Unit,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            DateLocationText(date = registration.date, location = registration.location)
        }
        StatusMessageRow(
            icon = GardatorIcon.navigationClose24,
            statusMessage = stringResource(R.string.match_result_card_cancelled),
            statusMessageColor = solidColorsLocal.current.semantic.danger,
            statusColor = solidColorsLocal.current.semantic.dangerLight
        )
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            GardatorRoundButton(
                icon = GardatorIcon.actionsMessage16,
                size = GardatorRoundButtonSize.small,
                onClick = messageButtonClicked
            )
        }
    }
}

/**
 * Puts the date above the location; both are single-line and ellipsized, with the date in headerS
 * and the location in bodyM. The caller's modifier gets space12 horizontal padding added after it.
 */
@Composable
private fun DateLocationText(
    modifier: Modifier = Modifier,
    date: String,
    location: String,
) {
    Column(
        modifier = modifier.padding(horizontal = space12),
        verticalArrangement = Arrangement.spacedBy(space4, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = date,
            font = fontsLocal.current.header.headerS,
            color = solidColorsLocal.current.content.content1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = location,
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The only registration layout without a banner. The top band holds the date alone, the middle
 * band has the court above the location, and the bottom band has the message button. Unlike in
 * DateLocationText, here the location is the headerS line and the date is bodyM.
 */
@Composable
private fun DefaultContent(
    registration: Registration,
    buttonCallback: () -> Unit,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = space12),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = registration.date,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // Weighted like the other two bands, so the three parts share the height equally.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = space12),
            verticalArrangement = Arrangement.spacedBy(space4, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = registration.court,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Text(
                text = registration.location,
                font = fontsLocal.current.header.headerS,
                color = solidColorsLocal.current.content.content1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            GardatorRoundButton(
                icon = GardatorIcon.actionsMessage16,
                size = GardatorRoundButtonSize.small,
                onClick = buttonCallback
            )
        }
    }
}

/**
 * Shows an info banner reporting open places, followed by message and share buttons. places is
 * passed as the format argument of match_result_card_empty_places, so the banner shows whatever
 * text the caller supplied.
 */
@Composable
private fun EmptyPlacesContent(
    registration: Registration,
    places: String,
    messageButtonClicked: () -> Unit,
    shareButtonClicked: () -> Unit,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            DateLocationText(
                date = registration.date,
                location = registration.location
            )
        }
        StatusMessageRow(
            statusMessage = stringResource(R.string.match_result_card_empty_places, places),
            icon = GardatorIcon.alertsInfoFilled24,
            statusMessageColor = solidColorsLocal.current.semantic.info,
            statusColor = solidColorsLocal.current.semantic.infoLight
        )

        // fillMaxWidth together with CenterHorizontally keeps the two buttons centered as a pair,
        // space8 apart.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space8, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GardatorRoundButton(
                icon = GardatorIcon.actionsMessage16,
                size = GardatorRoundButtonSize.small,
                onClick = messageButtonClicked
            )
            IconButtonContent(icon = GardatorIcon.actionsShare16, callback = shareButtonClicked)
        }
    }
}

/**
 * Draws a height36 circle outlined in border2, with the icon tinted the same token. Clip comes
 * before clickable so the press indication is cut to the circle, and the callback runs on every
 * tap.
 */
@Composable
private fun IconButtonContent(
    icon: GardatorIcon,
    callback: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(height36)
            .clip(CircleShape)
            .border(stroke1, solidColorsLocal.current.border.border2.color, CircleShape)
            .clickable { callback() },
        contentAlignment = Alignment.Center,
    ) {
        GardatorColoredIcon(
            icon = icon,
            color = solidColorsLocal.current.border.border2,
        )
    }
}

/**
 * The outer TopEnd box holds the card and, when props.showBadge is set, a dot drawn after it so it
 * sits on top of the card's top-end corner. Inside the card, the teams column comes first and the
 * status section fills the rest of the row.
 */
@Composable
private fun MatchResultCardBody(
    modifier: Modifier = Modifier,
    content: Content,
    props: Props,
    dispatchAction: () -> Unit,
) {
    // Width.Fixed forces 322dp with requiredWidth; any other width leaves the caller's modifier as
    // it is.
    val cardModifier = if (props.width == Width.Fixed) modifier.requiredWidth(CardWidth) else modifier
    Box(
        contentAlignment = Alignment.TopEnd,
    ) {
        // dispatchAction handles clicks on the whole card; the buttons inside the sections take
        // their own callbacks from the status.
        card(
            modifier = cardModifier.requiredHeight(CardHeight),
            onClick = dispatchAction,
        ) {
            // There is no end padding here. Sections add their own end inset, such as the space12
            // on the date and on the score rows, which lets full-width banners reach the card's
            // right edge.
            Box(
                modifier = Modifier
                    .padding(start = space12, top = space12, bottom = space12)
                    .fillMaxWidth()
            ) {
                Row {
                    // content.teamInfo must be the TeamInfo implementation, or this cast
                    // throws ClassCastException during composition.
                    val teamInfo = content.teamInfo as TeamInfo
                    TeamsLayout(
                        topTeam = teamInfo.teamA,
                        bottomTeam = teamInfo.teamB
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(start = if (props.width == Width.Full) space12 else space8)
                    ) {
                        // Routes each status to one section composable, passing the registration
                        // and the callbacks stored on the status. PendingPayment and Rejected
                        // carry no data and are matched as single values; the rest are matched by
                        // type.
                        when (val status = content.status) {
                            is Status.Results -> ResultStatusContent(
                                date = content.registration.date,
                                resultStatus = status.resultStatus,
                                props = props
                            )

                            is Status.Default -> DefaultContent(
                                content.registration,
                                status.messageButtonClicked
                            )

                            Status.PendingPayment -> PendingPaymentContent(content.registration)
                            is Status.Requesting -> RequestingContent(
                                content.registration,
                                status.shareButtonClicked
                            )

                            Status.Rejected -> RejectedContent(content.registration)
                            is Status.Approved -> ApprovedContent(
                                registration = content.registration,
                                joinMatchButtonClicked = status.joinMatchButtonClicked,
                                messageButtonClicked = status.messageButtonClicked
                            )

                            is Status.EmptyPlaces -> EmptyPlacesContent(
                                registration = content.registration,
                                places = status.places,
                                messageButtonClicked = status.messageButtonClicked,
                                shareButtonClicked = status.shareButtonClicked
                            )

                            is Status.Cancelled -> CancelledContent(
                                content.registration,
                                status.messageButtonClicked
                            )

                            is Status.AddResult -> AddResultContent(
                                content.registration,
                                status.addResultButtonClicked
                            )

                            is Status.TeamNotShown -> AbsentTeamContent(
                                status.absentTeam,
                                content.registration
                            )
                        }
                    }
                }
            }
        }
        // A 16dp danger-colored circle shifted 5dp right and 5dp up, so it overhangs the card's
        // top-end corner.
        if (props.showBadge) {
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .offset(x = 5.dp, y = (-5).dp)
                    .background(solidColorsLocal.current.semantic.danger.color, shape = CircleShape),
            )
        }
    }
}

/**
 * Replaces a null dispatchAction with an empty lambda, so the card always receives a non-null
 * onClick.
 */
@Composable
private fun MatchResultCardContent(
    modifier: Modifier = Modifier,
    content: Content,
    props: Props,
    dispatchAction: (() -> Unit)? = null,
) {
    MatchResultCardBody(
        modifier = modifier,
        content = content,
        props = props,
        dispatchAction = dispatchAction ?: {},
    )
}

/**
 * The date sits at the bottom of the top band with space4 below it, so it rests just above the
 * coins banner. Court and location fill the bottom band.
 */
@Composable
private fun PendingPaymentContent(
    registration: Registration,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Text(
                text = registration.date,
                modifier = Modifier
                    .padding(bottom = space4)
                    .padding(horizontal = space12),
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        StatusMessageRow(
            icon = GardatorIcon.interfaceCoins24,
            statusMessage = stringResource(R.string.match_result_card_pending_payment),
            statusMessageColor = solidColorsLocal.current.semantic.danger,
            statusColor = solidColorsLocal.current.semantic.dangerLight
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = space12),
            verticalArrangement = Arrangement.spacedBy(space4, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = registration.court,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = registration.location,
                font = fontsLocal.current.header.headerS,
                color = solidColorsLocal.current.content.content1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Maps a Player to the shared Figma player avatar, always at the small size with the dark theme.
 * Default players can be tapped, anonymous players carry only a name and level, and Empty draws a
 * placeholder.
 */
@Composable
private fun PlayerAvatar(
    modifier: Modifier = Modifier,
    player: Player,
) {
    when (player) {
        is Player.Default -> {
            // Premium players are built with premiumUser, and all others with
            // defaultUser. Name and image URL pass through unchanged either way.
            val user = if (player.isPremium) {
                Figma.Player.Model.User.premiumUser(player.name, player.imageUrl)
            } else {
                Figma.Player.Model.User.defaultUser(player.name, player.imageUrl)
            }
            // A null level falls back to noneLevel, which draws a "-" badge.
            val level = player.level?.let { Figma.Player.Model.Level.defaultLevel(it) }
                ?: Figma.Player.Model.Level.noneLevel()

            Figma.Player.View(
                modifier = modifier.clickable { player.callback?.invoke() },
                state = Figma.Player.Model.createState(user, level),
                size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
                customization = FigmaPlayerCustomization().withDarkTheme(),
            )
        }

        is Player.Anonymous -> {
            // Only the name is used, since anonymous players have no image or premium flag.
            val user = Figma.Player.Model.User.anonymousUser(player.name)
            val level = player.level?.let { Figma.Player.Model.Level.defaultLevel(it) }
                ?: Figma.Player.Model.Level.noneLevel()
            Figma.Player.View(
                modifier = modifier,
                state = Figma.Player.Model.createState(user, level),
                size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
                customization = FigmaPlayerCustomization().withDarkTheme(),
            )
        }

        Player.Empty -> {
            // No click handler and no level are attached to the placeholder.
            Figma.Player.EmptyView(
                modifier = modifier,
                title = "",
                avatarOnly = false,
                size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
            )
        }
    }
}

/**
 * Rejected request: date and location, a danger banner with a crossed-user icon, and an empty
 * weighted box. The box keeps the banner at the same height as in sections that have buttons.
 */
@Composable
private fun RejectedContent(
    registration: Registration,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            DateLocationText(date = registration.date, location = registration.location)
        }
        StatusMessageRow(
            icon = GardatorIcon.interfaceUserX24,
            statusMessage = stringResource(R.string.match_result_card_rejected),
            statusMessageColor = solidColorsLocal.current.semantic.danger,
            statusColor = solidColorsLocal.current.semantic.dangerLight
        )

        // Empty but weighted, matching the top band.
        Box(modifier = Modifier.weight(1f))
    }
}

/**
 * Pending request: date and location, an info banner, and a single share button.
 */
@Composable
private fun RequestingContent(
    registration: Registration,
    shareButtonClicked: () -> Unit,
) {
    BaseSection {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            DateLocationText(date = registration.date, location = registration.location)
        }
        StatusMessageRow(
            icon = GardatorIcon.interfaceUserInterrogation24,
            statusMessage = stringResource(R.string.match_result_card_requesting),
            statusMessageColor = solidColorsLocal.current.semantic.info,
            statusColor = solidColorsLocal.current.semantic.infoLight
        )
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            GardatorRoundButton(
                icon = GardatorIcon.actionsShare16,
                size = GardatorRoundButtonSize.small,
                onClick = shareButtonClicked
            )
        }
    }
}

/**
 * Pins the date to the top end. At the center end, a column holds the top team's score row, a
 * middle element chosen by the result status, and the bottom team's score row. The middle element
 * is a neutral banner for a confirmed tie and a 40dp rule for any other confirmed result. Invalid
 * gets an info banner with an icon, Validating one without, and WithoutResult a neutral banner.
 */
@Composable
private fun ResultStatusContent(
    date: String,
    resultStatus: ResultStatus,
    props: Props,
) {
    Row {
        // When the winner is determined, no vertical rule is drawn, so the result area begins right
        // after the teams column.
        if (resultStatus.isWinnerUndetermined()) {
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(stroke1)
                    .background(solidColorsLocal.current.border.border1.color)
            )
        }

        // Constraints are read so the middle banners can be set to maxWidth, the full width of the
        // result area, rather than the width of the score rows.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Text(
                text = date,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(horizontal = space12),
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Intrinsic width and height let the column wrap its rows, and End alignment
            // right-aligns the score rows.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .height(IntrinsicSize.Min)
                    .width(IntrinsicSize.Min),
                horizontalAlignment = Alignment.End,
            ) {
                // The top score row belongs to score.first, and its winner icon needs both
                // showWinnerIcon and a teamA winner. Both halves of the pair must be
                // ResultScore, or the cast throws ClassCastException.
                ScoreRowContent(
                    (resultStatus.scorePair().first as ResultScore).scores,
                    (resultStatus.scorePair().second as ResultScore).scores,
                    resultStatus.isWinnerIconShown() && resultStatus.getWinner() == Winner.teamA,
                    props
                )

                // Picks the middle element between the two score rows; only a confirmed non-tie
                // result gets a rule instead of a banner.
                when (resultStatus) {
                    is ResultStatus.Confirmed -> {
                        // A tie gets the neutral tie banner; any other winner value, including
                        // none, gets the plain rule instead.
                        if (resultStatus.winnerTeam == Winner.tie) {
                            StatusMessageRow(
                                modifier = Modifier
                                    .padding(vertical = space12)
                                    .width(this@BoxWithConstraints.maxWidth),
                                statusMessage = stringResource(R.string.match_result_card_result_tie),
                                statusMessageColor = solidColorsLocal.current.content.content2,
                                statusColor = solidColorsLocal.current.background.background2
                            )
                        } else {
                            // Divider between the teams
                            Box(
                                modifier = Modifier.height(40.dp),
                                contentAlignment = Alignment.CenterEnd,
                            ) {
                                // The same 152dp, stroke1 rule as in AbsentTeamSection, placed at
                                // the end of a 40dp box.
                                Spacer(
                                    modifier = Modifier
                                        .padding(start = space4)
                                        .height(stroke1)
                                        .width(152.dp)
                                        .background(solidColorsLocal.current.border.border1.color)
                                )
                            }
                        }
                    }

                    is ResultStatus.Invalid -> StatusMessageRow(
                        modifier = Modifier
                            .padding(vertical = space12)
                            .width(this@BoxWithConstraints.maxWidth),
                        icon = GardatorIcon.alertsInfoFilled24,
                        statusMessage = stringResource(R.string.match_result_card_result_invalid),
                        statusMessageColor = solidColorsLocal.current.semantic.info,
                        statusColor = solidColorsLocal.current.semantic.infoLight
                    )

                    is ResultStatus.Validating -> StatusMessageRow(
                        modifier = Modifier
                            .padding(vertical = space12)
                            .width(this@BoxWithConstraints.maxWidth),
                        statusMessage = stringResource(R.string.match_result_card_result_validating),
                        statusMessageColor = solidColorsLocal.current.semantic.info,
                        statusColor = solidColorsLocal.current.semantic.infoLight
                    )

                    // Matched by equality as a single value rather than by type.
                    ResultStatus.WithoutResult -> StatusMessageRow(
                        modifier = Modifier
                            .padding(vertical = space12)
                            .width(this@BoxWithConstraints.maxWidth),
                        statusMessage = stringResource(R.string.match_result_card_without_result),
                        statusMessageColor = solidColorsLocal.current.content.content2,
                        statusColor = solidColorsLocal.current.background.background2
                    )
                }

                // The pair is swapped for the bottom row, so second is the home side and its cells
                // are colored against first. With first [6, 4, 7] and second [3, 6, 5], the top
                // row shows 6 and 7 in content1 and 4 in content2. The bottom row shows only its 6
                // in content1.
                ScoreRowContent(
                    (resultStatus.scorePair().second as ResultScore).scores,
                    (resultStatus.scorePair().first as ResultScore).scores,
                    resultStatus.isWinnerIconShown() && resultStatus.getWinner() == Winner.teamB,
                    props
                )
            }
        }
    }
}

/**
 * Draws one team's row: an optional winner image, then exactly three cells. Each cell at index i
 * pairs score[i] with anotherScore[i], so its color shows which side is higher at that position.
 * Entries past the third are not drawn.
 */
@Composable
private fun ScoreRowContent(
    score: List<Figma.MatchResultCard.Model.ResultScoreValue>,
    anotherScore: List<Figma.MatchResultCard.Model.ResultScoreValue>,
    showBadge: Boolean,
    props: Props,
) {
    // Local helper for one 32dp-wide cell. Its text is not wrapped and its overflow is Visible, so
    // a wider number spills past the cell instead of being cut.
    @Composable
    fun scorePoint(
        home: Figma.MatchResultCard.Model.ResultScoreValue,
        away: Figma.MatchResultCard.Model.ResultScoreValue,
    ) {
        Box(
            modifier = Modifier.width(space32),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = home.text,
                font = fontsLocal.current.header.headerL,
                color = home.color(solidColorsLocal.current, away),
                overflow = TextOverflow.Visible,
                softWrap = false,
                maxLines = 1,
            )
        }
    }

    // Gaps between cells follow the card width, space12 for Full and space8 otherwise, and the row
    // has a space12 end inset.
    Row(
        modifier = Modifier.padding(end = space12),
        horizontalArrangement = Arrangement.spacedBy(
            if (props.width == Width.Full) space12 else space8
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showBadge) {
            Image(
                painter = painterResource(R.drawable.ic_match_winner),
                contentDescription = null,
                modifier = Modifier.size(space32),
            )
        }

        // repeat(3) always draws three cells. getOrNull yields null for an index past a list's
        // end, and that null is handed to orDefault with noScore as the fallback.
        repeat(3) { index ->
            scorePoint(
                home = score.getOrNull(index).orDefault(ResultScoreValue.noScore),
                away = anotherScore.getOrNull(index).orDefault(ResultScoreValue.noScore),
            )
        }
    }
}

/**
 * Draws a banner band: height36 tall, full width, filled with statusColor. The optional icon,
 * tinted statusMessageColor, sits beside the centered message, and the pair is centered space8
 * apart.
 */
@Composable
private fun StatusMessageRow(
    modifier: Modifier = Modifier,
    icon: GardatorIcon? = null,
    statusMessage: String,
    statusMessageColor: SolidColorToken,
    statusColor: SolidColorToken,
) {
    Row(
        modifier = modifier
            .height(height36)
            .fillMaxWidth()
            .background(statusColor.color),
        horizontalArrangement = Arrangement.spacedBy(space8, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { icon ->
            GardatorColoredIcon(
                icon = icon,
                color = statusMessageColor,
            )
        }

        Text(
            text = statusMessage,
            font = fontsLocal.current.body.bodyM,
            color = statusMessageColor,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * A team of more than two players is shown as a single badge image instead of avatars; otherwise
 * the first player is shown and, if present, the second. team must not be empty, since team[0] is
 * read whenever size is two or less, and an empty list throws IndexOutOfBoundsException.
 */
@Composable
private fun TeamPlayers(
    modifier: Modifier = Modifier,
    team: List<Player>,
    index: Int,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
    ) {
        if (team.size > 2) {
            // Index 0 selects the top badge; any other index selects the bottom one.
            val image = if (index == 0) R.drawable.team_badge_top else R.drawable.team_badge_bottom
            // Badge shown instead of the avatars for larger teams
            Image(
                painter = painterResource(image),
                contentDescription = "Team badge",
                modifier = Modifier
                    .height(91.dp)
                    .width(62.dp),
                contentScale = ContentScale.FillWidth
            )
        } else {
            PlayerAvatar(
                player = team[0],
            )
            // The second avatar gets space4 start padding to separate it from the first.
            if (team.size > 1) {
                PlayerAvatar(
                    modifier = Modifier.padding(start = space4),
                    player = team[1],
                )
            }
        }
    }
}

/**
 * The column is at least 132dp wide. IntrinsicSize.Max sizes it to its widest team row, so the
 * fillMaxWidth divider spans that row instead of the whole card.
 */
@Composable
private fun TeamsLayout(
    modifier: Modifier = Modifier,
    topTeam: List<Player>,
    bottomTeam: List<Player>,
) {
    Column(
        modifier = modifier
            .defaultMinSize(minWidth = 132.dp)
            .width(IntrinsicSize.Max),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Index 0 marks the top team for the badge choice in TeamPlayers; the bottom call passes
        // 1.
        TeamPlayers(
            team = topTeam,
            index = 0,
        )

        // Divider between the teams
        Spacer(
            modifier = Modifier
                .padding(vertical = space8)
                .fillMaxWidth()
                .height(stroke1)
                .background(solidColorsLocal.current.border.border1.color)
        )

        TeamPlayers(
            team = bottomTeam,
            index = 1,
        )
    }
}

/**
 * Public entry point. It casts each interface argument to the concrete Model class, so a value
 * that is not that class throws ClassCastException during composition.
 */
@Composable
fun Figma.MatchResultCard.View(
    modifier: Modifier = Modifier,
    content: Figma.MatchResultCard.Model.Content,
    props: Figma.MatchResultCard.Model.Props,
    dispatchAction: (() -> Unit)? = null,
) {
    MatchResultCardContent(
        modifier = modifier,
        content = content as Content,
        props = props as Props,
        dispatchAction = dispatchAction,
    )
}

/**
 * A strictly greater value gets content1, and an equal or lower one gets content2. So 6 against 6
 * dims both cells, and score(1) against noScore highlights the 1, because noScore counts as 0.
 */
private fun Figma.MatchResultCard.Model.ResultScoreValue.color(
    colorTokens: SolidColorToken.Tokens,
    other: Figma.MatchResultCard.Model.ResultScoreValue,
) = when {
    value > other.value -> colorTokens.content.content1
    else -> colorTokens.content.content2
}

/**
 * Casts to the concrete ResultScoreValue; noScore prints "-" and a score prints its number.
 */
private val Figma.MatchResultCard.Model.ResultScoreValue.text: String
    get() = when (val value = this as ResultScoreValue) {
        ResultScoreValue.noScore -> "-"
        is ResultScoreValue.score -> value.value.toString()
    }

/**
 * Gives the numeric value used in comparisons, with noScore treated as 0, so score(0) and noScore
 * compare as equal.
 */
private val Figma.MatchResultCard.Model.ResultScoreValue.value: Int
    get() = when (val value = this as ResultScoreValue) {
        ResultScoreValue.noScore -> 0
        is ResultScoreValue.score -> value.value
    }

/**
 * A null callback gives an add-result section with no button.
 */
fun Figma.MatchResultCard.Model.Status.Companion.addResult(
    addResultButtonClicked: (() -> Unit)?,
): Figma.MatchResultCard.Model.Status = Status.AddResult(addResultButtonClicked)

/**
 * Anonymous players have a name and an optional level, but no image, premium flag or tap callback.
 */
fun Figma.MatchResultCard.Model.Player.Companion.anonymous(
    name: String,
    level: BigDecimal?,
): Figma.MatchResultCard.Model.Player = Player.Anonymous(name, level)

/**
 * The first callback goes to the round join button, and the second to the outlined message button.
 */
fun Figma.MatchResultCard.Model.Status.Companion.approved(
    joinMatchButtonClicked: () -> Unit,
    messageButtonClicked: () -> Unit,
): Figma.MatchResultCard.Model.Status = Status.Approved(joinMatchButtonClicked, messageButtonClicked)

/**
 * Both teams absent, which shows one centered banner rather than the split layout.
 */
fun Figma.MatchResultCard.Model.AbsentTeam.Companion.both(): Figma.MatchResultCard.Model.AbsentTeam =
    AbsentTeam.Both

fun Figma.MatchResultCard.Model.Status.Companion.cancelled(
    messageButtonClicked: () -> Unit,
): Figma.MatchResultCard.Model.Status = Status.Cancelled(messageButtonClicked)

/**
 * Both pair halves and the winner are cast to concrete classes, so other implementations throw
 * ClassCastException. winnerTeam picks the middle element: tie gives the tie banner, and any other
 * value gives the divider rule.
 */
fun Figma.MatchResultCard.Model.ResultStatus.Companion.confirmed(
    score: Pair<Figma.MatchResultCard.Model.ResultScore, Figma.MatchResultCard.Model.ResultScore>,
    winnerTeam: Figma.MatchResultCard.Model.Winner,
    showWinnerIcon: Boolean,
): Figma.MatchResultCard.Model.ResultStatus =
    ResultStatus.Confirmed((score.first as ResultScore) to (score.second as ResultScore), winnerTeam as Winner, showWinnerIcon)

/**
 * Casts the three parts to concrete classes; View later casts the result back to Content.
 */
fun Figma.MatchResultCard.Model.content(
    teamInfo: Figma.MatchResultCard.Model.TeamInfo,
    registration: Figma.MatchResultCard.Model.Registration,
    status: Figma.MatchResultCard.Model.Status,
): Figma.MatchResultCard.Model.Content = Content(
    teamInfo as TeamInfo,
    registration as Registration,
    status as Status,
)

/**
 * The premium flag chooses between premiumUser and defaultUser in PlayerAvatar, and a null level
 * becomes the none level. A non-null callback runs when the avatar is tapped.
 */
fun Figma.MatchResultCard.Model.Player.Companion.default(
    name: String,
    imageUrl: String?,
    isPremium: Boolean,
    level: BigDecimal?,
    callback: (() -> Unit)?,
): Figma.MatchResultCard.Model.Player = Player.Default(name, imageUrl, isPremium, level, callback)

/**
 * A default state with only a message button, below the date, court and location.
 */
fun Figma.MatchResultCard.Model.Status.Companion.default(
    messageButtonClicked: () -> Unit,
): Figma.MatchResultCard.Model.Status = Status.Default(messageButtonClicked)

fun Figma.MatchResultCard.Model.Player.Companion.empty(): Figma.MatchResultCard.Model.Player =
    Player.Empty

/**
 * places is text, not a number; it is formatted into the empty-places banner.
 */
fun Figma.MatchResultCard.Model.Status.Companion.emptyPlaces(
    places: String,
    messageButtonClicked: () -> Unit,
    shareButtonClicked: () -> Unit,
): Figma.MatchResultCard.Model.Status =
    Status.EmptyPlaces(places, messageButtonClicked, shareButtonClicked)

/**
 * Fixed pins the card to 322dp and uses the narrower space8 gaps.
 */
fun Figma.MatchResultCard.Model.Width.Companion.fixed(): Figma.MatchResultCard.Model.Width = Width.Fixed

/**
 * Full keeps the caller's width and uses space12 gaps.
 */
fun Figma.MatchResultCard.Model.Width.Companion.full(): Figma.MatchResultCard.Model.Width = Width.Full

/**
 * Invalid carries only scores, since this factory stores no winner or icon flag.
 */
fun Figma.MatchResultCard.Model.ResultStatus.Companion.invalid(
    score: Pair<Figma.MatchResultCard.Model.ResultScore, Figma.MatchResultCard.Model.ResultScore>,
): Figma.MatchResultCard.Model.ResultStatus =
    ResultStatus.Invalid((score.first as ResultScore) to (score.second as ResultScore))

/**
 * Shown as "-" and counted as 0 in comparisons.
 */
fun Figma.MatchResultCard.Model.ResultScoreValue.Companion.noScore(): Figma.MatchResultCard.Model.ResultScoreValue =
    ResultScoreValue.noScore

/**
 * none is not tie, so a confirmed result with none draws the divider rule.
 */
fun Figma.MatchResultCard.Model.Winner.Companion.none(): Figma.MatchResultCard.Model.Winner = Winner.none

fun Figma.MatchResultCard.Model.Status.Companion.pendingPayment(): Figma.MatchResultCard.Model.Status =
    Status.PendingPayment

/**
 * showBadge adds the overhanging dot at the card's top-end corner.
 */
fun Figma.MatchResultCard.Model.props(
    width: Figma.MatchResultCard.Model.Width,
    showBadge: Boolean,
): Figma.MatchResultCard.Model.Props = Props(width as Width, showBadge)

/**
 * The argument order is date, location, court; swapping two strings shows them in the wrong slots.
 */
fun Figma.MatchResultCard.Model.registration(
    date: String,
    location: String,
    court: String,
): Figma.MatchResultCard.Model.Registration = Registration(date, location, court)

fun Figma.MatchResultCard.Model.Status.Companion.rejected(): Figma.MatchResultCard.Model.Status =
    Status.Rejected

/**
 * Requesting shows an info banner and a share button.
 */
fun Figma.MatchResultCard.Model.Status.Companion.requesting(
    shareButtonClicked: () -> Unit,
): Figma.MatchResultCard.Model.Status = Status.Requesting(shareButtonClicked)

/**
 * Each value is cast to the concrete ResultScoreValue; only the first three are drawn.
 */
fun Figma.MatchResultCard.Model.resultScore(
    scores: List<Figma.MatchResultCard.Model.ResultScoreValue>,
): Figma.MatchResultCard.Model.ResultScore = ResultScore(scores.map { it as ResultScoreValue })

/**
 * Wraps a result status so the card shows scores instead of registration details.
 */
fun Figma.MatchResultCard.Model.Status.Companion.results(
    status: Figma.MatchResultCard.Model.ResultStatus,
): Figma.MatchResultCard.Model.Status = Status.Results(status as ResultStatus)

fun Figma.MatchResultCard.Model.ResultScoreValue.Companion.score(
    value: Int,
): Figma.MatchResultCard.Model.ResultScoreValue = ResultScoreValue.score(value)

/**
 * Marks the top team absent in the split no-show layout.
 */
fun Figma.MatchResultCard.Model.AbsentTeam.Companion.teamA(): Figma.MatchResultCard.Model.AbsentTeam =
    AbsentTeam.TeamA

/**
 * ResultStatusContent compares getWinner() with this value when deciding the top row's winner
 * image.
 */
fun Figma.MatchResultCard.Model.Winner.Companion.teamA(): Figma.MatchResultCard.Model.Winner = Winner.teamA

/**
 * Maps to AbsentTeam.Bottom, the value AbsentTeamSection checks for the lower half.
 */
fun Figma.MatchResultCard.Model.AbsentTeam.Companion.teamB(): Figma.MatchResultCard.Model.AbsentTeam =
    AbsentTeam.Bottom

/**
 * ResultStatusContent compares getWinner() with this value when deciding the bottom row's winner
 * image.
 */
fun Figma.MatchResultCard.Model.Winner.Companion.teamB(): Figma.MatchResultCard.Model.Winner = Winner.teamB

/**
 * Each element is cast to the concrete Player. teamA is drawn as the top team and teamB as the
 * bottom, and each list must be non-empty for TeamPlayers.
 */
fun Figma.MatchResultCard.Model.teamInfo(
    teamA: List<Figma.MatchResultCard.Model.Player>,
    teamB: List<Figma.MatchResultCard.Model.Player>,
): Figma.MatchResultCard.Model.TeamInfo = TeamInfo(teamA.map { it as Player }, teamB.map { it as Player })

/**
 * Both gives the combined banner, while TeamA or Bottom gives the split layout.
 */
fun Figma.MatchResultCard.Model.Status.Companion.teamNotShown(
    absentTeam: Figma.MatchResultCard.Model.AbsentTeam,
): Figma.MatchResultCard.Model.Status = Status.TeamNotShown(absentTeam as AbsentTeam)

/**
 * tie shows the tie banner in place of the divider rule.
 */
fun Figma.MatchResultCard.Model.Winner.Companion.tie(): Figma.MatchResultCard.Model.Winner = Winner.tie

/**
 * Takes the same parameters as confirmed, but the middle element is always the validating banner,
 * whatever winnerTeam is.
 */
fun Figma.MatchResultCard.Model.ResultStatus.Companion.validating(
    score: Pair<Figma.MatchResultCard.Model.ResultScore, Figma.MatchResultCard.Model.ResultScore>,
    winnerTeam: Figma.MatchResultCard.Model.Winner,
    showWinnerIcon: Boolean,
): Figma.MatchResultCard.Model.ResultStatus =
    ResultStatus.Validating((score.first as ResultScore) to (score.second as ResultScore), winnerTeam as Winner, showWinnerIcon)

/**
 * Returns the single WithoutResult value, shown with the neutral without-result banner.
 */
fun Figma.MatchResultCard.Model.ResultStatus.Companion.withoutResult(): Figma.MatchResultCard.Model.ResultStatus =
    ResultStatus.WithoutResult as Figma.MatchResultCard.Model.ResultStatus
