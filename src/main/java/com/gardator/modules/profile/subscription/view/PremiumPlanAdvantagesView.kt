/*
 * Lays out one advantage entry: an icon beside a column holding a title and, under it, a
 * description in a secondary colour. The caller passes strings that are already resolved, and the
 * premium screen calls this once per entry in its advantages list.
 */
package com.gardator.modules.profile.subscription.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32

/**
 * The Row centres the icon vertically against the two text lines and adds space32 below, which
 * spaces consecutive rows apart.
 */
@Composable
fun advantageRow(
    icon: Int,
    title: String,
    description: String
) =
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = space16, end = space16, bottom = space32),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // icon must be a drawable resource id, because painterResource loads it by id.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "Advantage Icon",
        )

        // The start padding separates the text column from the icon.
        Column(
            modifier = Modifier
                .padding(start = space16)
        ) {
            Text(text = title, font = fontsLocal.current.body.bodyM)
            Text(
                text = description,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content2
            )
        }
    }
