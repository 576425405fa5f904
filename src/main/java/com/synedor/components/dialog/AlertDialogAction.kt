/*
 * Pairs a button title with an optional click handler for setActions.
 */
package com.synedor.components.dialog

data class AlertDialogAction(val title: String, val handler: (() -> Unit)?)
