/*
 * Binds the availability search filter fragment's controls and wires two of them. The done button
 * sends debounced clicks to save, and the availability switch calls toggleAvailableOnly whenever
 * its checked state changes. The other lookups just fill the fragment's fields. Raw references to
 * the button and the switch are kept apart from target, so that unbind can detach both listeners
 * after it has nulled all nine fragment fields. Each lookup is required, so one missing id aborts
 * construction.
 */
package com.gardator.modules.availability.view.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.slider.GardatorSlider;
import com.synedor.components.tags.SelectableTagCollectionView;
import com.synedor.components.toolbar.GardatorToolbar;

public final class AvailabilitySearchFilterFragment_ViewBinding implements Unbinder {
  private AvailabilitySearchFilterFragment target;

  private View doneButtonView;

  private View availabilitySwitchView;

  /**
   * Target is final so that the anonymous listeners can capture it. Until unbind runs, they keep a
   * hold on the fragment.
   */
  public AvailabilitySearchFilterFragment_ViewBinding(
      final AvailabilitySearchFilterFragment target,
      View source
  ) {
    this.target = target;

    View view;
    target.stackView = Utils.findRequiredViewAsType(source, R.id.stackView, "field 'stackView'", ViewGroup.class);
    // This one lookup supplies both the doneButton field and the view that receives the save click
    // listener.
    view = Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'save'");
    target.doneButton = Utils.castView(view, R.id.doneButton, "field 'doneButton'", Button.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
    // The switch is cast to CompoundButton so that it can take a checked-change listener instead
    // of a click listener.
    view = Utils.findRequiredView(source, R.id.availabilitySwitch, "field 'availabilitySwitch' and method 'toggleAvailableOnly'");
    target.availabilitySwitch = Utils.castView(view, R.id.availabilitySwitch, "field 'availabilitySwitch'", Switch.class);
    availabilitySwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires on every change of the checked state, including changes made by code.
        // isChecked is not passed on, so toggleAvailableOnly has to read the switch's state
        // itself.
        target.toggleAvailableOnly();
      }
    });
    // The views from here on get no listeners and are only assigned to the fragment's fields.
    target.sortingView = Utils.findRequiredViewAsType(source, R.id.sortingView, "field 'sortingView'", SelectableTagCollectionView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.distanceSlider = Utils.findRequiredViewAsType(source, R.id.distanceSlider, "field 'distanceSlider'", GardatorSlider.class);
    target.distanceLabel = Utils.findRequiredViewAsType(source, R.id.distanceLabel, "field 'distanceLabel'", TextView.class);
    target.filterButtonArea = Utils.findRequiredViewAsType(source, R.id.filterButtonArea, "field 'filterButtonArea'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", GardatorToolbar.class);
  }

  @Override
  public void unbind() {
    AvailabilitySearchFilterFragment target = this.target;
    // Unbind runs once: the first call clears target, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stackView = null;
    target.doneButton = null;
    target.availabilitySwitch = null;
    target.sortingView = null;
    target.scrollView = null;
    target.distanceSlider = null;
    target.distanceLabel = null;
    target.filterButtonArea = null;
    target.toolbar = null;

    // The listeners are removed through the saved views, because the fragment's own fields were
    // already nulled above.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    ((CompoundButton) availabilitySwitchView).setOnCheckedChangeListener(null);
    availabilitySwitchView = null;
  }
}
