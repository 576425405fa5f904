/*
 * Renders a match join card with Jetpack Compose in two forms: a filled card and an empty
 * placeholder card. The companion factory extensions here return internal Model types (from the
 * Model.* import) typed as the public model interfaces. The create* builders, View and EmptyView
 * cast those values back with as, so every argument must come from these factories or the cast
 * throws ClassCastException. View hands off to drawCard, which stacks a header (date and
 * restrictions), the two team slot rows and a location row with a price or status tile. EmptyView
 * hands off to drawEmptyCardBody, which shows the date, a fixed level label, placeholder slots and
 * a location row with price and duration.
 */
package com.synedor.figma.card.join

import com.synedor.figma.card.join.Model.*

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardator.foundation.extension.formatDecimal
import com.gardator.foundation.extension.capitalized
import com.synedor.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stylesLocal
import com.synedor.figma.Figma
import com.synedor.figma.player.EmptyView
import com.synedor.figma.player.View
import com.synedor.figma.player.anonymousUser
import com.synedor.figma.player.defaultLevel
import com.synedor.figma.player.smallAvatarSize
import com.synedor.figma.player.createState
import com.synedor.figma.player.defaultCustomization
import com.synedor.figma.player.defaultUser
import com.synedor.figma.player.noneLevel
import com.synedor.figma.player.premiumUser
import com.synedor.figma.player.withCustomTheme
import com.synedor.figma.player.withPartnerTheme
import com.synedor.foundation.applyShadow
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.borderStroke
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.getString
import java.math.BigDecimal

/**
 * Width used when the Width option is Fixed. drawCard applies it with requiredWidth, so the filled
 * card keeps this width even under narrower parent constraints. drawEmptyCardBody applies it with
 * width, so the parent's constraints can still narrow the empty card.
 */
private val fixedCardWidth = 322.dp

/**
 * Height of the location row in both drawMatchDetails and drawEmptyInfoSection. Tiles that use
 * fillMaxHeight stretch to exactly this height.
 */
private val rowHeight = 67.dp

/**
 * Bounds passed to widthIn for every price or status tile. The tile grows with its text only
 * between the two widths, and the location column, weighted 1f, takes the rest of the row.
 */
private val tileMinWidth = 112.dp

private val tileMaxWidth = 140.dp

/**
 * Used only by the Community branch of drawMatchDetails, which draws a tile for Join and no tile
 * for any other status.
 */
private fun JoinStatus.isJoin(): Boolean =
    this == JoinStatus.Join

/**
 * Background of the status tile for Gardator locations. Paid and Confirmed share one neutral
 * background, so those two tiles differ only by their text and icon.
 */
@Composable
private fun JoinStatus.getColor(): SolidColorToken =
    when (this) {
        JoinStatus.Join -> solidColorsLocal.current.semantic.infoLight
        JoinStatus.Pending -> solidColorsLocal.current.semantic.dangerLight
        JoinStatus.Paid,
        JoinStatus.Confirmed -> solidColorsLocal.current.background.background2
        JoinStatus.NotAvailable -> solidColorsLocal.current.backgroundStates.disabled
    }

/**
 * A Default player with a level gets defaultLevel with that value. A Default player with a null
 * level, and every Anonymous player, gets noneLevel.
 */
private fun Player.toPlayerLevel(): Figma.Player.Model.Level =
    when (this) {
        is Player.Default -> if (level != null) {
            Figma.Player.Model.Level.defaultLevel(level)
        } else {
            Figma.Player.Model.Level.noneLevel()
        }

        is Player.Anonymous -> Figma.Player.Model.Level.noneLevel()
    }

/**
 * For Default players, isPremium picks premiumUser or defaultUser, and name, image URL and isMe
 * are passed on. An Anonymous player carries only a name, so anonymousUser receives just that.
 */
private fun Player.toPlayerUser(): Figma.Player.Model.User =
    when (this) {
        is Player.Default -> if (isPremium) {
            Figma.Player.Model.User.premiumUser(name, imageUrl, isMe)
        } else {
            Figma.Player.Model.User.defaultUser(name, imageUrl, isMe)
        }

        is Player.Anonymous -> Figma.Player.Model.User.anonymousUser(name)
    }

