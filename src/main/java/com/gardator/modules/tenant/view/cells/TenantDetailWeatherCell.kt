/*
 * Renders a weather card in a recycler list from a TenantDetailWeatherState. It shows a loading
 * view while loading, an empty view when loaded with no forecasts, or up to five forecast slots
 * otherwise. ButterKnife injects the view fields before onViewBound runs, and that method applies
 * the card shadow. Each setItem call first hides all three state views and then reveals the one
 * that matches the state, so a recycled cell keeps nothing from its previous item.
 * configureForecast fills the slots by index across three parallel view lists.
 */
package com.gardator.modules.tenant.view.cells

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.BindViews

import com.gardator.R
import com.gardator.modules.tenant.model.TenantDetailWeatherForecastItem
import com.gardator.modules.tenant.model.TenantDetailWeatherState
import com.synedor.components.recyclerview.cells.RecyclerViewCell
import com.synedor.extensions.hide
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage
import com.synedor.extensions.show
import com.synedor.utils.ShadowStyle
import com.synedor.utils.setGardatorShadow

class TenantDetailWeatherCell(val view: View) : RecyclerViewCell<TenantDetailWeatherState>(view) {

    //region Fields
    @BindView(R.id.tenant_detail_weather_cell_content_view) lateinit var cardView: View
    @BindView(R.id.tenant_detail_weather_loading_view) lateinit var loadingView: View
    @BindView(R.id.tenant_detail_weather_empty_view) lateinit var emptyView: View
    @BindView(R.id.tenant_detail_weather_forecast_content_view) lateinit var forecastContentView: View
    /**
     * The three lists are parallel: index i in each refers to the same slot, in the order the ids
     * are listed, first to fifth.
     */
    @BindViews(R.id.tenant_detail_weather_first_forecast_image,
            R.id.tenant_detail_weather_second_forecast_image,
            R.id.tenant_detail_weather_third_forecast_image,
            R.id.tenant_detail_weather_fourth_forecast_image,
            R.id.tenant_detail_weather_fifth_forecast_image)
    lateinit var forecastImages: List<@JvmSuppressWildcards ImageView>
    @BindViews(R.id.tenant_detail_weather_first_forecast_temp_label,
            R.id.tenant_detail_weather_second_forecast_temp_label,
            R.id.tenant_detail_weather_third_forecast_temp_label,
            R.id.tenant_detail_weather_fourth_forecast_temp_label,
            R.id.tenant_detail_weather_fifth_forecast_temp_label)
    lateinit var forecastTempLabels: List<@JvmSuppressWildcards TextView>
    @BindViews(R.id.tenant_detail_weather_first_forecast_time_label,
            R.id.tenant_detail_weather_second_forecast_time_label,
            R.id.tenant_detail_weather_third_forecast_time_label,
            R.id.tenant_detail_weather_fourth_forecast_time_label,
            R.id.tenant_detail_weather_fifth_forecast_time_label)
    lateinit var forecastTimeLabels: List<@JvmSuppressWildcards TextView>
    //endregion

    //region Initializers
    override fun onViewBound() {
        super.onViewBound()
        cardView.setGardatorShadow(ShadowStyle.card)
    }
    //endregion

    //region Configurable
    override fun setItem(item: TenantDetailWeatherState) {
        // Resetting before the branch matters because cells are reused, and a view shown for an
        // earlier item would otherwise stay visible.
        loadingView.setHidden(true)
        emptyView.setHidden(true)
        forecastContentView.hide(false)

        when (item) {
            is TenantDetailWeatherState.loading -> loadingView.setHidden(false)
            is TenantDetailWeatherState.loaded -> {
                // A loaded state with zero forecasts shows the empty view instead of five blank
                // slots.
                if (item.forecasts.isEmpty()) {
                    emptyView.setHidden(false)
                } else {
                    forecastContentView.show(false)
                    configureForecast(item.forecasts)
                }
            }
        }
    }
    //endregion

    // Fills the five forecast slots; slots without an item are cleared
    fun configureForecast(items: List<TenantDetailWeatherForecastItem>) {
        // The slot count is fixed at five, so items past the fifth are ignored. With three items,
        // slots four and five get a null image and null text, which clears them.
        repeat(5) {
            val item = items.getOrNull(it)
            // getOrNull skips a slot rather than throwing when a bound list holds fewer than five
            // views.
            forecastImages.getOrNull(it)?.setImage(item?.image)
            forecastTempLabels.getOrNull(it)?.text = item?.temperature
            forecastTimeLabels.getOrNull(it)?.text = item?.time
        }

        forecastContentView.requestLayout()
    }
}
