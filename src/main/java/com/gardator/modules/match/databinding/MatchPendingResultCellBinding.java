/*
 * Holds typed references to the views of one pending-result cell layout, so callers can fill in
 * its texts and arrow image without repeated lookups. Callers either use one of the inflate
 * overloads, which inflate the layout and then delegate to bind, or pass an already-inflated view
 * straight to bind. bind resolves six required children by ID and builds the object only when
 * every one is found. Otherwise it throws, naming the first absent ID.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

@SuppressWarnings("all")
public final class MatchPendingResultCellBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is what the ViewBinding contract asks
   * for.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView matchPendingResultCellDayTextView;

  @NonNull
  public final TextView matchPendingResultCellDescriptionTextView;

  @NonNull
  public final TextView matchPendingResultCellMonthTextView;

  @NonNull
  public final TextView matchPendingResultCellNameTextView;

  @NonNull
  public final LinearLayout matchPendingResultsCellDateLayout;

  private MatchPendingResultCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView leftArrow, @NonNull TextView matchPendingResultCellDayTextView,
      @NonNull TextView matchPendingResultCellDescriptionTextView,
      @NonNull TextView matchPendingResultCellMonthTextView,
      @NonNull TextView matchPendingResultCellNameTextView,
      @NonNull LinearLayout matchPendingResultsCellDateLayout) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.matchPendingResultCellDayTextView = matchPendingResultCellDayTextView;
    this.matchPendingResultCellDescriptionTextView = matchPendingResultCellDescriptionTextView;
    this.matchPendingResultCellMonthTextView = matchPendingResultCellMonthTextView;
    this.matchPendingResultCellNameTextView = matchPendingResultCellNameTextView;
    this.matchPendingResultsCellDateLayout = matchPendingResultsCellDateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static MatchPendingResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchPendingResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, so
    // bind receives the cell root. The parent is still passed so layout params from the XML are
    // resolved against it.
    View root = inflater.inflate(R.layout.match_pending_result_cell, parent, false);
    if (attachToParent) {
      // Attachment happens here, after inflation, and only when the caller asked for it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchPendingResultCellBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding exactly the ID that was
    // not found. For example, if the day text view is absent, the arrow lookup succeeded and id
    // equals R.id.match_pending_result_cell_day_text_view when control reaches the throw.
    missingId: {
      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.match_pending_result_cell_day_text_view;
      TextView matchPendingResultCellDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPendingResultCellDayTextView == null) {
        break missingId;
      }

      id = R.id.match_pending_result_cell_description_text_view;
      TextView matchPendingResultCellDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPendingResultCellDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.match_pending_result_cell_month_text_view;
      TextView matchPendingResultCellMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPendingResultCellMonthTextView == null) {
        break missingId;
      }

      id = R.id.match_pending_result_cell_name_text_view;
      TextView matchPendingResultCellNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPendingResultCellNameTextView == null) {
        break missingId;
      }

      id = R.id.match_pending_results_cell_date_layout;
      LinearLayout matchPendingResultsCellDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchPendingResultsCellDateLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views. The cast requires the layout's
      // root to be a RelativeLayout, otherwise a ClassCastException is thrown here.
      return new MatchPendingResultCellBinding((RelativeLayout) rootView, leftArrow,
          matchPendingResultCellDayTextView, matchPendingResultCellDescriptionTextView,
          matchPendingResultCellMonthTextView, matchPendingResultCellNameTextView,
          matchPendingResultsCellDateLayout);
    }
    // Converts the integer ID into its resource name so the exception message names the layout
    // entry instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
