/*
 * Wraps a RelativeLayout root with five child views: a LinearLayout, two plain Views named as
 * dividers, a nested RelativeLayout and an ImageView. bind looks each one up by id in field order
 * and stops at the first that is absent. A binding is returned only when all five exist; otherwise
 * a NullPointerException names the missing id.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailSlotsCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout slotsContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout slotRow;

  @NonNull
  public final ImageView slotIcon;

  @NonNull
  public final View bottomDivider;

  private TenantDetailSlotsCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout slotsContainer, @NonNull View divider,
      @NonNull RelativeLayout slotRow, @NonNull ImageView slotIcon, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.slotsContainer = slotsContainer;
    this.divider = divider;
    this.slotRow = slotRow;
    this.slotIcon = slotIcon;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailSlotsCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, which lets the code after the block report the
      // right resource: with the first four found and the last absent, id still holds R.id.R1.
      id = R.id.N1;
      LinearLayout slotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (slotsContainer == null) {
        break missingId;
      }

      id = R.id.O1;
      // Typed as plain View, so any view class carrying this id is accepted; the same holds for
      // bottomDivider.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.P1;
      RelativeLayout slotRow = ViewBindings.findChildViewById(rootView, id);
      if (slotRow == null) {
        break missingId;
      }

      id = R.id.Q1;
      ImageView slotIcon = ViewBindings.findChildViewById(rootView, id);
      if (slotIcon == null) {
        break missingId;
      }

      id = R.id.R1;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is cast, not looked up: it must itself be a RelativeLayout or this throws
      // ClassCastException.
      return new TenantDetailSlotsCellBinding((RelativeLayout) rootView, slotsContainer, divider,
          slotRow, slotIcon, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