/**
 * Stores the range as given, with no check on order. drawRestrictionRow prints start then
 * endInclusive, so a range built high-to-low shows its bounds in that order.
 */
fun Figma.MatchJoinCard.Model.LevelRange.Companion.createLevelRange(range: ClosedRange<BigDecimal>): Figma.MatchJoinCard.Model.LevelRange =
    LevelRange.Default(range)

/**
 * A None range is shown as a bare dash in the restriction row instead of two bounds.
 */
fun Figma.MatchJoinCard.Model.LevelRange.Companion.noLevelRange(): Figma.MatchJoinCard.Model.LevelRange = LevelRange.None

/**
 * Fixed pins the card to fixedCardWidth. Full leaves the size to the caller's modifier.
 */
fun Figma.MatchJoinCard.Model.Width.Companion.fixedWidthOption(): Figma.MatchJoinCard.Model.Width = Width.Fixed

fun Figma.MatchJoinCard.Model.Width.Companion.fullWidthOption(): Figma.MatchJoinCard.Model.Width = Width.Full

/**
 * Proposal draws placeholder players plus an add button, and that button receives the card's
 * click. Avatar draws empty avatars and makes the whole card clickable instead.
 */
fun Figma.MatchJoinCard.Model.EmptyStyle.Companion.proposalEmptyStyle(): Figma.MatchJoinCard.Model.EmptyStyle = EmptyStyle.Proposal

fun Figma.MatchJoinCard.Model.EmptyStyle.Companion.avatarEmptyStyle(): Figma.MatchJoinCard.Model.EmptyStyle = EmptyStyle.Avatar

/**
 * Single shows one slot per team and Double shows two. Longer slot lists are cut to that count
 * when drawn.
 */
fun Figma.MatchJoinCard.Model.TeamSize.Companion.singleTeamSize(): Figma.MatchJoinCard.Model.TeamSize = TeamSize.Single

fun Figma.MatchJoinCard.Model.TeamSize.Companion.doubleTeamSize(): Figma.MatchJoinCard.Model.TeamSize = TeamSize.Double

/**
 * Builds a Default player. A null level later maps to noneLevel, and isPremium picks the premium
 * avatar user.
 */
fun Figma.MatchJoinCard.Model.Player.Companion.createPlayer(
    name: String,
    imageUrl: String?,
    isMe: Boolean,
    isPremium: Boolean,
    level: BigDecimal?,
): Figma.MatchJoinCard.Model.Player = Player.Default(
    name,
    imageUrl,
    isMe,
    isPremium,
    level
)

/**
 * Only the name of an anonymous player reaches the avatar. It has no image, level or isMe flag.
 */
fun Figma.MatchJoinCard.Model.Player.Companion.anonymousPlayer(name: String): Figma.MatchJoinCard.Model.Player = Player.Anonymous(name)

/**
 * The five join statuses change the tile only for Gardator locations. For Community locations,
 * Join is the only status that shows a tile.
 */
fun Figma.MatchJoinCard.Model.JoinStatus.Companion.notAvailableJoinStatus(): Figma.MatchJoinCard.Model.JoinStatus = JoinStatus.NotAvailable

fun Figma.MatchJoinCard.Model.JoinStatus.Companion.paidJoinStatus(): Figma.MatchJoinCard.Model.JoinStatus = JoinStatus.Paid

fun Figma.MatchJoinCard.Model.JoinStatus.Companion.pendingJoinStatus(): Figma.MatchJoinCard.Model.JoinStatus = JoinStatus.Pending

fun Figma.MatchJoinCard.Model.JoinStatus.Companion.confirmedJoinStatus(): Figma.MatchJoinCard.Model.JoinStatus = JoinStatus.Confirmed

fun Figma.MatchJoinCard.Model.JoinStatus.Companion.joinStatus(): Figma.MatchJoinCard.Model.JoinStatus = JoinStatus.Join

/**
 * Gardator locations get the brand icon and a status tile. Community locations get no icon and
 * show a price tile only while the status is Join.
 */
fun Figma.MatchJoinCard.Model.LocationType.Companion.gardatorLocationType(): Figma.MatchJoinCard.Model.LocationType = Location.LocationType.Gardator

fun Figma.MatchJoinCard.Model.LocationType.Companion.communityLocationType(): Figma.MatchJoinCard.Model.LocationType = Location.LocationType.Community

