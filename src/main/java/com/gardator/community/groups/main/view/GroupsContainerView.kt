/*
 * Builds a full-screen step layout for the groups flow: a navigation icon, a one-line header, an
 * optional progress bar, a scrollable slot for caller content, and a bottom action button. An
 * outer Box stacks the button bar over the column and pins it to the bottom. The scrolling column
 * keeps 80 dp of bottom padding, the same as the bar's height, so its last items stay above the
 * bar. The bar is composed only while the keyboard reads as closed, so it is hidden during typing.
 */
package com.gardator.community.groups.main.view

import com.synedor.compose.theme.Gardator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.progressbar.ProgressBar
import com.synedor.compose.extensions.KeyboardState
import com.synedor.compose.extensions.rememberKeyboardState
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.touchTarget44

/**
 * The count and total parameters drive both the navigation icon choice and whether the progress
 * bar is shown; with both left null, neither feature appears.
 */
@Composable
@Suppress("LongParameterList")
fun GroupsContainerView(
    modifier: Modifier = Modifier,
    header: String,
    buttonText: String,
    enabled: Boolean = true,
    count: Int? = null,
    total: Int? = null,
    onButtonClick: () -> Unit = {},
    onNavigationClick: () -> Unit = {},
    horizontalPadding: Dp = space16,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(space12),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            IconButton(
                onClick = { onNavigationClick() },
                modifier = Modifier.then(
                    Modifier
                        .size(touchTarget44)
                        .padding(start = space4)
                )
            ) {
                // The first-step icon is picked for any non-null count up to 1, so count 0 or 1
                // gets it, while count 2 or a null count falls back to the default icon.
                val icon =
                    if (count != null && count <= 1) R.drawable.ic_nav_first_step else R.drawable.ic_nav_default
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null
                )
            }
            com.synedor.compose.components.text.Text(
                text = header,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = space16),
                font = fontsLocal.current.header.headerM,
                maxLines = 1,
            )
            // The progress bar needs both values; with count 2 and total 5 it receives progress 2f
            // against max 5f, and if either is null the row is skipped entirely.
            if (count != null && total != null) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = space16)
                ) {
                    ProgressBar(
                        progress = count.toFloat(),
                        max = total.toFloat()
                    )
                }
            }
            // The bottom padding comes before verticalScroll, so the scroll viewport itself stops
            // 80 dp above the bottom instead of sliding content under the button bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = 80.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(space12),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }
        // The keyboard state is read through a delegated property, so any change to it recomposes
        // this block and adds or removes the bar.
        val keyboardState by rememberKeyboardState()
        if (keyboardState == KeyboardState.CLOSED) {
            // This Box is placed after the Column in the outer Box, so it draws on top, and its
            // background stops content from showing through behind the button.
            Box(
                modifier = Modifier
                    .background(Color.Gardator.background1)
                    .height(80.dp)
                    .fillMaxWidth()
                    .padding(space16)
                    .align(Alignment.BottomCenter)
            ) {
                GardatorButton(
                    modifier = Modifier.fillMaxSize(),
                    text = buttonText,
                    style = ButtonStyle.NavyPrimary,
                    enabled = enabled,
                    onClick = { onButtonClick() }
                )
            }
        }
    }
}
