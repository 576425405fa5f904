package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.lessonlist.CourseCardViewItem
import com.gardator.modules.academy.model.lessonlist.GenderSpecification
import com.gardator.modules.academy.model.lessonlist.LessonCardCoachViewItem
import com.gardator.modules.academy.model.lessonlist.LessonCardStatusViewItem
import com.synedor.compose.components.GardatorCardView
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.stroke1
import com.synedor.figma.Figma
import com.synedor.figma.avatar.AvatarGroupRow
import com.synedor.figma.avatar.fromModel
import com.synedor.figma.avatar.userAvatar
import com.synedor.figma.listItem.ListItemView
import com.synedor.figma.listItem.withIcon
import com.synedor.figma.listItem.withText

// Sample course items covering each card status.
val openCourseItem = CourseCardViewItem(
    courseId = "1",
    date = "WED. 13 AUG - THU. 31 DEC | 12 weeks",
    name = "Course name",
    specs =
        CourseCardViewItem.CourseCardSpecs(
            numberOfClasses = "62 classes",
            daysSummary = "L-M-X",
            gender = GenderSpecification.mix,
            level = "2 - 3.5",
        ),
    coaches =
        CourseCardViewItem.CourseCardCoaches(
            coachesPictures =
            listOf(
                LessonCardCoachViewItem(
                    id = "64435",
                    name = "Alex b",
                    null,
                ),
                LessonCardCoachViewItem(
                    id = "64435",
                    name = "Sam b",
                    null,
                ),
                LessonCardCoachViewItem(
                    id = "64435",
                    name = "Sam c",
                    null,
                ),
                LessonCardCoachViewItem(
                    id = "64435",
                    name = "Sam d",
                    null,
                ),
            ),
            coachesNames = "Alex y sams",
        ),
    location =
        CourseCardViewItem.CourseLocation(
            title = "Very long long name Club de tenis long",
            location = "22km - Madrid",
        ),
    status = LessonCardStatusViewItem.open(label = "4$", detail = "One-time"),
    null,
)

val registeredCourseItem = CourseCardViewItem(
    courseId = "2",
    date = "WED. 13 AUG - THU. 31 DEC | 12 weeks",
    name = "Course name",
    specs =
        CourseCardViewItem.CourseCardSpecs(
            numberOfClasses = "62 classes",
            daysSummary = "L-M-X",
            gender = GenderSpecification.mix,
            level = "2 - 3.5",
        ),
    coaches =
        CourseCardViewItem.CourseCardCoaches(
            coachesPictures =
            listOf(
                LessonCardCoachViewItem(
                    id = "64435",
                    name = "Alex b",
                    null,
                ),
                LessonCardCoachViewItem(
                    id = "64435",
                    name = "Sam b",
                    null,
                ),
            ),
            coachesNames = "Alex y sams",
        ),
    location =
        CourseCardViewItem.CourseLocation(
            title = "Club de tenis",
            location = "22km - Madrid",
        ),
    status = LessonCardStatusViewItem.registered,
    null,
)

private val canceledCourseItem = CourseCardViewItem(
    courseId = "3",
    date = "WED. 13 AUG - THU. 31 DEC | 12 weeks",
    name = "Course canceled",
    specs =
        CourseCardViewItem.CourseCardSpecs(
            numberOfClasses = "62 classes",
            daysSummary = "L-M-X",
            gender = GenderSpecification.mix,
            level = "2 - 3.5",
        ),
    coaches =
        CourseCardViewItem.CourseCardCoaches(
            coachesPictures =
            listOf(
                LessonCardCoachViewItem(
                    id = "64435",
                    name = "Alex b",
                    null,
                ),
                LessonCardCoachViewItem(
                    id = "64435",
                    name = "Sam b",
                    null,
                ),
            ),
            coachesNames = "Alex y sams",
        ),
    location =
        CourseCardViewItem.CourseLocation(
            title = "Club de tenis",
            location = "22km - Madrid",
        ),
    status = LessonCardStatusViewItem.canceled,
    null,
)