fun Figma.MatchJoinCard.Model.CompetitionMode.Companion.automaticCompetitionMode(): Figma.MatchJoinCard.Model.CompetitionMode = CompetitionMode.Automatic

fun Figma.MatchJoinCard.Model.CompetitionMode.Companion.competitiveCompetitionMode(): Figma.MatchJoinCard.Model.CompetitionMode = CompetitionMode.Competitive

fun Figma.MatchJoinCard.Model.CompetitionMode.Companion.friendlyCompetitionMode(): Figma.MatchJoinCard.Model.CompetitionMode = CompetitionMode.Friendly

/**
 * The value is cast to the internal Player type, so it must come from createPlayer or
 * anonymousPlayer. A null callback leaves the slot clickable but with no action.
 */
fun Figma.MatchJoinCard.Model.Slot.Companion.playerSlot(
    value: Figma.MatchJoinCard.Model.Player,
    callback: (() -> Unit)?,
): Figma.MatchJoinCard.Model.Slot = Slot.Player(value as Player, callback)

/**
 * The callback runs when the empty avatar is clicked. With null, the click does nothing.
 */
fun Figma.MatchJoinCard.Model.Slot.Companion.emptySlot(callback: (() -> Unit)?): Figma.MatchJoinCard.Model.Slot = Slot.Empty(callback)

/**
 * All hides the gender item in the restriction row. Female, Male and Mixed each show a localised
 * label with an icon.
 */
fun Figma.MatchJoinCard.Model.Gender.Companion.allGender(): Figma.MatchJoinCard.Model.Gender = Gender.All

fun Figma.MatchJoinCard.Model.Gender.Companion.femaleGender(): Figma.MatchJoinCard.Model.Gender = Gender.Female

fun Figma.MatchJoinCard.Model.Gender.Companion.maleGender(): Figma.MatchJoinCard.Model.Gender = Gender.Male

fun Figma.MatchJoinCard.Model.Gender.Companion.mixedGender(): Figma.MatchJoinCard.Model.Gender = Gender.Mixed

fun Figma.MatchJoinCard.Model.createCourt(
    name: String,
    features: List<String>,
): Figma.MatchJoinCard.Model.Court = Court(name, features)

/**
 * The internal Restriction constructor takes gender before the level range, so the arguments are
 * passed in a different order than they are received. Each is cast, so each must come from its
 * matching factory.
 */
fun Figma.MatchJoinCard.Model.createRestriction(
    competitionMode: Figma.MatchJoinCard.Model.CompetitionMode,
    levelRange: Figma.MatchJoinCard.Model.LevelRange,
    gender: Figma.MatchJoinCard.Model.Gender,
): Figma.MatchJoinCard.Model.Restriction = Restriction(
    competitionMode as CompetitionMode,
    gender as Gender,
    levelRange as LevelRange
)

/**
 * A null price makes drawPriceDuration show the duration alone. In the Paid and Pending tiles, a
 * null price just drops the price line.
 */
fun Figma.MatchJoinCard.Model.createRegistration(
    date: String,
    joinStatus: Figma.MatchJoinCard.Model.JoinStatus,
    price: String?,
    duration: String,
): Figma.MatchJoinCard.Model.Registration = Registration(date, joinStatus as JoinStatus, price, duration)

/**
 * The slot lists take emptySlot and playerSlot results as they are; each must be built by them.
 */
fun Figma.MatchJoinCard.Model.createTeamInfo(
    teamSize: Figma.MatchJoinCard.Model.TeamSize,
    teamA: List<Figma.MatchJoinCard.Model.Slot>,
    teamB: List<Figma.MatchJoinCard.Model.Slot>,
): Figma.MatchJoinCard.Model.TeamInfo = TeamInfo(teamSize as TeamSize, teamA.map { it as Slot }, teamB.map { it as Slot })

/**
 * Title and city go to the same constructor positions that createEmptyContent fills with the
 * location name and area. The card therefore shows the title on the first line and distance plus
 * city on the second.
 */
fun Figma.MatchJoinCard.Model.createLocation(
    title: String,
    distance: String?,
    city: String,
    type: Figma.MatchJoinCard.Model.LocationType,
): Figma.MatchJoinCard.Model.Location = Location(title, distance, city, type as Location.LocationType)

