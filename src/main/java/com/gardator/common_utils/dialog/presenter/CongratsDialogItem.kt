/*
 * Holds the texts, an optional icon and an optional button title for a congratulations dialog.
 */
package com.gardator.common_utils.dialog.presenter

data class CongratsDialogItem(
    val icon: Int?,
    val title: String,
    val subtitle: String,
    val content: String,
    val buttonTitle: String?
)
