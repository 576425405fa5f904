/*
 * Shows a text string as a warning-type GardatorAlert by hosting Compose content inside a classic
 * RecyclerView cell. Each setItem call replaces the composition with one for the new text.
 */
package com.gardator.modules.match.view.cell

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.gardator.modules.match.databinding.MatchConfigureWarningCellBinding
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.components.recyclerview.cells.RecyclerViewCell

class MatchConfigureWarningCell(view: View) : RecyclerViewCell<String>(view) {

    private val composeView: ComposeView? by lazy {
        binding?.composeView
    }

    private val binding: MatchConfigureWarningCellBinding? by lazy {
        MatchConfigureWarningCellBinding.bind(view)
    }

    override fun setItem(item: String) {
        composeView?.apply {
            // The composition is disposed only when the lifecycle of the view tree is destroyed,
            // so detaching the cell while scrolling keeps it alive for reuse.
            this.setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            this.setContent {
                GardatorAlert(
                    text = item,
                    type = GardatorAlertType.warning,
                )
            }
        }
    }
}
