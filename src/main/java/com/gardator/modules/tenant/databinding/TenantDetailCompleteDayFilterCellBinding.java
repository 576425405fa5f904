/*
 * Wraps an inflated cell layout rooted at a RelativeLayout and exposes nine descendants as typed
 * final fields, including a RecyclerView, a Switch and a day-selector component. bind is the only
 * code in the file that builds an instance. It resolves the nine children by resource ID in a
 * fixed order, then casts the root and passes all views to the private constructor, which stores
 * them unchecked.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;
import com.synedor.components.time.GardatorDaySelector;

public final class TenantDetailCompleteDayFilterCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final GardatorDaySelector daySelector;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as android.widget.Switch, so a layout that places a different kind of view under this ID
   * fails the cast in bind with ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final Switch toggleSwitch;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters mirror the argument order in bind. headerLayout and footerLayout share the type
   * LinearLayout, so swapping them would compile and bind the wrong views.
   */
  private TenantDetailCompleteDayFilterCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView iconImage,
      @NonNull GardatorDaySelector daySelector, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout footerLayout, @NonNull RecyclerView recyclerView,
      @NonNull Switch toggleSwitch, @NonNull RelativeLayout switchLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.iconImage = iconImage;
    this.daySelector = daySelector;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.toggleSwitch = toggleSwitch;
    this.switchLayout = switchLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Succeeds only when every one of the nine lookups returns a view. Otherwise the failing ID ends
   * up in the exception message, for example R.id.U0 when the three lookups before it found their
   * views.
   */
  @NonNull
  public static TenantDetailCompleteDayFilterCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.P0;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.Q0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.R0;
      GardatorDaySelector daySelector = ViewBindings.findChildViewById(rootView, id);
      if (daySelector == null) {
        break missingId;
      }

      id = R.id.U0;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.V0;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.W0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.X0;
      Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.Y0;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.Z0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TenantDetailCompleteDayFilterCellBinding((RelativeLayout) rootView, frameLayout,
          iconImage, daySelector, headerLayout, footerLayout, recyclerView, toggleSwitch,
          switchLayout, titleText);
    }
    // getResourceName runs only on this failure path and converts id to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