/**
 * isPremium switches the card border to the premium colour. isNew adds a highlighted band above
 * the card.
 */
fun Figma.MatchJoinCard.Model.createProps(
    width: Figma.MatchJoinCard.Model.Width,
    isPremium: Boolean,
    isNew: Boolean,
): Figma.MatchJoinCard.Model.Props = Props(width as Width, isPremium, isNew)

/**
 * The empty card has no premium or new flags; only width and style shape it.
 */
fun Figma.MatchJoinCard.Model.createEmptyProps(
    width: Figma.MatchJoinCard.Model.Width,
    style: Figma.MatchJoinCard.Model.EmptyStyle,
): Figma.MatchJoinCard.Model.PropsEmpty = PropsEmpty(width as Width, style as EmptyStyle)

/**
 * Every part is cast to its internal type, so each must be built by the factories above.
 */
fun Figma.MatchJoinCard.Model.createContent(
    registration: Figma.MatchJoinCard.Model.Registration,
    restriction: Figma.MatchJoinCard.Model.Restriction,
    courtInfo: Figma.MatchJoinCard.Model.Court,
    location: Figma.MatchJoinCard.Model.Location,
    teamInfo: Figma.MatchJoinCard.Model.TeamInfo,
): Figma.MatchJoinCard.Model.Content = Content(
    registration as Registration,
    restriction as Restriction,
    courtInfo as Court,
    location as Location,
    teamInfo as TeamInfo
)

/**
 * The location type is always Gardator here, so the empty card always shows the brand icon. The
 * location and area arguments fill the location's name and area.
 */
fun Figma.MatchJoinCard.Model.createEmptyContent(
    date: String,
    price: String,
    duration: String,
    location: String,
    distance: String?,
    area: String,
    teamSize: Figma.MatchJoinCard.Model.TeamSize,
): Figma.MatchJoinCard.Model.ContentEmpty = ContentEmpty(
    date,
    price,
    duration,
    Location(
        location,
        distance,
        area,
        Location.LocationType.Gardator
    ),
    teamSize as TeamSize
)

/**
 * Entry point for the filled card. onClick goes to the card surface and is separate from the
 * per-slot callbacks.
 */
@Composable
fun Figma.MatchJoinCard.View(
    modifier: Modifier = Modifier,
    content: Figma.MatchJoinCard.Model.Content,
    props: Figma.MatchJoinCard.Model.Props,
    onClick: (() -> Unit)? = null,
) {
    drawCard(modifier, content as Content, props as Props, onClick)
}

/**
 * Entry point for the empty card. The props style decides whether onClick fires from the whole
 * card or only from the add button.
 */
@Composable
fun Figma.MatchJoinCard.EmptyView(
    modifier: Modifier = Modifier,
    content: Figma.MatchJoinCard.Model.ContentEmpty,
    props: Figma.MatchJoinCard.Model.PropsEmpty,
    onClick: (() -> Unit)? = null,
) {
    drawEmptyCardBody(modifier, content as ContentEmpty, props as PropsEmpty, onClick)
}

@Composable
private fun drawCard(
    modifier: Modifier,
    content: Content,
    props: Props,
    onClick: (() -> Unit)?,
) {

    val cardModifier = if (props.width == Width.Fixed) modifier.requiredWidth(fixedCardWidth) else modifier
    // Premium cards get a 1dp premium-coloured border; all others get the 1dp border1 stroke.
    val cardBorder =
        if (props.isPremium) solidColorsLocal.current.semantic.premium
            .borderStroke(1.dp) else solidColorsLocal.current.border.border1
            .borderStroke(1.dp)
    // The Box takes its size from the card. The new-match Surface below uses matchParentSize, so
    // it covers the Box without making it larger.
    Box(modifier = cardModifier, contentAlignment = Alignment.TopStart) {
        if (props.isNew) {
            // Drawn before the card, so it sits behind it. Because the card is pushed down by
            // 30dp, the top 30dp of this rounded, bordered surface shows as a band above the card,
            // and its square bottom corners stay hidden behind the card.
            Surface(
                modifier = Modifier.matchParentSize(),
                shape = RoundedCornerShape(
                    topStart = space8,
                    topEnd = space8,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                ),
                color = solidColorsLocal.current.semantic.highlightLight.color,
                border = solidColorsLocal.current.border.info.borderStroke(1.dp),
                content = {},
            )
        }
        // Aligned to the bottom so that the 30dp top padding of a new card opens the band at the
        // top. Shadow is switched off.
        card(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(top = if (props.isNew) 30.dp else 0.dp),
            shadow = null,
            border = cardBorder,
            onClick = onClick,
        ) {
            // Header, team slots and details are drawn in this order, 12dp apart.
            Column(verticalArrangement = Arrangement.spacedBy(space12)) {
                drawMatchHeader(content = content)
                drawTeamInfo(content.teamInfo)
                drawMatchDetails(content)
            }
        }
    }
}

