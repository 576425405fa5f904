package com.synedor.components.dialog

/**
 * Indicates how to present the AlertDialog's buttons within the dialog.
 */
enum class AlertDialogButtonsLayoutStyle {
    /**
     * Displays the buttons on a single horizontal line.
     */
    Standard,

    /**
     * Stacks one button per line vertically.
     */
    Stacked
}
