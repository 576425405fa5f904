/*
 * Groups the three color tokens a checkable option uses for its checked, unchecked and disabled
 * states.
 */
package com.synedor.compose.components.checkbox

import com.synedor.foundation.tokens.SolidColorToken

data class CheckableOptionColors(
    val checkedColor: SolidColorToken,
    val uncheckedColor: SolidColorToken,
    val disabledColor: SolidColorToken,
)
