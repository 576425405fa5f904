/*
 * Builds four Compose rows for a profile edit screen: a date field that opens the platform date
 * picker and flags the chosen date, a generic info row with an optional error hint and action
 * link, a masked password row, and a gender row. All four use the same row layout: a rounded,
 * padded, clickable background with a weighted text column and a trailing icon. Each row shows a
 * single label when there is no value, and a small label above the value when there is one. Clicks
 * and selections go out through callbacks, and only DateField keeps state of its own, the error
 * flag.
 */
package com.gardator.modules.profile.menu.editProfile

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gardator.foundation.extension.isInPast
import com.gardator.modules.profile.R
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.extensions.formatDateWithSeparator
import com.synedor.foundation.toTextStyle
import java.util.Calendar
import java.util.Date

@Composable
fun DateField(modifier: Modifier = Modifier, date: Date?, onDateSelected: (Date) -> Unit, onValidationUpdated: ((Boolean) -> Unit)? = null) {
    var errorShown by remember { mutableStateOf(date?.isInPast() ?: false) }
    val hintTextStyle = fontsLocal.current.body.bodyS.toTextStyle(color = solidColorsLocal.current.semantic.danger)

    val mContext = LocalContext.current
    // A fresh Calendar at the current time is made on each composition, so with a null date the
    // picker opens on today.
    val mCalendar = Calendar.getInstance()
    // A date that is not in the past is flagged as an error
    date?.let {
        mCalendar.time = it
        errorShown = it.isInPast().not()
    }

    // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects: a date in March
    // gives mMonth 2.
    val mYear = mCalendar[Calendar.YEAR]

    val mMonth = mCalendar[Calendar.MONTH]

    val mDay = mCalendar[Calendar.DAY_OF_MONTH]

    // The dialog is rebuilt on every composition, and the click handler shows the most recent one.
    // Its callback writes into the same mCalendar, so hour, minute and second stay as they were on
    // that calendar.
    val mDatePickerDialog = DatePickerDialog(
        mContext,
        { _: DatePicker, mYear: Int, mMonth: Int, mDayOfMonth: Int ->
            mCalendar[mYear, mMonth] = mDayOfMonth
            // The indexed set on the line above calls Calendar.set(year, month, day). Picking
            // 2000, 0, 15 therefore gives 15 January 2000, with the time of day kept.
            val chosenDateAux = mCalendar.time
            // The caller gets the date before validation runs, so it is told about a selection
            // even when that date will be flagged.
            onDateSelected(chosenDateAux)
            errorShown = chosenDateAux.isInPast().not()
            // Validity is the inverse of the error flag. Picking yesterday makes isInPast true,
            // sets errorShown to false and reports true.
            onValidationUpdated?.invoke(errorShown.not())
        }, mYear, mMonth, mDay
    )
    // The caller's modifier comes first in the chain. Because clickable follows padding, the touch
    // target covers the padded content area.
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .size(width = 64.dp, height = 64.dp)
                .height(IntrinsicSize.Max)
                .background(
                    color = solidColorsLocal.current.background.background1.color,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(
                    vertical = space12,
                    horizontal = space16
                )
                .clickable { mDatePickerDialog.show() }
        ),
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically

    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.Start

        ) {

            // If date is null, or the formatter returns an empty string, only the single large
            // label is drawn.
            val formattedDate = date?.formatDateWithSeparator(separatorChar = "/") ?: ""
            if (formattedDate.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.Y1),
                    style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1)
                )
            } else {

                // While the flag is set, the small label above the date turns the danger color, in
                // addition to the message under the row.
                val hintColor = if (errorShown) {
                    solidColorsLocal.current.semantic.danger
                } else {
                    solidColorsLocal.current.content.content2
                }
                Text(
                    text = stringResource(id = R.string.Y1),
                    style = fontsLocal.current.detail.detailS.toTextStyle(color = hintColor)
                )

                // The date is formatted again here instead of reusing formattedDate, which gives
                // the same text.
                Text(
                    text = date?.formatDateWithSeparator(separatorChar = "/") ?: "",
                    style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1)
                )
            }
        }
        GardatorColoredIcon(
            icon = GardatorIcon.interfaceCalendar24
        )
    }
    // The message is emitted after the Row with no wrapper of its own, so it lands in whatever
    // layout the caller placed DateField in.
    if (errorShown) {
        Text(
            modifier = Modifier.padding(start = space16),
            text = stringResource(
                id = R.string.X1
            ),
            style = hintTextStyle
        )
    }

}

