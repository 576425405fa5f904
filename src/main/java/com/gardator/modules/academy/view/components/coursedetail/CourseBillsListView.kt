/*
 * Renders a course bills screen from LiveData view state: a title and subtitle, a card with one
 * list row per bill, and an optional full-width call-to-action button. Each row pairs a status
 * badge with either a tappable pay button or a plain amount label, depending on whether
 * isPendingInInteractiveList accepts the bill. User taps become CourseBillsListAction values
 * passed to the dispatcher, and the composable keeps no state beyond observing the LiveData.
 * Paying a bill finishes the hosting Activity before the action is dispatched.
 */
package com.gardator.modules.academy.view.components.coursedetail

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListAction
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState.CourseBillViewItem
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState.Status
import com.gardator.modules.academy.model.coursebillslist.isPendingInInteractiveList
import com.synedor.compose.components.GardatorBadgeStyle
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.listItem.createBadgeEnder
import com.synedor.figma.listItem.createButtonEnder
import com.synedor.figma.listItem.createCompoundEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.createLabelEnder
import com.synedor.figma.listItem.noneEnder
import com.synedor.figma.listItem.showListItem
import com.synedor.foundation.toTextStyle
import com.synedor.utils.getString

/**
 * Entry composable for the screen; it recomposes on each LiveData emission and forwards every user
 * action to the dispatcher.
 */
@Composable
fun CourseBillsListView(
    data: LiveData<CourseBillsListViewState>,
    dispatcher: (CourseBillsListAction) -> Unit
) {

    // observeAsState can yield null before the LiveData has a value, and in that case nothing at
    // all is drawn.
    data.observeAsState().value?.also { viewState ->
        Column(
            verticalArrangement = Arrangement.spacedBy(space16),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(bottom = space16)
        ) {
            // Header block: the 28dp top padding is applied in addition to the horizontal padding,
            // so the title sits lower than the card spacing alone would place it.
            Column(
                verticalArrangement = Arrangement.spacedBy(space8),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = space16)
                    .padding(top = 28.dp)
            ) {
                // title and subtitle in the view state are string resource ids, resolved here at
                // composition time.
                Text(
                    text = stringResource(id = viewState.title),
                    style = fontsLocal.current.header.headerL.toTextStyle(
                        color = solidColorsLocal.current.content.content1
                    ),
                )
                Text(
                    text = stringResource(id = viewState.subtitle),
                    style = fontsLocal.current.body.bodyM.toTextStyle(
                        color = solidColorsLocal.current.content.content1
                    ),
                )
            }
            card(modifier = Modifier.padding(horizontal = space16)) {
                LazyColumn {
                    // Each bill gets its own row followed by a divider, including after the last
                    // row.
                    items(viewState.bills) { bill ->
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Only bills that isPendingInInteractiveList accepts get a pay button
                            // showing their amount; every other bill shows the same amount as a
                            // non-interactive label.
                            val ender = if (viewState.isPendingInInteractiveList(bill)) {
                                createPayBillEnder(bill, dispatcher)
                            } else {
                                createCourseBillEnder(bill)
                            }
                            // The compound ender places the status badge before the amount or pay
                            // button. A pending bill therefore shows no badge, because
                            // createStatusEnder returns noneEnder for it, and only its button
                            // appears.
                            Figma.ListItem.showListItem(
                                content = createCourseBillContent(bill),
                                ender = Figma.ListItem.Model.Ender.createCompoundEnder(
                                    createStatusEnder(bill.status),
                                    ender,
                                ),
                            )
                            Divider(
                                color = solidColorsLocal.current.border.border1
                                    .color
                            )
                        }
                    }
                }
            }

            // The call-to-action block appears only when ctaViewItem is non-null. Its tap sends
            // billIdToBePaid from the view state rather than the id of any row in the list.
            viewState.ctaViewItem?.also { ctaViewItem ->
                Box(
                    modifier = Modifier
                        .background(solidColorsLocal.current.semantic.highlightLight.color)
                        .fillMaxWidth()
                        .padding(space16),
                    contentAlignment = Alignment.Center
                ) {
                    GardatorButton(
                        text = getString(res = ctaViewItem.ctaTextResId),
                        style = ButtonStyle.NavyPrimary,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            dispatcher(
                                CourseBillsListAction.tapEnrollRecurringCourse(
                                    billId = ctaViewItem.billIdToBePaid
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Builds the pay button for one bill; tapping it closes the current Activity and then asks the
 * dispatcher to pay that bill by id.
 */
@Composable
private fun createPayBillEnder(
    courseBill: CourseBillViewItem,
    dispatcher: (CourseBillsListAction) -> Unit
): Figma.ListItem.Model.Ender {
    // The context is read during composition because the click lambda cannot read composition
    // locals. The as? cast gives null when the context is not an Activity, and then finish is
    // skipped while the action is still dispatched.
    val activity = (LocalContext.current as? Activity)
    return Figma.ListItem.Model.Ender.createButtonEnder(
        text = courseBill.amount,
        style = ButtonStyle.EnergyPrimaryXS,
        action = {
            activity?.finish()
            dispatcher(
                CourseBillsListAction.payBill(
                    courseBill.id
                )
            )
        },
    )
}

@Composable
private fun createCourseBillContent(
    courseBill: CourseBillViewItem
): Figma.ListItem.Model.Content {
    // Only pending bills get a warning-coloured detail line; paid, upcoming and none bills show
    // the name alone.
    return when (courseBill.status) {
        Status.pending ->
            Figma.ListItem.Model.Content.createLabelDetailContent(
                labelText = courseBill.name,
                detailText = stringResource(id = R.string.course_bills_pending),
                detailColorToken = solidColorsLocal.current.semantic.warning
            )

        else -> Figma.ListItem.Model.Content.createLabelDetailContent(
            labelText = courseBill.name,
            detailText = null
        )
    }
}

/**
 * Maps a bill status to the badge shown before the amount.
 */
@Composable
private fun createStatusEnder(status: Status): Figma.ListItem.Model.Ender {
    // Only paid bills show a badge
    val badgeTextRes = when (status) {
        Status.pending, Status.upcoming, Status.none -> null
        Status.paid -> R.string.course_bills_paid
    }
    // uppercase() with no locale argument is locale-invariant, so the badge text is upper-cased
    // the same way on every device language.
    return badgeTextRes?.let {
        Figma.ListItem.Model.Ender.createBadgeEnder(
            text = stringResource(it).uppercase(),
            style = GardatorBadgeStyle.success,
        )
    } ?: Figma.ListItem.Model.Ender.noneEnder()
}

/**
 * Non-interactive ender showing the bill amount in the secondary content colour; the third
 * argument is passed positionally as null.
 */
@Composable
private fun createCourseBillEnder(
    courseBill: CourseBillViewItem
): Figma.ListItem.Model.Ender {
    return Figma.ListItem.Model.Ender.createLabelEnder(
        text = courseBill.amount,
        color = solidColorsLocal.current.content.content2,
        null,
    )
}
