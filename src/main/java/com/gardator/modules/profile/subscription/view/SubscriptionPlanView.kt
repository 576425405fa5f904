/*
 * Draws a subscription summary card with three label-and-value rows for plan type, start date and
 * next charge, separated by 1dp dividers, inside a rounded, bordered column with side margins.
 * SubscriptionPlanCard takes the labels from string resources and passes the three value strings
 * through unchanged, so any date or plan formatting must happen before the call.
 */
package com.gardator.modules.profile.subscription.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.R
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16

/**
 * One row of the card: the label in body font and content1 color with the value below it, both
 * filling the card width inside 16 padding on every side.
 */
@Composable
private fun SubscriptionInfoRow(title: String, description: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(space16)
    ) {
        Text(
            text = title,
            font = fontsLocal.current.body.bodyM,
            color = solidColorsLocal.current.content.content1
        )
        // A fixed 2dp gap keeps the label and its value grouped within the row's padding.
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = description,
            font = fontsLocal.current.body.bodyM
        )
    }
}

@Composable
fun SubscriptionPlanCard(
    typeOfPlan: String,
    planStartDate: String,
    planNextCharge: String
) {
    Box(
        modifier = Modifier
            .padding(start = space16, end = space16),
        contentAlignment = Alignment.TopStart
    ) {
        // Clip comes before background so the fill follows the rounded corners, and the border
        // reuses the same 12 radius so the outline matches the clipped edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(space12))
                .background(color = Color.Gardator.background1)
                .border(
                    border = BorderStroke(1.dp, Color.Gardator.border2),
                    shape = RoundedCornerShape(space12)
                )
        ) {
            SubscriptionInfoRow(stringResource(id = R.string.subscription_plan_type), typeOfPlan)
            // Dividers sit only between rows, so three rows give two lines and none at the card's
            // top or bottom edge.
            Divider(Modifier.height(1.dp), color = Color.Gardator.border2)
            SubscriptionInfoRow(stringResource(id = R.string.subscription_plan_start_date), planStartDate)
            Divider(Modifier.height(1.dp), color = Color.Gardator.border2)
            SubscriptionInfoRow(stringResource(id = R.string.subscription_plan_next_charge), planNextCharge)
        }
    }
}
