/*
 * Turns a MatchCompetitionType into a titled radio option. Competitive gets the E5 title and the
 * D5 subtitle, and every other type gets H5 and G5. The selection, disabled flag and click
 * callback go straight through to GardatorRadioButtonView.
 */
package com.gardator.modules.match.view.configure.bookingTypeConfigure

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.modules.match.model.MatchCompetitionType
import com.synedor.compose.components.GardatorRadioButtonView

@Composable
fun MatchBookingTypeCompetitionModeView(
    modifier: Modifier = Modifier,
    isDisabled: Boolean,
    isSelected: Boolean,
    competitionType: MatchCompetitionType,
    cornerRadius: Float,
    onSelect: () -> Unit,
) {
    // Only competitive is tested, so friendly, or any type added later, falls into the second pair
    // of strings.
    val isCompetitive = competitionType == MatchCompetitionType.competitive
    val title = if (isCompetitive) {
        stringResource(com.gardator.modules.match.R.string.E5)
    } else {
        stringResource(com.gardator.modules.match.R.string.H5)
    }
    val subtitle = if (isCompetitive) {
        stringResource(com.gardator.modules.match.R.string.D5)
    } else {
        stringResource(com.gardator.modules.match.R.string.G5)
    }

    GardatorRadioButtonView(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        selected = isSelected,
        disabled = isDisabled,
        onClick = onSelect
    )
}
