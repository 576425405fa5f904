/*
 * Binds a weather cell's state views and three parallel lists of forecast widgets from its root
 * view at construction, and unbind later nulls every bound field and the stored target, so it
 * works once. Each list is built in the same first-to-fifth slot order, so one index refers to the
 * same forecast slot across the images, temperature labels and time labels.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class TenantDetailWeatherCell_ViewBinding implements Unbinder {
  private TenantDetailWeatherCell target;

  public TenantDetailWeatherCell_ViewBinding(TenantDetailWeatherCell target, View source) {
    this.target = target;

    // The empty, loading and forecast content views are looked up separately by id, and each must
    // exist or construction throws.
    target.emptyView = Utils.findRequiredView(source, R.id.tenant_detail_weather_empty_view, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, R.id.tenant_detail_weather_loading_view, "field 'loadingView'");
    target.forecastContentView = Utils.findRequiredView(source, R.id.tenant_detail_weather_forecast_content_view, "field 'forecastContentView'");
    target.cardView = Utils.findRequiredView(source, R.id.tenant_detail_weather_cell_content_view, "field 'cardView'");
    // Each of the five lookups is required and throws when the view is missing or is not an
    // ImageView, so the null filtering never drops an entry. The list always holds five items,
    // with index 0 being the first forecast image.
    target.forecastImages = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_first_forecast_image, "field 'forecastImages'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_second_forecast_image, "field 'forecastImages'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_third_forecast_image, "field 'forecastImages'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_fourth_forecast_image, "field 'forecastImages'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_fifth_forecast_image, "field 'forecastImages'", ImageView.class));
    target.forecastTempLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_first_forecast_temp_label, "field 'forecastTempLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_second_forecast_temp_label, "field 'forecastTempLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_third_forecast_temp_label, "field 'forecastTempLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_fourth_forecast_temp_label, "field 'forecastTempLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_fifth_forecast_temp_label, "field 'forecastTempLabels'", TextView.class));
    // Time labels follow the same five-slot order as the images and temperature labels, so code
    // that indexes these lists in one loop pairs them correctly.
    target.forecastTimeLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_first_forecast_time_label, "field 'forecastTimeLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_second_forecast_time_label, "field 'forecastTimeLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_third_forecast_time_label, "field 'forecastTimeLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_fourth_forecast_time_label, "field 'forecastTimeLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tenant_detail_weather_fifth_forecast_time_label, "field 'forecastTimeLabels'", TextView.class));
  }

  @Override
  public void unbind() {
    TenantDetailWeatherCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields makes any later unbind call hit the
    // check above and throw.
    this.target = null;

    target.emptyView = null;
    target.loadingView = null;
    target.forecastContentView = null;
    target.cardView = null;
    // Nulling the three lists drops the references to all fifteen forecast widgets at once.
    target.forecastImages = null;
    target.forecastTempLabels = null;
    target.forecastTimeLabels = null;
  }
}