@Composable
private fun drawMatchHeader(content: Content) {
    val fontTokens = fontsLocal.current
    val colorTokens = solidColorsLocal.current
    val modifier = Modifier
        .padding(horizontal = space16)
        .padding(top = space12)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space8),
    ) {
        // The date string is shown as given, on one line, with an ellipsis when it is too long.
        Text(
            text = content.registration.date,
            font = fontTokens.header.headerXS,
            color = colorTokens.content.content1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        drawRestrictionRow(content.restriction)
    }
}

@Composable
private fun drawRestrictionRow(restriction: Restriction) {
    // Each competition mode maps to one localised label. The when is exhaustive with no else, so
    // adding a mode requires a new branch here.
    val competitionModeDescription = when (restriction.competitionMode) {
        CompetitionMode.Automatic -> getString(R.string.competition_mode_automatic)
        CompetitionMode.Competitive -> getString(R.string.competition_mode_competitive)
        CompetitionMode.Friendly -> getString(R.string.competition_mode_friendly)
    }
    // A Default range prints its start and endInclusive, each through formatDecimal, joined by " -
    // ". None prints a lone dash with surrounding spaces.
    val levelRangeDescription = when (restriction.levelRange) {
        is LevelRange.Default -> "${(restriction.levelRange as LevelRange.Default).range.start.formatDecimal()} - ${(restriction.levelRange as LevelRange.Default).range.endInclusive.formatDecimal()}"
        LevelRange.None -> " - "
    }
    // All yields null, and the Row below uses that null to drop the gender item entirely.
    val genderDescription = when (restriction.gender) {
        Gender.All -> null
        Gender.Female -> getString(R.string.gender_female)
        Gender.Male -> getString(R.string.gender_male)
        Gender.Mixed -> getString(R.string.gender_mixed)
    }
    // All and Mixed share the mixed-gender icon.
    val genderIcon = when (restriction.gender) {
        Gender.All -> GardatorIcon.lifeGenderMix16
        Gender.Female -> GardatorIcon.lifeGenderFemale16
        Gender.Male -> GardatorIcon.lifeGenderMale16
        Gender.Mixed -> GardatorIcon.lifeGenderMix16
    }
    // Items appear in a fixed order: competition mode, level range, then gender when present. With
    // Gender.All the row holds two items.
    Row(
        horizontalArrangement = Arrangement.spacedBy(space12),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        drawIconText(icon = GardatorIcon.sportsclubsSport16, text = competitionModeDescription)
        drawIconText(icon = GardatorIcon.interfaceLevel16, text = levelRangeDescription)
        if (genderDescription != null) {
            drawIconText(icon = genderIcon, text = genderDescription)
        }
    }
}

/**
 * Shared by the header and the empty card: a coloured icon followed by one line of small text,
 * with an ellipsis when the text is too long.
 */
@Composable
private fun drawIconText(icon: GardatorIcon, text: String) {
    val fontTokens = fontsLocal.current
    val colorTokens = solidColorsLocal.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(space4),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GardatorColoredIcon(icon = icon)
        Text(
            text = text,
            font = fontTokens.body.bodyS,
            color = colorTokens.content.content1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun drawTeamInfo(teamInfo: TeamInfo) {
    // Example: TeamSize.Double gives 2, so a three-slot team shows its first two slots and a
    // one-slot team shows one. An empty list leaves that side blank.
    val numberOfPlayers = if (teamInfo.teamSize == TeamSize.Single) 1 else 2

    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
        // The two teams take equal weighted shares of the width left after the 1dp divider. Each
        // team row centres its slots.
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            drawSlotRow(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = space4),
                team = teamInfo.teamA.take(numberOfPlayers),
            )
            // A fixed 90dp vertical line between the teams. The empty card uses the same divider,
            // so both layouts line up.
            Divider(
                modifier = Modifier.height(90.dp).width(1.dp),
                color = solidColorsLocal.current.border.border1.color
            )
            drawSlotRow(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = space4),
                team = teamInfo.teamB.take(numberOfPlayers),
            )
        }
    }
}

