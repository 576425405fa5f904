package com.synedor.components.tooltip

import android.content.Context
import android.content.SharedPreferences

/**
 * Helper class which manages the feature tooltips
 */
class FeatureTooltipManager(private val context: Context) : IFeatureTooltipManager {

    //region Private variables

    private val preferences: SharedPreferences =
        context.getSharedPreferences("MySportsPreferences", Context.MODE_PRIVATE)

    private val maxAutoShows = 1

    //endregion

    //region Public methods

    /**
     * Helper function which checks if the tooltip should auto show
     * */
    override fun shouldAutoShow(tooltip: IFeatureTooltip): Boolean {
        // Counts are stored per tooltip name and start at 0 when absent; tooltips sharing a name
        // share one count.
        val timesShown = preferences.getInt(tooltip.tooltipName, 0)
        val shouldShow = tooltip.autoShow && timesShown < maxAutoShows

        // A true result is recorded at once, so each name auto-shows only once.
        if (shouldShow) {
            preferences
                .edit()
                .putInt(tooltip.tooltipName, timesShown + 1)
                .apply()
        }
        return shouldShow
    }

    //endregion
}
