/*
 * Binds the tenant_detail_time_view_cell layout, whose root is a ConstraintLayout, to typed
 * references to three required children: a LinearLayout, a TextView and a Button. Both inflate
 * methods end in bind, which checks the children in a fixed order. It throws a
 * NullPointerException naming the first missing id, so a returned binding never holds a null
 * child.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailTimeViewCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout playersLinearLayout;

  @NonNull
  public final TextView remainingPlayersTextView;

  @NonNull
  public final Button timeButton;

  private TenantDetailTimeViewCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout playersLinearLayout,
      @NonNull TextView remainingPlayersTextView, @NonNull Button timeButton) {
    this.rootView = rootView;
    this.playersLinearLayout = playersLinearLayout;
    this.remainingPlayersTextView = remainingPlayersTextView;
    this.timeButton = timeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailTimeViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the view gets no parent layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailTimeViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the cell's own root. The attach is done by hand
    // just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tenant_detail_time_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailTimeViewCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Trace: if players_linear_layout and remaining_players_text_view exist but time_button does
    // not, id is left at R.id.time_button, and the message after the block names that id.
    missingId: {
      id = R.id.players_linear_layout;
      LinearLayout playersLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (playersLinearLayout == null) {
        break missingId;
      }

      id = R.id.remaining_players_text_view;
      TextView remainingPlayersTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingPlayersTextView == null) {
        break missingId;
      }

      id = R.id.time_button;
      Button timeButton = ViewBindings.findChildViewById(rootView, id);
      if (timeButton == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if bind was given some other
      // view type.
      return new TenantDetailTimeViewCellBinding((ConstraintLayout) rootView, playersLinearLayout,
          remainingPlayersTextView, timeButton);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
