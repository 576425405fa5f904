/*
 * Maps each text field size to two theme text styles, one for entered text and one for the
 * placeholder, so callers pick both styles together by choosing a size.
 */
package com.synedor.compose.components

import com.synedor.compose.theme.gardator
import androidx.compose.ui.text.TextStyle
import com.synedor.compose.theme.Gardator

public enum class GardatorTextFieldSize(
    public val defaultStyle: TextStyle,
    public val placeholderStyle: TextStyle,
) {
    Header(
        defaultStyle = TextStyle.gardator.headerSRegular,
        placeholderStyle = TextStyle.gardator.headerSRegular70,
    ),
    Medium(
        defaultStyle = TextStyle.gardator.bodyM,
        placeholderStyle = TextStyle.gardator.bodyM70,
    ),
}