@Composable
private fun drawEmptyCardBody(
    modifier: Modifier,
    content: ContentEmpty,
    props: PropsEmpty,
    onClick: (() -> Unit)?,
) {

    // Follows the same Single-to-1, Double-to-2 rule as drawTeamInfo. Here it only counts
    // placeholders per team, because the empty content has no slot lists.
    val players = if (content.teamSize == TeamSize.Single) 1 else 2

    val cardBorder =
        solidColorsLocal.current.border.border1.borderStroke(1.dp)

    // width (not requiredWidth) lets parent constraints narrow a Fixed empty card. In Proposal
    // style the card gets no onClick, so tapping the card does nothing and only the button below
    // calls onClick.
    card(
        modifier = if (props.width == Width.Fixed) modifier.width(fixedCardWidth) else modifier,
        border = cardBorder,
        onClick = if (props.style == EmptyStyle.Avatar) onClick else null,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            drawEmptyContent(content = content)
            // The Box overlays the proposal button on the slot row, centred at the bottom.
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = space12),
                contentAlignment = Alignment.BottomCenter,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // teamIndex 0 and 1 select the placeholder image sets for the left and right
                    // teams.
                    drawEmptyPlayers(players, 0, props.style, Modifier.weight(1f).padding(vertical = space4))
                    Divider(modifier = Modifier.height(90.dp).width(1.dp), color = solidColorsLocal.current.border.border1.color)
                    drawEmptyPlayers(players, 1, props.style, Modifier.weight(1f).padding(vertical = space4))
                }
                if (props.style == EmptyStyle.Proposal) {
                    // Raised 21dp from the bottom of the slot area, with a large drop shadow. Its
                    // click forwards to onClick only when onClick is non-null.
                    GardatorButton(
                        modifier = Modifier
                            .padding(bottom = 21.dp)
                            .applyShadow(stylesLocal.current.dropShadow.shadowL, RoundedCornerShape(space8)),
                        text = getString(R.string.proposal_button),
                        style = ButtonStyle.EnergyPrimaryS,
                        icon = GardatorIcon.navigationAdd24,
                        onClick = { onClick?.invoke() },
                    )
                }
            }
            // The location and price row sits below the slots and the button overlay.
            drawEmptyInfoSection(content = content)
        }
    }
}

@Composable
private fun drawEmptyInfoSection(content: ContentEmpty) {
    // Same layout as the location row in drawMatchDetails, except the tile always has the info
    // background and highlight text, whatever the location type.
    Column(
        modifier = Modifier.padding(top = space12),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Divider(modifier = Modifier.height(1.dp), color = solidColorsLocal.current.border.border1.color)
        Row(
            modifier = Modifier.fillMaxWidth().height(rowHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            drawLocation(modifier = Modifier.weight(1f), location = content.location)
            // fillMaxHeight stretches the tile to rowHeight.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .widthIn(tileMinWidth, tileMaxWidth)
                    .applySolidColor(solidColorsLocal.current.semantic.infoLight),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // createEmptyContent takes a non-null price, but a blank one still makes
                // drawPriceDuration show the duration alone.
                drawPriceDuration(content.price, content.duration, solidColorsLocal.current.semantic.highlight)
            }
        }
    }
}

