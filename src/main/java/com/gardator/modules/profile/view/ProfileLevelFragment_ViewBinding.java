/*
 * Wires a ProfileLevelFragment to its inflated layout. The constructor looks up each required view
 * under the source view, stores it in the fragment's fields, and attaches debounced click
 * listeners that forward taps to fragment methods such as showConfidence, startLevelling and
 * showHistory. Clickable views are also kept in this object's own fields so unbind can find them
 * again. unbind must run at most once after construction; it clears the fragment's view fields and
 * detaches every listener added here.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.gardator.R;

public final class ProfileLevelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It stays non-null from construction until unbind, which uses null to
   * mark the binding as already cleared.
   */
  private ProfileLevelFragment target;

  /**
   * Each clickable view is held here only so unbind can remove its listener. Each is found once in
   * the constructor and set to null in unbind.
   */
  private View view7f0909c5;

  private View view7f0909ce;

  private View view7f0909d3;

  private View view7f0909ca;

  private View view7f0909d4;

  /**
   * Each lookup searches the hierarchy under source and throws IllegalStateException, quoting the
   * description string, if the id is absent. A layout missing any of these ids therefore fails at
   * bind time rather than later with a null field. Typed lookups also fail if the view found is of
   * another class.
   */
  public ProfileLevelFragment_ViewBinding(final ProfileLevelFragment target, View source) {
    this.target = target;

    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.profile_level_title, "field 'titleLabel'", TextView.class);
    target.loadedView = Utils.findRequiredView(source, R.id.profile_level_loaded_view, "field 'loadedView'");
    target.emptyView = Utils.findRequiredView(source, R.id.profile_level_empty_view, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, R.id.profile_level_loading_view, "field 'loadingView'");
    target.chartContainerView = Utils.findRequiredViewAsType(source, R.id.profile_level_chart_container, "field 'chartContainerView'", ViewGroup.class);
    target.chartView = Utils.findRequiredViewAsType(source, R.id.profile_level_chart, "field 'chartView'", LineChart.class);
    // One lookup serves two uses: the accuracyContainerView field, after a checked cast to
    // ViewGroup, and the click target for showConfidence. The description names both uses.
    view7f0909c5 = Utils.findRequiredView(source, R.id.profile_level_accuracy_container, "field 'accuracyContainerView' and method 'showConfidence'");
    target.accuracyContainerView = Utils.castView(view7f0909c5, R.id.profile_level_accuracy_container, "field 'accuracyContainerView'", ViewGroup.class);
    // After one click the library ignores further clicks until the main thread runs its queued
    // re-enable, so a fast double tap calls showConfidence once. The listener captures the final
    // constructor parameter, not the field.
    view7f0909c5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showConfidence();
      }
    });
    target.levelValueLabel = Utils.findRequiredViewAsType(source, R.id.profile_level_value_label, "field 'levelValueLabel'", TextView.class);
    target.levelDiffLabel = Utils.findRequiredViewAsType(source, R.id.profile_level_diff_label, "field 'levelDiffLabel'", TextView.class);
    target.levelDiffIcon = Utils.findRequiredViewAsType(source, R.id.profile_level_diff_icon, "field 'levelDiffIcon'", ImageView.class);
    target.historyAmountLabel = Utils.findRequiredViewAsType(source, R.id.profile_level_history_amount_label, "field 'historyAmountLabel'", TextView.class);
    target.accuracyLabel = Utils.findRequiredViewAsType(source, R.id.profile_level_accuracy_label, "field 'accuracyLabel'", TextView.class);
    target.accuracyMarker = Utils.findRequiredView(source, R.id.profile_level_accuracy_marker, "field 'accuracyMarker'");
    // This view is stored as a plain View, so no cast is needed, and the same instance also
    // triggers startLevelling.
    view7f0909ce = Utils.findRequiredView(source, R.id.profile_level_empty_action_container, "field 'emptyActionContainerView' and method 'startLevelling'");
    target.emptyActionContainerView = view7f0909ce;
    view7f0909ce.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLevelling();
      }
    });
    // The fragment has no field for this view or the next two, so only this binding holds them.
    view7f0909d3 = Utils.findRequiredView(source, R.id.profile_level_history_container, "method 'showHistory'");
    view7f0909d3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory();
      }
    });
    view7f0909ca = Utils.findRequiredView(source, R.id.profile_level_chart_button, "method 'showChartDetail'");
    view7f0909ca.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChartDetail();
      }
    });
    view7f0909d4 = Utils.findRequiredView(source, R.id.profile_level_info_image_view, "method 'showInfo'");
    view7f0909d4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before the field is cleared, so the rest of the method can
    // still null the fragment's views. A second call finds null and throws instead of touching
    // stale state.
    ProfileLevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.loadedView = null;
    target.emptyView = null;
    target.loadingView = null;
    target.chartContainerView = null;
    target.chartView = null;
    target.accuracyContainerView = null;
    target.levelValueLabel = null;
    target.levelDiffLabel = null;
    target.levelDiffIcon = null;
    target.historyAmountLabel = null;
    target.accuracyLabel = null;
    target.accuracyMarker = null;
    target.emptyActionContainerView = null;

    // Removing each listener drops its closure's reference to the fragment. Clearing this.target
    // alone would not release it, because the listeners capture the constructor's target
    // parameter.
    view7f0909c5.setOnClickListener(null);
    view7f0909c5 = null;
    view7f0909ce.setOnClickListener(null);
    view7f0909ce = null;
    view7f0909d3.setOnClickListener(null);
    view7f0909d3 = null;
    view7f0909ca.setOnClickListener(null);
    view7f0909ca = null;
    view7f0909d4.setOnClickListener(null);
    view7f0909d4 = null;
  }
}
