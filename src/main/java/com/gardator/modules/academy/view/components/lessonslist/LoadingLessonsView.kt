/*
 * Shows an indeterminate spinner at the top centre of a full-size column, using the same fill, top
 * arrangement and centring as the lessons message view.
 */
package com.gardator.modules.academy.view.components.lessonslist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun LoadingLessonsView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without a progress value the indicator spins until this composable leaves the
        // composition.
        CircularProgressIndicator()
    }
}