@Composable
private fun drawMatchDetails(content: Content) {
    val fontTokens = fontsLocal.current
    val colorTokens = solidColorsLocal.current

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Center,
    ) {
        Divider(
            modifier = Modifier.height(1.dp),
            color = solidColorsLocal.current.border.border1.color
        )
        Row(
            modifier = Modifier.fillMaxWidth().height(rowHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            drawLocation(modifier = Modifier.weight(1f), location = content.location)

            // For Community locations, a tile appears only for Join. For every other status the
            // weighted location column takes the whole row.
            when (content.location.type) {
                Location.LocationType.Community -> {
                    if (content.registration.joinStatus.isJoin()) {
                        // This tile has no fillMaxHeight, unlike the Gardator tile.
                        Column(
                            modifier = Modifier
                                .widthIn(tileMinWidth, tileMaxWidth)
                                .applySolidColor(colorTokens.semantic.infoLight),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = space16)
                                    .weight(1f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                drawPriceDuration(
                                    content.registration.price,
                                    content.registration.duration,
                                    colorTokens.semantic.highlight
                                )
                            }
                        }
                    }
                }

                // For Gardator locations the tile is always drawn. It fills the row height and
                // takes its background from getColor.
                Location.LocationType.Gardator -> {
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .widthIn(tileMinWidth, tileMaxWidth)
                            .applySolidColor(content.registration.joinStatus.getColor())
                            .padding(horizontal = space16),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        when (content.registration.joinStatus) {
                            JoinStatus.Join -> {
                                drawPriceDuration(
                                    content.registration.price,
                                    content.registration.duration,
                                    colorTokens.semantic.highlight
                                )
                            }

                            // Paid shows the price above a capitalised paid label, both in
                            // content2. Only a null price is skipped here, so a blank price is
                            // still drawn as an empty text line.
                            JoinStatus.Paid -> {
                                val price = content.registration.price
                                if (price != null) {
                                    Text(
                                        text = price,
                                        font = fontTokens.bodyLink.bodyLinkM,
                                        color = colorTokens.content.content2,
                                    )
                                }
                                Text(
                                    text = getString(R.string.join_status_paid).capitalized(),
                                    font = fontTokens.body.bodyM,
                                    color = colorTokens.content.content2,
                                )
                            }

                            // Pending uses the danger colour for the price, the coin icon and the
                            // label, on the dangerLight background from getColor.
                            JoinStatus.Pending -> {
                                val price = content.registration.price
                                if (price != null) {
                                    Text(
                                        text = price,
                                        font = fontTokens.bodyLink.bodyLinkM,
                                        color = colorTokens.semantic.danger,
                                    )
                                }
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(space8),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    GardatorColoredIcon(
                                        icon = GardatorIcon.interfaceCoins16,
                                        color = colorTokens.semantic.danger,
                                    )
                                    Text(
                                        text = getString(R.string.join_status_pending).capitalized(),
                                        font = fontTokens.body.bodyM,
                                        color = colorTokens.semantic.danger,
                                    )
                                }
                            }

                            // Confirmed shows only a success icon and its label. Price and
                            // duration are not shown.
                            JoinStatus.Confirmed -> {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(space8),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    GardatorColoredIcon(
                                        icon = GardatorIcon.alertsSuccessFilled16,
                                        color = colorTokens.semantic.premiumLight,
                                    )
                                    Text(
                                        text = getString(R.string.join_status_confirmed).capitalized(),
                                        font = fontTokens.body.bodyM,
                                        color = colorTokens.content.content1,
                                    )
                                }
                            }

                            // NotAvailable shows price and duration the same way as Join, but in
                            // the disabled text colour on the disabled background.
                            JoinStatus.NotAvailable -> {
                                drawPriceDuration(
                                    content.registration.price,
                                    content.registration.duration,
                                    colorTokens.contentStates.disabled
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Example: price "12" and duration "90 min" give two lines, the price in the link font and the
 * duration in the body font. A null or blank price gives a single line: the duration alone, in the
 * link font.
 */
@Composable
private fun drawPriceDuration(
    price: String?,
    duration: String,
    textColor: SolidColorToken,
) {

    val fontTokens = fontsLocal.current

    if (price.isNullOrBlank().not()) {
        // The non-null assertion holds because a value that is not null-or-blank cannot be null.
        Text(
            text = price!!,
            font = fontTokens.bodyLink.bodyLinkM,
            color = textColor,
        )
        Text(
            text = duration,
            font = fontTokens.body.bodyM,
            color = textColor,
        )
    } else {
        Text(
            text = duration,
            font = fontTokens.bodyLink.bodyLinkM,
            color = textColor,
        )
    }
}

@Composable
private fun drawLocation(
    modifier: Modifier = Modifier,
    location: Location,
) {
    val fontTokens = fontsLocal.current
    val colorTokens = solidColorsLocal.current

    // Only start and end padding are set here. The right-hand tile supplies its own spacing.
    val locationModifier = modifier
        .padding(vertical = space12)
        .padding(start = space16)
        .padding(end = space8)
    Row(
        modifier = locationModifier,
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only Gardator locations show the brand icon, so community locations start with text.
        if (location.type == Location.LocationType.Gardator) {
            GardatorColoredIcon(icon = GardatorIcon.brandGardator24)
        }
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = location.name,
                font = fontTokens.body.bodyS,
                color = colorTokens.content.content1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Example: distance "2 km" and area "Centre" give "2 km · Centre", and a null distance
            // gives just "Centre". An empty distance string still adds the separator.
            Text(
                text = "${location.distance?.let { "$it · " } ?: ""}${location.area}",
                font = fontTokens.body.bodyS,
                color = colorTokens.content.content2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun drawSlotRow(
    modifier: Modifier,
    team: List<Slot>,
) {
    val colorTokens = solidColorsLocal.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(space8, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        team.forEach { slot ->
            when (slot) {
                is Slot.Player -> {
                    // Slots are always clickable; with a null callback the click does nothing.
                    // Names are hidden, and the avatar uses content2 as its custom theme colour.
                    Figma.Player.View(
                        modifier = Modifier.clickable { slot.callback?.invoke() },
                        state = Figma.Player.Model.createState(slot.value.toPlayerUser(), slot.value.toPlayerLevel()),
                        showName = false,
                        size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
                        customization = Figma.Player.defaultCustomization().withCustomTheme(
                            colorTokens.content.content2
                        )
                    )
                }

                is Slot.Empty -> {
                    // Empty slots get the same small size and the same click handling as player
                    // slots.
                    Figma.Player.EmptyView(
                        modifier = Modifier.clickable { slot.callback?.invoke() },
                        size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
                    )
                }
            }
        }
    }
}

@Composable
private fun drawEmptyContent(content: ContentEmpty) {
    val fontTokens = fontsLocal.current
    val colorTokens = solidColorsLocal.current

    val modifier = Modifier
        .padding(horizontal = space16)
        .padding(top = space12)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = content.date,
            font = fontTokens.header.headerXS,
            color = colorTokens.content.content1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        drawIconText(GardatorIcon.interfaceLevel16, getString(R.string.empty_card_level))
    }
}

@Composable
private fun drawEmptyPlayers(
    numberOfPlayers: Int,
    teamIndex: Int,
    style: Figma.MatchJoinCard.Model.EmptyStyle,
    modifier: Modifier,
) {
    // Placeholder avatars for proposal slots: the first team uses one pair, any other team the second pair
    val firstTeamImages = listOf(
        "https://cdn.example/image/upload/e_blur:400/app/User1.png",
        "https://cdn.example/image/upload/e_blur:400/app/User2.png"
    )
    val secondTeamImages = listOf(
        "https://cdn.example/image/upload/e_blur:400/app/User3.png",
        "https://cdn.example/image/upload/e_blur:400/app/User4.png"
    )
    // Any teamIndex other than 0 takes the second image set.
    val emptyPlayerImages = if (teamIndex != 0) secondTeamImages else firstTeamImages

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(space8, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        (0 until numberOfPlayers).forEach { index ->
            if (style == EmptyStyle.Avatar) {
                // Avatar style draws plain empty avatars with no click handler of their own; in
                // this style the card itself receives the click.
                Figma.Player.EmptyView(
                    size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
                )
            } else if (style == EmptyStyle.Proposal) {
                // Each team has only two images, so with more than two players the extra indices
                // draw nothing.
                if (index < emptyPlayerImages.size) {
                    // Placeholder players share one localised name and have no level. They use the
                    // partner theme and are not shown as loading.
                    Figma.Player.View(
                        modifier = Modifier.height(90.dp),
                        state = Figma.Player.Model.createState(
                            Figma.Player.Model.User.defaultUser(
                                getString(R.string.placeholder_player_name),
                                emptyPlayerImages[index],
                                false,
                            ),
                            Figma.Player.Model.Level.noneLevel(),
                        ),
                        loading = false,
                        size = Figma.Player.Model.AvatarSize.smallAvatarSize(),
                        customization = Figma.Player.defaultCustomization().withPartnerTheme()
                    )
                }
            }
        }
    }
}
