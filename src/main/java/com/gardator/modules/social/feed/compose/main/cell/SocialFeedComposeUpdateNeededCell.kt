/*
 * Shows a padded alert with text from the module's w0 string resource. The caller's modifier is
 * applied first and the padding after it, so the padding sits inside whatever size or placement
 * the caller sets.
 */
package com.gardator.modules.social.feed.compose.main.cell

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.modules.social.R
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.theme.space16

@Composable
fun UpdateNeededCell(modifier: Modifier = Modifier) {
    GardatorAlert(
        modifier = modifier.padding(space16),
        text = stringResource(id = R.string.w0)
    )
}