/**
 * coaches is null here, unlike the other samples, to show a card without a coaches row.
 */
private val bookedCourseItem = CourseCardViewItem(
    courseId = "3",
    date = "WED. 13 AUG - THU. 31 DEC | 12 weeks",
    name = "Course booked",
    specs =
        CourseCardViewItem.CourseCardSpecs(
            numberOfClasses = "62 classes",
            daysSummary = "L-M-X",
            gender = GenderSpecification.mix,
            level = "2 - 3.5",
        ),
    coaches =
        null,
    location =
        CourseCardViewItem.CourseLocation(
            title = "Club de tenis",
            location = "22km - Madrid",
        ),
    status = LessonCardStatusViewItem.registered,
    null,
)

/**
 * The caller's modifier is applied to the inner Column, not to GardatorCardView, so sizing or
 * padding passed in lands inside the card. Children stack in a fixed order: title, specs, divider,
 * then coaches and location.
 */
@Composable
fun CourseCard(
    modifier: Modifier = Modifier,
    item: CourseCardViewItem,
    action: () -> Unit,
) {
    // The whole card is one click target that runs action; inner elements set no click handlers of
    // their own.
    GardatorCardView(
        action = action,
    ) {
        Column(
            modifier =
                modifier
                    .padding(space12)
                    .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(space12),
            horizontalAlignment = Alignment.Start,
        ) {
            CourseTitle(item)
            CourseSpecs(item.courseSpecs)
            // Uses the same subtle border colour as the spec chips, so the divider and chip
            // outlines match.
            Divider(color = solidColorsLocal.current.border.border1)
            CourseCardContent(item)
        }
    }
}

@Composable
private fun CourseCardContentLayout(item: CourseCardViewItem) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start,
    ) {
        // When coaches is null the coaches row is left out entirely and the location row moves up;
        // bookedCourseItem exercises this path.
        item.coaches?.let { coaches ->
            CourseCoachesLayout(coaches)
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the location item all width left after the status, so the status
            // keeps its natural width and a long club name is cut to one line instead of pushing
            // the status off the card.
            Figma.ListItem.ListItemView(
                Modifier.weight(1f),
                Figma.ListItem.Model.Artwork.withIcon(GardatorIcon.brandGardator24),
                Figma.ListItem.Model.Content.withText(item.location.name, item.location.description, maxLines = 1),
            )
            // End padding keeps the status text from touching the card edge, since the outer
            // Column pads only by space12.
            CourseStatusLayout(modifier = Modifier.padding(end = space8), status = item.status)
        }
    }
}

@Composable
private fun CourseCoachesLayout(coaches: CourseCardViewItem.CourseCardCoaches) {
    // The vertical space4 adds to the Column's space8 gap above and below the coaches row.
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = space4)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space8),
        ) {
            // Only up to maxVisible avatars are requested, within a 56.dp visible width;
            // openCourseItem has four coaches, so it exercises a list longer than that cap.
            Figma.AvatarHorizontalGroup.AvatarGroupRow(
                users = coaches.coaches.map { user ->
                    Figma.AvatarHorizontalGroup.Model.Avatar.fromModel(
                        Figma.AvatarHorizontalGroup.Model.userAvatar(user.id, user.fullName),
                    )
                },
                visibleWidth = 56.dp,
                maxVisible = 3,
            )
            // weight(1f) lets the label column take whatever width the avatar group leaves, and
            // maxLines = 1 keeps both labels to a single line.
            Column(
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = stringResource(R.string.course_card_coaches),
                    font = fontsLocal.current.body.bodyM,
                    solidColorToken = solidColorsLocal.current.content.content1,
                    maxLines = 1,
                )
                // overflowText is displayed as supplied; it is not derived from the coach list or
                // from how many avatars are hidden.
                Text(text = coaches.overflowText, font = fontsLocal.current.body.bodyM, maxLines = 1)
            }
        }
    }
}

