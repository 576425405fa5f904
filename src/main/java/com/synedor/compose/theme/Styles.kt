/*
 * Chooses the app-wide toggle, progress indicator and text field styles from the preset objects.
 */
package com.synedor.compose.theme

object Styles {
    val toggleStyle: ToggleStyle = ToggleStyles.accentStyle
    val progressIndicatorStyle: ProgressIndicatorStyle = ProgressIndicatorStyles.accentStyle
    val textFieldStyle: TextFieldStyle = TextFieldStyles.defaultStyle
}
