package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.lessonlist.GenderSpecification
import com.gardator.modules.academy.model.lessonlist.LessonCardBadge
import com.gardator.modules.academy.model.lessonlist.LessonCardCoachViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardSpecs
import com.gardator.modules.academy.model.lessonlist.LessonCardStatusViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonListPlayerViewItem
import com.synedor.compose.components.GardatorCard
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1
import com.synedor.figma.Figma
import com.synedor.figma.avatar.ShowAvatarGroup
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.defaultBorder
import com.synedor.figma.avatar.emptyAvatar
import com.synedor.figma.avatar.fromModel
import com.synedor.figma.avatar.highlightedBorder
import com.synedor.figma.avatar.newUser
import com.synedor.figma.avatar.user
import com.synedor.figma.avatar.userAvatar
import com.synedor.foundation.applySolidColor

/**
 * Card for one lesson: a header with badge and sport, a body with date, title and specs, and a
 * footer with players, duration and status. The modifier applies to the inner column, not to the
 * card.
 */
@Composable
fun LessonCard(
    modifier: Modifier = Modifier,
    item: LessonCardViewItem,
    onClick: () -> Unit
) {

    GardatorCard(
        onClick = onClick
    ) {
        // Only the top is padded. The bottom edge comes from the footer's fixed 44dp height.
        Column(
            modifier = modifier.fillMaxWidth().padding(top = space16),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {

            // IntrinsicSize.Max gives this row the height of its tallest child. The separator and
            // the body fill that height. Without it, their fillMaxHeight would have no bounded
            // height to fill.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .padding(bottom = space16)
                    .padding(horizontal = space16),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The padding sits outside the header's fixed 80dp width, so the header takes 12 +
                // 80 + 20 = 112dp before the divider.
                LessonCardHeader(
                    modifier = Modifier.padding(start = 12.dp, end = 20.dp),
                    item = item
                )

                // The vertical divider stretches to the header or body height, whichever is
                // taller, because the row height is intrinsic.
                Box(Modifier.fillMaxHeight().width(stroke1).applyViewStyle(ViewStyle.Separator))

                LessonCardBody(
                    modifier = Modifier.padding(start = space8).fillMaxHeight(),
                    item = item
                )
            }

            // This full-width line spans the card edge to edge, unlike the vertical divider, which
            // stays inside the horizontal padding.
            Box(Modifier.height(1.dp).fillMaxWidth().applyViewStyle(ViewStyle.Separator))

            LessonCardFooter(item = item, onClick = onClick)
        }
    }
}

@Composable
fun LessonCardHeader(
    modifier: Modifier = Modifier,
    item: LessonCardViewItem,
) {
    Column(
        modifier = modifier.width(80.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(space8)
    ) {
        Image(
            modifier = Modifier
                .size(56.dp),
            painter = painterResource(badgeImageRes(item.badgeType)),
            contentDescription = null,
            alignment = Alignment.Center
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = item.sport,
                font = fontsLocal.current.detail.detailS,
                maxLines = 1,
                color = solidColorsLocal.current.content.content2
            )

            Text(
                text = stringResource(item.badgeText),
                font = fontsLocal.current.body.bodyM,
                maxLines = 1
            )
        }
    }
}

@Composable
fun LessonCardBody(
    modifier: Modifier = Modifier,
    item: LessonCardViewItem
) {
    Column(
        modifier = modifier.fillMaxWidth().fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.date,
                font = fontsLocal.current.detail.detailS,
                maxLines = 1,
                color = solidColorsLocal.current.content.content2
            )

            // The title is the only body text here that ends in an ellipsis when cut. The date is
            // limited to one line.
            Text(
                text = item.title,
                font = fontsLocal.current.header.headerM,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(Modifier.size(space16))

        // Coach info appears only for academy classes, where a missing coach shows a placeholder.
        // Lesson specs never show the coach, even when item.coach is set.
        when (val specs = item.specs) {
            is LessonCardSpecs.AcademyClassSpecs -> {
                AcademyClassSection(item.specs as LessonCardSpecs.AcademyClassSpecs)

                Spacer(Modifier.size(space8))

                val coach = item.coach


                if (coach != null) {
                    CoachInfo(coach)
                } else {
                    CoachPlaceholder()
                }
            }

            is LessonCardSpecs.LessonSpecs -> {
                LessonSpecsSection(item.specs as LessonCardSpecs.LessonSpecs)
            }
        }
    }
}