@Composable
private fun CourseSpecsLayout(specs: CourseCardViewItem.CourseCardSpecs) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both chips carry weight(1f), so each row splits its width evenly between two chips
        // whatever their text length.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(space8)) {
            IconLabelLayout(
                modifier = Modifier.weight(1f),
                icon = GardatorIcon.sportsclubsClasses24,
                text = specs.classesQuantity,
            )
            IconLabelLayout(
                modifier = Modifier.weight(1f),
                icon = GardatorIcon.interfaceCalendar24,
                text = specs.classesDay,
            )
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(space8)) {
            // Icon and label both come from classGender, so a new GenderSpecification value needs
            // a matching icon and string resource.
            IconLabelLayout(
                modifier = Modifier.weight(1f),
                icon = specs.classGender.genderIconSmall(),
                text = stringResource(specs.classGender.genderTextRes()),
            )
            IconLabelLayout(
                modifier = Modifier.weight(1f),
                icon = GardatorIcon.interfaceLevel24,
                text = specs.classesLevel,
            )
        }
    }
}

@Composable
private fun IconLabelLayout(
    modifier: Modifier = Modifier,
    icon: GardatorIcon,
    text: String,
) {
    // border comes before padding, so space8 of padding sits inside the rounded outline rather
    // than around it.
    Box(
        modifier =
            modifier
                .border(
                    width = stroke1,
                    color = solidColorsLocal.current.border.border1,
                    shape = RoundedCornerShape(space12),
                )
                .padding(space8),
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space8),
        ) {
            GardatorColoredIcon(icon = icon)
            Text(text = text, font = fontsLocal.current.body.bodyM, solidColorToken = solidColorsLocal.current.content.content1)
        }
    }
}

@Composable
private fun CourseStatusLayout(modifier: Modifier = Modifier, status: LessonCardStatusViewItem) {
    // The open status shows the payment type in large text, with the price underneath only when it
    // is non-null. Registered and canceled share one right-aligned row. Any other status draws
    // nothing.
    when (status) {
        is LessonCardStatusViewItem.open -> {
            Column(modifier = modifier, horizontalAlignment = Alignment.End) {
                Text(
                    text = status.paymentType,
                    font = fontsLocal.current.header.headerL,
                    solidColorToken = solidColorsLocal.current.semantic.accent,
                    maxLines = 1,
                )
                status.price?.let { text ->
                    Text(
                        text = text,
                        font = fontsLocal.current.body.bodyM,
                        solidColorToken = solidColorsLocal.current.semantic.accent,
                        maxLines = 1,
                    )
                }
            }
        }

        is LessonCardStatusViewItem.registered,
        is LessonCardStatusViewItem.canceled,
        -> Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space8, Alignment.End),
        ) {
            // The badge is optional; with no image resource only the status text is shown, still
            // aligned to the end.
            status.badgeImageRes()?.let { resId ->
                Image(painter = painterResource(resId), contentDescription = null, modifier = Modifier.size(24.dp))
            }
            Text(text = status.statusText(), font = fontsLocal.current.body.bodyM, maxLines = 1)
        }

        else -> {
        }
    }
}

@Composable
private fun CourseTitleLayout(item: CourseCardViewItem) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(space8),
        horizontalAlignment = Alignment.Start,
    ) {
        // Title and date are each limited to one line so every card keeps the same header height.
        Text(
            text = item.courseTittle,
            font = fontsLocal.current.body.bodyM,
            solidColorToken = solidColorsLocal.current.content.content1,
            maxLines = 1,
        )
        Text(
            text = item.date,
            font = fontsLocal.current.header.headerS,
            maxLines = 1,
        )
    }
}

/**
 * These public entry points only delegate to the private layouts, so the sections can be placed
 * separately from CourseCard.
 */
@Composable
fun CourseCardContent(item: CourseCardViewItem) {
    CourseCardContentLayout(item)
}

@Composable
fun CourseSpecs(specs: CourseCardViewItem.CourseCardSpecs) {
    CourseSpecsLayout(specs)
}

@Composable
fun CourseTitle(item: CourseCardViewItem) {
    CourseTitleLayout(item = item)
}
