/*
 * Looks up the filter screen's views in a source view hierarchy, stores them in the fragment's
 * fields, and routes one switch toggle and five button clicks to fragment methods. The constructor
 * does all lookups and wiring at once and fails fast if a required id is missing or has the wrong
 * type. The private view fields keep each view that got a listener so that unbind can detach it.
 * unbind may run once; afterwards the fragment's bound fields are null.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.slider.GardatorSlider;

/**
 * Holds the fragment only between construction and unbind; a null target means the binding was
 * already released.
 */
public final class MatchFilterFragment_ViewBinding implements Unbinder {
  private MatchFilterFragment target;

  /**
   * Kept only so unbind can clear the listener set on the filtered switch; each view field below
   * does the same for one clickable view.
   */
  private View view7f09005c;

  private View view7f090067;

  private View view7f09004e;

  private View view7f090066;

  private View view7f09005b;

  private View view7f090053;

  /**
   * Every lookup runs against source, so all these ids must already be inflated there; one missing
   * or mistyped view throws and leaves the earlier fields assigned.
   */
  public MatchFilterFragment_ViewBinding(final MatchFilterFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.activity_filter_header_view, "field 'headerView'", ViewGroup.class);
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.activity_filter_sport_image_view, "field 'sportIcon'", ImageView.class);
    target.sportName = Utils.findRequiredViewAsType(source, R.id.activity_filter_sport_text_view, "field 'sportName'", TextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.activity_filter_location_text_view, "field 'locationName'", TextView.class);
    // Fetched as a plain View so the same reference can be cast into the typed field and also kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.activity_filter_match_user_filtered_switch, "field 'showMatchUserFilteredSwitch' and method 'switchMatchUserFiltered'");
    target.showMatchUserFilteredSwitch = Utils.castView(view, R.id.activity_filter_match_user_filtered_switch, "field 'showMatchUserFilteredSwitch'", Switch.class);
    view7f09005c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked value is dropped, so the fragment only learns that a change happened;
        // Android also fires this when the state is changed from code.
        target.switchMatchUserFiltered();
      }
    });
    target.distanceLabel = Utils.findRequiredViewAsType(source, R.id.match_filter_distance_text_view, "field 'distanceLabel'", TextView.class);
    target.distanceSlider = Utils.findRequiredViewAsType(source, R.id.match_filter_distance_slider_view, "field 'distanceSlider'", GardatorSlider.class);
    target.distanceHideView = Utils.findRequiredView(source, R.id.match_filter_distance_hide_view, "field 'distanceHideView'");
    target.resourceFiltersContainer = Utils.findRequiredViewAsType(source, R.id.match_filter_resource_filter_container, "field 'resourceFiltersContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.activity_filter_time_add, "field 'addTimeFilterButton' and method 'addTimePreference'");
    target.addTimeFilterButton = Utils.castView(view, R.id.activity_filter_time_add, "field 'addTimeFilterButton'", ImageButton.class);
    view7f090067 = view;
    // The debouncing listener drops clicks that arrive before the previous one is dispatched, so a
    // fast double tap adds one time preference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTimePreference();
      }
    });
    // These click-only views get no fragment field; the private fields are their only reference
    // here.
    view = Utils.findRequiredView(source, R.id.activity_filter_dismiss_button, "method 'dismiss'");
    view7f09004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_filter_sport_view_group, "method 'showSportSelector'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSportSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_filter_location_view_group, "method 'showLocationSelector'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocationSelector();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_filter_done_button, "method 'save'");
    view7f090053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    MatchFilterFragment target = this.target;
    // A second unbind throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first, so the binding stops holding the fragment even if a later step throws.
    this.target = null;

    target.recyclerView = null;
    target.headerView = null;
    target.sportIcon = null;
    target.sportName = null;
    target.locationName = null;
    target.showMatchUserFilteredSwitch = null;
    target.distanceLabel = null;
    target.distanceSlider = null;
    target.distanceHideView = null;
    target.resourceFiltersContainer = null;
    target.addTimeFilterButton = null;

    ((CompoundButton) view7f09005c).setOnCheckedChangeListener(null);
    view7f09005c = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f09004e.setOnClickListener(null);
    view7f09004e = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
  }
}
