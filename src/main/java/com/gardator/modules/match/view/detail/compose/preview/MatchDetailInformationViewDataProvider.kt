/*
 * Supplies Compose previews of the match information section in two states: not initialized, then
 * initialized with a fixed item list and cancellation policy. Both are built once as properties
 * and handed to the tooling through values.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.common_utils.model.CancellationPolicy
import com.gardator.common_utils.model.CancellationPolicyItem
import com.gardator.modules.match.view.detail.compose.MatchDetailInformationItem
import com.gardator.modules.match.view.detail.compose.MatchDetailInformationItemType
import com.gardator.modules.match.view.detail.viewState.MatchDetailInformationStatus

class MatchDetailInformationViewDataProvider : PreviewParameterProvider<MatchDetailInformationStatus> {
    /**
     * One item for each of six information types. Each pairs a type with its display text, so a
     * single preview shows every row kind together.
     */
    private val informationItems = listOf(
        MatchDetailInformationItem(MatchDetailInformationItemType.registrationClosingDate, "Registration Closing Date"),
        MatchDetailInformationItem(MatchDetailInformationItemType.resourceName, "Resource Name"),
        MatchDetailInformationItem(MatchDetailInformationItemType.resourceProperties,"Resource Properties"),
        MatchDetailInformationItem(MatchDetailInformationItemType.extrasCard,"Extras Card"),
        MatchDetailInformationItem(MatchDetailInformationItemType.accessCode,"Access Code"),
        MatchDetailInformationItem(MatchDetailInformationItemType.paymentMethods,"Payment Methods"),
    )

    /**
     * Sample policy with a title, a subtitle and two timed entries. The "#" tokens in the subtitle
     * and titles are stored exactly as written here.
     */
    private val cancellationPolicyItem = CancellationPolicyItem(
        title = "Cancellation Policy",
        subtitle = "Until #hr before the match",
        policies = listOf(
            CancellationPolicy(
                title = "Before #day  #hrs",
                detail = "Contact the club directly."
            ),
            CancellationPolicy(
                title = "After #day  #hrs",
                detail = "text"
            )
        )
    )

    private val notInitializedStatus = MatchDetailInformationStatus.notInitialized
    /**
     * The initialized factory takes the item list first and the policy second.
     */
    private val initializedStatus = MatchDetailInformationStatus.initialized(informationItems,cancellationPolicyItem)

    override val values: Sequence<MatchDetailInformationStatus> =
        sequenceOf(
            notInitializedStatus,
            initializedStatus,
        )
}
