/*
 * Shows one circular progress indicator centred in a column that fills the available width and
 * height. Its colour comes from the theme's progress indicator style, and the composable takes no
 * parameters and keeps no state.
 */
package com.gardator.modules.notification.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.Styles

@Composable
fun LoadingNotificationsView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = Styles.progressIndicatorStyle.progressColor
        )
    }
}