@Composable
fun LessonCardFooter(
    item: LessonCardViewItem,
    onClick: () -> Unit
) {

    // Only the start is padded, so the status box reaches the card's right edge and supplies its
    // own padding. Its fillMaxHeight gets 44dp from this row.
    Row(
        modifier = Modifier.padding(start = space16).height(44.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Weight 1 lets the avatars and duration take the leftover width, so the status keeps its
        // natural width at the right edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            val enrolledUserAvatars = item.enrolledUsers.map {
                Figma.AvatarHorizontalGroup.Model.Avatar.userAvatar(
                    Figma.AvatarHorizontalGroup.Model.newUser(it.id, it.name, it.avatarUrl),
                    if (it.isHighlighted) Figma.AvatarHorizontalGroup.Model.Border.highlightedBorder()
                    else Figma.AvatarHorizontalGroup.Model.Border.defaultBorder()
                )
            }

            // The range is empty when availableSpots is zero or less, so no empty slots are added.
            // For previewOpenCard, 2 enrolled plus 3 empty gives 5 avatars, matching maxPlayers 5.
            val emptyAvatars = (0 until item.availableSpots).map {
                Figma.AvatarHorizontalGroup.Model.Avatar.emptyAvatar()
            }

            // Enrolled users come first and empty slots after them. The label shows maxPlayers,
            // not the number of avatars, so for previewPricedCard it reads 5 over an empty group.
            Figma.AvatarHorizontalGroup.ShowAvatarGroup(
                avatars = (enrolledUserAvatars + emptyAvatars),
                avatarSize = 32.dp,
                label = item.maxPlayers
            )
            
            Text(
                text = item.duration,
                font = fontsLocal.current.detail.detailS,
                color = solidColorsLocal.current.content.content2
            )
        }

        LessonCardStatus(
            item = item.status,
            onClick = onClick
        )
    }



}

@Composable
fun LessonCardStatus(
    item: LessonCardStatusViewItem,
    onClick: () -> Unit
) {

    // The primary background sits behind the status so it sets off the footer's right end.
    Box(
        modifier = Modifier
            .applySolidColor(solidColorsLocal.current.background.background1)
    ) {

        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = space16, end = space16),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Only the open status gets a tappable button. Every other status falls through to the
            // icon-and-text rendering.
            when (item) {
                is LessonCardStatusViewItem.open -> {
                    OpenStatus(item = item, onClick = onClick)
                }
                else -> RegisteredStatus(item = item)
            }
        }
    }
}

@Composable
private fun RegisteredStatus(
    item: LessonCardStatusViewItem,
) {
    // Both the icon and its tint are optional. With no icon, the spacer is skipped too and only
    // the text shows. With an icon but no tint, the image keeps its own colours.
    statusIconRes(item)?.let { iconRes ->
        statusColor(item, solidColorsLocal.current)?.let { tint ->
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(tint)
            )
        } ?: run {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        Spacer(modifier = Modifier.width(space8))
    }

    Text(
        text = statusText(item),
        font = statusFontToken(item, fontsLocal.current),
        color = statusColorToken(item, solidColorsLocal.current)
    )
}

@Composable
private fun OpenStatus(
    item: LessonCardStatusViewItem,
    onClick: () -> Unit
) {
    // This uses the same onClick as the whole card, so the button and a tap anywhere on the card
    // do the same thing.
    GardatorButton(
        text = statusText(item),
        buttonStyle = ButtonStyle.EnergyPrimaryXS, 
        icon = null,
        onClick = { onClick() }
    )
}

@Composable
fun CoachInfo(coach: LessonCardCoachViewItem) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Figma.Avatar.avatar(
            state = Figma.Avatar.Model.State.fromModel(
                Figma.Avatar.Model.user(coach.fullName, coach.avatarUrl)
            ),
            avatarSize = 32.dp
        )

        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {

            Text(
                text = coach.fullName,
                font = fontsLocal.current.detail.detailS,
                maxLines = 1
            )

            Text(
                text = stringResource(R.string.lesson_card_coach_role),
                font = fontsLocal.current.detail.detailS,
                maxLines = 1,
                color = solidColorsLocal.current.content.content2
            )
        }
    }
}

@Composable
fun CoachPlaceholder() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 32dp circle matches the coach avatar size in CoachInfo, so the row keeps the same
        // height whether a coach is assigned or not.
        Box(
            modifier = Modifier.size(32.dp)
                .clip(CircleShape)
                .applySolidColor(solidColorsLocal.current.background.background3)
        )

        Text(
            text = stringResource(R.string.lesson_card_no_coach),
            font = fontsLocal.current.detail.detailS,
            maxLines = 1,
            color = solidColorsLocal.current.content.content2
        )
    }
}

