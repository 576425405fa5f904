/*
 * Binds the match_result_summary_filter_cell layout, keeping its two text views in final fields.
 * bind resolves both ids under a RelativeLayout root and throws if one is missing.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchResultSummaryFilterCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView nameTextView;

  private MatchResultSummaryFilterCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchResultSummaryFilterCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchResultSummaryFilterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the cell root rather than the parent; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.match_result_summary_filter_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchResultSummaryFilterCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before the name view, so when both are missing the exception names
      // amount_text_view.
      id = R.id.amount_text_view;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // Only reached when both lookups found views; the cast requires the root view to be a
      // RelativeLayout.
      return new MatchResultSummaryFilterCellBinding((RelativeLayout) rootView, amountTextView,
          nameTextView);
    }
    // getResourceName turns the failing id into its package:id/entry name, for example ending in
    // name_text_view when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
