/*
 * Binds the activity filter fragment's layout views to its fields and routes taps and switch
 * changes to fragment methods. The constructor finds each view in source by resource id and throws
 * if one is absent or of the wrong type. Two switches get checked-change listeners and eight views
 * get debounced click listeners. Each view that carries a listener is also kept in a ref field.
 * unbind uses those refs to detach the listeners, nulls every fragment field the constructor
 * assigned, and throws if it is called again.
 */
package com.gardator.modules.activity.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.slider.GardatorSlider;
import com.synedor.components.tags.SelectableTagCollectionView;

public final class ActivityFilterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; unbind sets this to null, so a second unbind call is detected
   * and rejected.
   */
  private ActivityFilterFragment target;

  /**
   * Each ref field holds a view whose listener unbind must detach; views bound only to fragment
   * fields need no such reference.
   */
  private View showAllSwitchRef;

  private View favoriteRef;

  private View dateRef;

  private View userFilteredSwitchRef;

  private View dismissRef;

  private View resetRef;

  private View sportGroupRef;

  private View locationGroupRef;

  private View gpsRef;

  private View doneRef;

  public ActivityFilterFragment_ViewBinding(final ActivityFilterFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, so a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.activity_filter_show_all_switch, "field 'showAllActivitiesSwitch' and method 'showAllActivitiesSwitchChanged'");
    target.showAllActivitiesSwitch = Utils.castView(view, R.id.activity_filter_show_all_switch, "field 'showAllActivitiesSwitch'", Switch.class);
    // The view is cast to CompoundButton because setOnCheckedChangeListener is declared there
    // rather than on View.
    showAllSwitchRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Checked changes are not debounced, and the new state p1 is dropped because the fragment
      // method takes no arguments.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showAllActivitiesSwitchChanged();
      }
    });
    target.typesTagView = Utils.findRequiredViewAsType(source, R.id.activity_filter_activity_tag_collection_view, "field 'typesTagView'", SelectableTagCollectionView.class);
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.activity_filter_sport_image_view, "field 'sportIcon'", ImageView.class);
    target.sportName = Utils.findRequiredViewAsType(source, R.id.activity_filter_sport_text_view, "field 'sportName'", TextView.class);
    // The same sport group id is looked up again below for its click listener; both lookups return
    // the same view, so the field and the listener share one view.
    target.sportSelectorView = Utils.findRequiredView(source, R.id.activity_filter_sport_view_group, "field 'sportSelectorView'");
    target.locationName = Utils.findRequiredViewAsType(source, R.id.activity_filter_location_text_view, "field 'locationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_filter_favorite_image_view, "field 'favoriteButton' and method 'selectFavorites'");
    target.favoriteButton = Utils.castView(view, R.id.activity_filter_favorite_image_view, "field 'favoriteButton'", ImageView.class);
    favoriteRef = view;
    // The debouncing listener ignores further clicks on any debounced view until a posted reset
    // runs on the main thread, so rapid taps trigger one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFavorites();
      }
    });
    target.distanceOverlayView = Utils.findRequiredView(source, R.id.activity_filter_distance_overlay, "field 'distanceOverlayView'");
    target.distanceSlider = Utils.findRequiredViewAsType(source, R.id.activity_filter_distance_slider, "field 'distanceSlider'", GardatorSlider.class);
    target.distanceLabel = Utils.findRequiredViewAsType(source, R.id.activity_filter_distance_label, "field 'distanceLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_filter_date_button, "field 'dateButton' and method 'selectDay'");
    target.dateButton = Utils.castView(view, R.id.activity_filter_date_button, "field 'dateButton'", Button.class);
    dateRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDay();
      }
    });
    target.userFilteredView = Utils.findRequiredView(source, R.id.activity_filter_user_filtered_view_group, "field 'userFilteredView'");
    // Like the show-all switch, this switch is bound both to a field and to a checked-change
    // handler that gets no arguments.
    view = Utils.findRequiredView(source, R.id.activity_filter_user_filtered_switch, "field 'userFilteredSwitch' and method 'switchUserFiltered'");
    target.userFilteredSwitch = Utils.castView(view, R.id.activity_filter_user_filtered_switch, "field 'userFilteredSwitch'", Switch.class);
    userFilteredSwitchRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.switchUserFiltered();
      }
    });
    target.userFilteredLabel = Utils.findRequiredViewAsType(source, R.id.activity_filter_user_filtered_textView, "field 'userFilteredLabel'", TextView.class);
    target.gendersTagView = Utils.findRequiredViewAsType(source, R.id.activity_filter_gender_tag_collection_view, "field 'gendersTagView'", SelectableTagCollectionView.class);
    target.registrationsView = Utils.findRequiredView(source, R.id.activity_filter_registration_view, "field 'registrationsView'");
    target.registrationsTagView = Utils.findRequiredViewAsType(source, R.id.activity_filter_registration_tag_collection_view, "field 'registrationsTagView'", SelectableTagCollectionView.class);
    // The controls from here on bind only handlers and have no fragment field, so each view is
    // reachable only through its ref field.
    view = Utils.findRequiredView(source, R.id.activity_filter_dismiss_button, "method 'dismiss'");
    dismissRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_filter_reset_button, "method 'reset'");
    resetRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_filter_sport_view_group, "method 'selectSport'");
    sportGroupRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSport();
      }
    });
    // The location group has its own click listener, separate from the locationName text field
    // bound above.
    view = Utils.findRequiredView(source, R.id.activity_filter_location_view_group, "method 'selectLocation'");
    locationGroupRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_filter_location_gps_image_view, "method 'selectCurrentLocation'");
    gpsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCurrentLocation();
      }
    });
    // The done button is wired to the fragment's save method.
    view = Utils.findRequiredView(source, R.id.activity_filter_done_button, "method 'save'");
    doneRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityFilterFragment target = this.target;
    // Throws on a repeated unbind, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared; views that carry only a listener have
    // no fragment field to reset.
    target.showAllActivitiesSwitch = null;
    target.typesTagView = null;
    target.sportIcon = null;
    target.sportName = null;
    target.sportSelectorView = null;
    target.locationName = null;
    target.favoriteButton = null;
    target.distanceOverlayView = null;
    target.distanceSlider = null;
    target.distanceLabel = null;
    target.dateButton = null;
    target.userFilteredView = null;
    target.userFilteredSwitch = null;
    target.userFilteredLabel = null;
    target.gendersTagView = null;
    target.registrationsView = null;
    target.registrationsTagView = null;

    ((CompoundButton) showAllSwitchRef).setOnCheckedChangeListener(null);
    showAllSwitchRef = null;
    // Each listener is removed before its ref is nulled, because the ref is the only handle to
    // that view left in this class.
    favoriteRef.setOnClickListener(null);
    favoriteRef = null;
    dateRef.setOnClickListener(null);
    dateRef = null;
    ((CompoundButton) userFilteredSwitchRef).setOnCheckedChangeListener(null);
    userFilteredSwitchRef = null;
    dismissRef.setOnClickListener(null);
    dismissRef = null;
    resetRef.setOnClickListener(null);
    resetRef = null;
    sportGroupRef.setOnClickListener(null);
    sportGroupRef = null;
    locationGroupRef.setOnClickListener(null);
    locationGroupRef = null;
    gpsRef.setOnClickListener(null);
    gpsRef = null;
    doneRef.setOnClickListener(null);
    doneRef = null;
  }
}
