/*
 * Supplies Compose previews of the match detail header with eleven MatchDetailHeaderInfoItem
 * samples. All but one describe the same padel match and differ only in price, premium flag and
 * warning. The warning texts come from module string resources through getString or
 * getFormattedString. These calls are property initializers, so they run once when the provider is
 * constructed, and resource lookup must work at that point. The values sequence, not declaration
 * order, sets the order of the previews.
 */
package com.gardator.modules.match.view.detail.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.gardator.modules.match.model.MatchWarningItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailHeaderInfoItem
import com.synedor.R
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import com.gardator.modules.match.R as MatchR

class MatchDetailHeaderInfoPreviewDataProvider : PreviewParameterProvider<MatchDetailHeaderInfoItem> {
    /**
     * Shared sport icon for every padel sample; only the tennis sample uses another drawable.
     */
    private val padelIcon = R.drawable.c4
    /**
     * The two alert types used for the warnings; samples that pass no type leave it to the default
     * of MatchWarningItem.
     */
    private val infoType = GardatorAlertType.info
    private val errorType = GardatorAlertType.error
    /**
     * Marked as a premium match and given no warningInfo, so it shows the header without a
     * warning.
     */
    private val padelMatchWithPrice = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        isPremiumMatch = true,
    )

    /**
     * Error-type warning whose message is read from a module string resource at construction.
     */
    private val padelMatchWithErrorWarning = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(type = errorType, message = getString(MatchR.string.D4)),
    )

    private val padelMatchWithInfoWarning = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(type = infoType, message = getString(MatchR.string.o5)),
    )

    private val padelMatchInfoWarningAlt = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(type = infoType, message = getString(MatchR.string.m5)),
    )

    /**
     * Uses a lower price than the other samples, 2.98 instead of 5.79. Its warning message is
     * built with getFormattedString, with "1" as the format argument, and gives no alert type.
     */
    private val padelMatchLowPrice = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "2.98 $",
        warningInfo = MatchWarningItem(message = getFormattedString(MatchR.string.n5, "1")),
    )
    /**
     * Like the low-price sample, it formats its message with "1" as the argument and leaves the
     * type at its default, but it keeps the usual price.
     */
    private val padelMatchSingleWarning = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(message = getFormattedString(MatchR.string.k5, "1")),
    )
    private val padelMatchErrorWarningAlt = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(type = errorType,message = getString(MatchR.string.y4)),
    )
    private val padelMatchErrorWarningOther = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(type = errorType,message = getString(MatchR.string.x4)),
    )
    /**
     * Despite the name, this sample still carries a warning with the default type; only the string
     * resource differs from the plain-warning sample.
     */
    private val padelMatchNoWarning = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(message = getString(MatchR.string.C4)),
    )

    private val padelMatchPlainWarning = MatchDetailHeaderInfoItem(
        typeOfSport = "PADEL MATCH",
        typeOfSportIcon = padelIcon,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(message = getString(MatchR.string.E4)),
    )
    /**
     * Only sample with another sport label and icon, so the header can be checked with a second
     * sport.
     */
    private val tennisMatchWithInfoWarning = MatchDetailHeaderInfoItem(
        typeOfSport = "TENNIS MATCH",
        typeOfSportIcon = R.drawable.L4,
        date = "Monday 23 May 16:00 - 16:15",
        matchGender = "All",
        matchLevel = "All",
        price = "5.79 $",
        warningInfo = MatchWarningItem(type = infoType, message = getString(MatchR.string.l5)),
    )
    /**
     * Preview order differs from declaration order. For example, the alternate info warning and
     * the tennis sample come second and third, right after the premium sample.
     */
    override val values: Sequence<MatchDetailHeaderInfoItem> =
        sequenceOf(
            padelMatchWithPrice,
            padelMatchInfoWarningAlt,
            tennisMatchWithInfoWarning,
            padelMatchWithErrorWarning,
            padelMatchWithInfoWarning,
            padelMatchLowPrice,
            padelMatchSingleWarning,
            padelMatchErrorWarningAlt,
            padelMatchErrorWarningOther,
            padelMatchNoWarning,
            padelMatchPlainWarning
        )
}