/**
 * The club icon keeps its own colours and the location uses the default text colour. In
 * LessonSpecsSection both are tinted secondary.
 */
@Composable
fun AcademyClassSection(specs: LessonCardSpecs.AcademyClassSpecs) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space4),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GardatorColoredIcon(GardatorIcon.sportsclubsClub16)
        Text(
            text = specs.location,
            font = fontsLocal.current.body.bodyM,
            maxLines = 1
        )
    }
}

@Composable
fun LessonSpecsSection(specs: LessonCardSpecs.LessonSpecs) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space4),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GardatorColoredIcon(
                GardatorIcon.interfaceLocation16,
                color = solidColorsLocal.current.content.content2
            )

            Text(
                text = specs.location,
                font = fontsLocal.current.body.bodyM,
                maxLines = 1,
                color = solidColorsLocal.current.content.content2
            )
        }

        // Fixed spacers give 4dp between each icon and its text and 16dp between the level pair
        // and the gender pair.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            GardatorColoredIcon(
                GardatorIcon.interfaceLevel16,
                color = solidColorsLocal.current.content.content2
            )

            Spacer(modifier = Modifier.width(space4))

            Text(
                text = specs.level,
                font = fontsLocal.current.body.bodyM,
                maxLines = 1,
                color = solidColorsLocal.current.content.content2
            )

            Spacer(modifier = Modifier.width(space16))

            GardatorColoredIcon(
                genderIconSmall(specs.gender),
                color = solidColorsLocal.current.content.content2
            )

            Spacer(modifier = Modifier.width(space4))

            Text(
                text = stringResource(genderTextRes(specs.gender)),
                font = fontsLocal.current.body.bodyM,
                maxLines = 1,
                color = solidColorsLocal.current.content.content2
            )
        }
    }
}

/**
 * Sample card with an open status, lesson specs, no coach and a full set of avatar slots.
 */
val previewOpenCard = LessonCardViewItem(
    data = null,
    id = "1",
    date = "MAR. - 28Dic. - 17:00",
    title = "NIÑO 12-15 AÑOS COMPETICIÓN",
    sportName = "Pádel",
    classType = R.string.lesson_card_badge,
    badge = LessonCardBadge.padel,
    specs = LessonCardSpecs.LessonSpecs(
        place = "Club padel madrid",
        level = "1.5 - 3.5",
        gender = GenderSpecification.mix
    ),
    coach = null,
    playersText = "1/4",
    players = listOf(
        LessonListPlayerViewItem("1", "Alex", null, true, false),
        LessonListPlayerViewItem("2", "Sam", null, false, true)
    ),
    freePlaces = 3,
    maxPlayersItems = 5,
    status = LessonCardStatusViewItem.open(label = "2e", detail = null)
)

/**
 * Sample card with a registered status, so the footer takes the icon-and-text branch, and with an
 * academy class showing a coach.
 */
private val previewRegisteredCard = LessonCardViewItem(
    data = null,
    id = "2",
    date = "MAR. - 28Dic. - 17:00",
    title = "NIÑO 12-15 AÑOS COMPETICIÓN",
    sportName = "Pádel",
    classType = R.string.lesson_card_badge,
    badge = LessonCardBadge.padel,
    specs = LessonCardSpecs.AcademyClassSpecs(
        court = "Court1"
    ),
    coach = LessonCardCoachViewItem(
        id = "453",
        name = "Alex Moreno",
        imageUrl = null,
    ),
    playersText = "1/4",
    players = emptyList(),
    freePlaces = 4,
    maxPlayersItems = 5,
    status = LessonCardStatusViewItem.registered
)

/**
 * Sample card with no free spots and no enrolled users, so the avatar group receives an empty list
 * while the button shows a price.
 */
val previewPricedCard = LessonCardViewItem(
    data = null,
    id = "2",
    date = "MAR. - 28Dic. - 17:00",
    title = "NIÑO 12-15 AÑOS COMPETICIÓN",
    sportName = "Pádel",
    classType = R.string.lesson_card_badge,
    badge = LessonCardBadge.padel,
    specs = LessonCardSpecs.AcademyClassSpecs(
        court = "Court1"
    ),
    coach = LessonCardCoachViewItem(
        id = "34232",
        name = "Alex Moreno",
        imageUrl = null,
    ),
    playersText = "1/4",
    players = emptyList(),
    freePlaces = 0,
    maxPlayersItems = 5,
    status = LessonCardStatusViewItem.open(label = "8 €", detail = null)
)