@Composable
fun InfoRow(modifier: Modifier = Modifier, value: String? = null, hint: String? = null, onRowClick: (() -> Unit)?, onValueClick: (() -> Unit)?) {
    val hintTextStyle = fontsLocal.current.body.bodyS.toTextStyle(color = solidColorsLocal.current.semantic.danger)

    // The caller's modifier is applied to the inner Row, not to this outer Column.
    Column(
        modifier = Modifier.padding(horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .size(width = 64.dp, height = 64.dp)
                    .height(IntrinsicSize.Max)
                    .background(
                        color = solidColorsLocal.current.background.background1.color,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(
                        vertical = space12,
                        horizontal = space16
                    )
                    .clickable { (onRowClick?.invoke()) }
            ),
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically

        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.Start

            ) {

                // The two-line layout is used when either the value or the hint is non-empty. With
                // only a hint, the second line is an empty Text.
                if (value.isNullOrEmpty().not() || hint.isNullOrEmpty().not()) {
                    // The test is for null, not for empty, so an empty hint alongside a value
                    // still turns the label the danger color: value "x" with hint "" gives danger,
                    // and value "x" with hint null gives content2.
                    val hintColor = if (hint != null) {
                        solidColorsLocal.current.semantic.danger
                    } else {
                        solidColorsLocal.current.content.content2
                    }
                    Text(
                        text = stringResource(id = R.string.t0),
                        style = fontsLocal.current.detail.detailS.toTextStyle(color = hintColor)
                    )

                    Text(
                        text = value ?: "",
                        style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1)
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.t0),
                        style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content2)
                    )
                }
            }
            GardatorColoredIcon(
                icon = GardatorIcon.interfaceNavigation24
            )
        }
        // The start padding here adds to the hint's own start padding, so the hint sits two
        // space16 steps in from the edge.
        Column(
            modifier = Modifier.padding(
                start = space16,
                end = space16
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Any non-null hint is drawn, even an empty one, which adds only the top padding.
            hint?.let {
                Text(
                    modifier = Modifier.padding(top = space4, start = space16),
                    text = it,
                    style = hintTextStyle
                )
            }
            // The action link appears only when there is a value. Its clickable comes after
            // padding, so only the text area reacts to taps.
            if (value.isNullOrEmpty().not()) {
                Text(
                    modifier = Modifier
                        .padding(top = space4, start = space8)
                        .clickable { onValueClick?.invoke() },
                    text = stringResource(id = R.string.V),
                    style = fontsLocal.current.bodyLink.bodyLinkM.toTextStyle(color = solidColorsLocal.current.semantic.danger)
                )
            }
        }
    }
}

@Composable
fun PasswordField(modifier: Modifier = Modifier, onEditClick: (() -> Unit)?) {
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .size(width = 64.dp, height = 64.dp)
                .height(IntrinsicSize.Max)
                .background(
                    color = solidColorsLocal.current.background.background1.color,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(
                    vertical = space12,
                    horizontal = space16
                )
                .clickable { (onEditClick?.invoke()) }
        ),
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically

    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(id = R.string.m2),
                style = fontsLocal.current.detail.detailS.toTextStyle(color = solidColorsLocal.current.content.content2)
            )

            // The mask is a constant run of ten identical characters, and the 5sp letter spacing
            // spreads them out.
            Text(
                text = "\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF",
                style = fontsLocal.current.body.bodyS.toTextStyle(color = solidColorsLocal.current.content.content1)
                    .copy(letterSpacing = (5).sp),
            )
        }
        // This is the only icon in the file tinted with the danger color. The others use
        // GardatorColoredIcon's default.
        GardatorColoredIcon(
            icon = GardatorIcon.actionsEdit24,
            color = solidColorsLocal.current.semantic.danger

        )
    }
}

@Composable
fun GenderField(modifier: Modifier = Modifier, gender: String, onClick: (() -> Unit)? = null) {
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .size(width = 64.dp, height = 64.dp)
                .height(IntrinsicSize.Max)
                .background(
                    color = solidColorsLocal.current.background.background1.color,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(
                    vertical = space12,
                    horizontal = space16
                )
                .clickable { onClick?.invoke() }
        ),
        horizontalArrangement = Arrangement.spacedBy(space8),
        verticalAlignment = Alignment.CenterVertically

    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.Start

        ) {
            // With no gender, the label is drawn in the larger body style. Otherwise it shrinks to
            // the detail style above the value.
            if (gender.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.h2),
                    style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1)
                )
            } else {
                Text(
                    text = stringResource(id = R.string.h2),
                    style = fontsLocal.current.detail.detailS.toTextStyle(color = solidColorsLocal.current.content.content2)
                )

                Text(
                    text = gender,
                    style = fontsLocal.current.body.bodyM.toTextStyle(color = solidColorsLocal.current.content.content1)
                )
            }
        }
        GardatorColoredIcon(
            icon = GardatorIcon.navigationChevronDown24
        )
    }
}
