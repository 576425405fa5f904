/*
 * Pairs a button title with an optional handler, which may be null.
 */
package com.gardator.mozart.managers.navigation.intent

class DialogAction(
    val title: String,
    val handler: (() -> Unit)?
)
