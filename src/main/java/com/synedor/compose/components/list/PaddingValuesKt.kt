@file:JvmName("PaddingValuesKt")

package com.synedor.compose.components.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

// Copies these paddings, replacing only the sides that are given.
fun PaddingValues.with(
    top: Dp? = null,
    start: Dp? = null,
    bottom: Dp? = null,
    end: Dp? = null,
): PaddingValues = PaddingValues(
    start = start ?: calculateStartPadding(LayoutDirection.Ltr),
    top = top ?: calculateTopPadding(),
    end = end ?: calculateEndPadding(LayoutDirection.Ltr),
    bottom = bottom ?: calculateBottomPadding(),
)
