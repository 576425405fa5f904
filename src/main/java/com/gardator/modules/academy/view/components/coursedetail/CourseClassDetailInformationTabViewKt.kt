/*
 * Builds the information tab of a course class detail screen as a vertical stack of sections, all
 * fed from one CourseClassInformationTabViewItem. The sections are spaced 24 apart, with 24 of
 * vertical padding around the stack. Taps in child views become CourseDetailAction values passed
 * to dispatch; this composable keeps no state of its own. The payment alert, waiver and
 * cancellation policy appear only when their flag or value is set. The days and courts views hide
 * themselves when their lists are empty. The order of the calls sets the top-to-bottom order on
 * screen.
 */
package com.gardator.modules.academy.view.components.coursedetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.common_utils.views.ActivityPlayersCard
import com.gardator.modules.academy.R
import com.gardator.modules.academy.model.coursedetail.CourseClassInformationTabViewItem
import com.gardator.modules.academy.model.coursedetail.CourseDetailAction
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.card.GardatorLocationCard
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24

@Composable
fun CourseClassDetailInformationTabView(
    modifier: Modifier = Modifier,
    information: CourseClassInformationTabViewItem,
    dispatch: (CourseDetailAction) -> Unit
) {
    // The caller's modifier applies only to this outer Column. Most children get a fresh Modifier
    // with 16 of horizontal padding. The coaches view and the players card get no modifier here,
    // so any horizontal inset they have is their own.
    Column(
        modifier = modifier.padding(vertical = space24),
        verticalArrangement = Arrangement.spacedBy(space24),
        horizontalAlignment = Alignment.Start,
    ) {
        // The error-type alert shows only while warningPaymentAlertVisible is true. Otherwise it
        // takes no slot in the spaced stack.
        if (information.warningPaymentAlertVisible) {
            GardatorAlert(
                modifier = Modifier.padding(horizontal = space16),
                title = stringResource(id = R.string.payment_warning_alert_title),
                text = stringResource(id = R.string.payment_warning_alert_message),
                type = GardatorAlertType.error
            )
        }

        CourseClassInfo(
            modifier = Modifier.padding(horizontal = space16),
            courseInfo = information.info,
            chips = information.chips,
            courseName = information.title,
            subtitle = information.notes,
            showBillsButton = information.showBillsButton,
            dispatch = dispatch
        )

        // Each restriction is turned into a title-to-text pair before it is passed on. For
        // example, an item with title "Age" and text "12+" becomes the pair ("Age", "12+").
        CourseClassRestrictions(
            modifier = Modifier.padding(horizontal = space16),
            restrictions = information.restrictions
                .map { it.title to it.text },
        )

        CourseClassDaysView(
            modifier = Modifier.padding(horizontal = space16),
            days = information.days,
        )

        CourseClassCourtsView(
            modifier = Modifier.padding(horizontal = space16),
            courts = information.courts,
        )

        // Each coach tap gives an id, which is wrapped in tapCoachDetail so the handler knows
        // which coach was chosen.
        CourseClassCoachesView(
            coaches = information.coaches,
            itemClick = { id -> dispatch(CourseDetailAction.tapCoachDetail(id = id)) }
        )

        // The card has two separate tap targets. The main action sends tapTenantDetail, and the
        // directions action sends tapOpenMaps.
        GardatorLocationCard(
            modifier = Modifier.padding(horizontal = space16),
            imageUrl = information.tenant.image,
            title = information.tenant.name,
            address = information.tenant.address,
            mainActionLabel = stringResource(id = R.string.location_card_placeholder),
            mainAction = { dispatch(CourseDetailAction.tapTenantDetail) },
            directionsAction = { dispatch(CourseDetailAction.tapOpenMaps) },
        )

        ActivityPlayersCard(
            item = information.confirmedPlayers,
            onActionClick = { dispatch(CourseDetailAction.tapViewAllPlayers) },
        )

        // The waiver is nullable. When it is null, the whole section is skipped.
        information.waiver?.let { waiver ->
            CourseClassWaiverView(
                modifier = Modifier.padding(horizontal = space16),
                waiver = waiver,
            )
        }

        // The cancellation policy is also skipped when null. When present, it receives dispatch so
        // it can send its own actions.
        information.cancellationPolicy?.let {
                cancellationPolicyUi ->
            CancellationPolicyView(
                modifier = Modifier.padding(horizontal = space16),
                policy = cancellationPolicyUi,
                dispatch = dispatch
            )
        }

        // This view always appears last and takes nothing from information.
        CourseClassTryOutInfoView(modifier = Modifier.padding(horizontal = space16))
    }
}
