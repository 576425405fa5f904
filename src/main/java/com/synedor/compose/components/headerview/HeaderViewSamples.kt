/*
 * Supplies ready-made composable lambdas for header view samples, grouped under CollapsibleView;
 * some draw nothing, others show a round add button or a snackbar.
 */
package com.synedor.compose.components.headerview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.components.alerts.GardatorSnackBarView
import com.synedor.compose.components.button.GardatorRoundButton
import com.synedor.compose.icons.GardatorIcon

object HeaderViewSamples {
    object CollapsibleView {

        // region HeaderViewSamples helpers

        val placeholderContent: @Composable () -> Unit = { }

        val innerContent: @Composable () -> Unit = { }

        /**
         * Accepts a Modifier but ignores it and draws nothing.
         */
        val modifiedContent: @Composable (Modifier) -> Unit = { }

        /**
         * The button's onClick is empty, so tapping it has no effect.
         */
        val addButtonContent: @Composable () -> Unit = {
            GardatorRoundButton(
                icon = GardatorIcon.navigationAdd24,
                onClick = {},
            )
        }

        /**
         * Passes the given Modifier straight to the snackbar so the caller controls its placement.
         */
        val snackBarExampleContent: @Composable (Modifier) -> Unit = {
            GardatorSnackBarView(
                modifier = it,
                text = "Snackbar example",
            )
        }

        // endregion
    }
}
