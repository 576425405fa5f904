/*
 * Two composables: one hosts the child view registered under the contact selector key inside a
 * box, and the other fills the screen with a vertically centred label.
 */
package com.gardator.community.groups.create.view

import com.synedor.compose.theme.Gardator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.gardator.mozart.architecture.mvi.hostChildView

@Composable
fun BoxScope.LoadingContent() {
    // Only callable inside a BoxScope; the hosted child view decides what is actually shown.
    hostChildView("groupCreateContactSelector")
}

@Composable
fun ContactSelectorScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Gardator.background1),
        verticalArrangement = Arrangement.Center
    ) {
        Text(text = "Contact Selector screen")
    }
}
