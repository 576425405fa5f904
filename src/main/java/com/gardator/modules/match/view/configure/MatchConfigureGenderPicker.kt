package com.gardator.modules.match.view.configure

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.components.GardatorRadioButtonView

/**
 * MatchGenderPicker is a compose view which allows the user to choose a gender.
 * It takes the List<MatchGenderType>, the selected MatchGenderType and the onSelected event handler.
 * MatchGenderPicker will trigger the onSelected event whenever an option is clicked.
 * The view will populate as many gender options as the availableGenders parameter tells.
 *
 * When the user:
 * - Clicks on the button -> It will trigger it's enclosing composable onSelected event
 */
@Composable
fun MatchGenderPicker(
    availableGenders: List<MatchGenderType>,
    selected: MatchGenderType,
    enabled: Boolean = false,
    onSelected: (MatchGenderType) -> Unit,
) {
    Column(modifier = Modifier) {
        for (matchGenderType in availableGenders) {
            // The all option is never clickable, even when enabled is true. Because enabled
            // defaults to false, every option is disabled unless the caller passes true.
            val enabledRadioButton = enabled && matchGenderType != MatchGenderType.all

            GardatorRadioButtonView(
                title = matchGenderType.shortLabel,
                subtitle = matchGenderType.label,
                selected = matchGenderType == selected,
                disabled = !enabledRadioButton,
                onClick = { onSelected(matchGenderType) },
            )
        }
    }
}
