/*
 * Renders a single-line search field that owns its query text and reports each change to the
 * caller through callback. The query sits in remembered state: typing stores the new text and then
 * passes it on, so callback always receives the value the field now shows. The leading icon shares
 * a FocusRequester with the inner BasicTextField, so tapping it moves focus into the field. The
 * optional trailing icon appears only while the query has non-blank text, and tapping it empties
 * the query and reports the empty string. The placeholder is drawn only while the query is empty.
 */
package com.synedor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.foundation.composedTextStyle
import com.synedor.foundation.toTextStyle

@Composable
fun GardatorTextField(
    placeHolder: String,
    leadingIcon: GardatorIcon,
    trailingIcon: GardatorIcon? = null,
    textStyle: TextStyle = fontsLocal.current.body.bodyM.composedTextStyle(),
    placeholderStyle: TextStyle = fontsLocal.current.body.bodyM.toTextStyle(
        solidColorsLocal.current.content.content2
    ),
    horizontalPadding: Dp = space16,
    callback: (String) -> Unit
) {
    // The query is held here rather than passed in, so the caller can read it only through
    // callback and cannot set or clear it from outside; remember keeps it across recompositions.
    var searchQuery by remember { mutableStateOf("") }
    // The same requester must be attached to the BasicTextField below, or the leading icon's
    // requestFocus has no target.
    val focusRequester = remember { FocusRequester() }
    // Paired with indication = null on the icon click, this gives taps no visual ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier = Modifier.padding(horizontal = horizontalPadding)) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(Color.Gardator.background2)
                .padding(space8)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GardatorColoredIcon(
                leadingIcon,
                modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) {
                    focusRequester.requestFocus()
                },
                color = solidColorsLocal.current.content.content2
            )
            // weight(1f) gives the text area all the width left after the icons and the space8
            // gaps.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                BasicTextField(
                    value = searchQuery,
                    onValueChange = {
                        searchQuery = it
                        callback(searchQuery)
                    },
                    modifier = Modifier.focusRequester(focusRequester),
                    textStyle = textStyle,
                    singleLine = true,
                    cursorBrush = SolidColor(Color.Gardator.highlight),
                    decorationBox = {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Placeholder is only shown while nothing has been typed
                            if (searchQuery.isEmpty()) {
                                Text(
                                    text = placeHolder,
                                    style = placeholderStyle,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                            // it() draws the inner editable field, and decorationBox has to call
                            // it exactly once; the placeholder sits beside it in the Row only
                            // while nothing is typed.
                            it()
                        }
                    },
                )
            }
            // isNotBlank differs from the placeholder's isEmpty check: a query of "  " hides the
            // placeholder but still shows no trailing icon.
            if (searchQuery.isNotBlank() && trailingIcon != null) {
                GardatorColoredIcon(
                    trailingIcon,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Clearing resets the state and reports "", so the caller sees the same
                        // result as deleting the text by hand.
                        searchQuery = ""
                        callback(searchQuery)
                    },
                    color = solidColorsLocal.current.content.content2
                )
            }
        }
    }
}
