/*
 * Binds the match_result_summary_cell layout and keeps seven of its views, five of them text
 * views, in final fields. inflate produces the cell's view tree and hands the root to bind. bind
 * resolves the ids one after another and calls the private constructor only if all were found.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

public final class MatchResultSummaryCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView matchResultCellDayTextView;

  @NonNull
  public final TextView matchResultCellDescriptionTextView;

  @NonNull
  public final TextView matchResultCellMonthTextView;

  @NonNull
  public final TextView matchResultCellNameTextView;

  @NonNull
  public final TextView matchResultCellStatusTextView;

  /**
   * Its id is reservation_list_cell_date_layout, so it is found by that name even though the other
   * ids in this cell start with match_result_cell or left_arrow.
   */
  @NonNull
  public final LinearLayout reservationListCellDateLayout;

  /**
   * Private, so callers obtain instances only through bind or inflate, and each field is set once
   * to a view bind has already found.
   */
  private MatchResultSummaryCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView leftArrow, @NonNull TextView matchResultCellDayTextView,
      @NonNull TextView matchResultCellDescriptionTextView,
      @NonNull TextView matchResultCellMonthTextView,
      @NonNull TextView matchResultCellNameTextView,
      @NonNull TextView matchResultCellStatusTextView,
      @NonNull LinearLayout reservationListCellDateLayout) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.matchResultCellDayTextView = matchResultCellDayTextView;
    this.matchResultCellDescriptionTextView = matchResultCellDescriptionTextView;
    this.matchResultCellMonthTextView = matchResultCellMonthTextView;
    this.matchResultCellNameTextView = matchResultCellNameTextView;
    this.matchResultCellStatusTextView = matchResultCellStatusTextView;
    this.reservationListCellDateLayout = reservationListCellDateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchResultSummaryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchResultSummaryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the cell root that bind expects. The
    // optional parent only shapes layout params, and attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.match_result_summary_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchResultSummaryCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic, so the assignment casts the found view to the declared type.
      // A view with this id but another class throws ClassCastException rather than reaching the
      // null check.
      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.match_result_cell_day_text_view;
      TextView matchResultCellDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultCellDayTextView == null) {
        break missingId;
      }

      id = R.id.match_result_cell_description_text_view;
      TextView matchResultCellDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultCellDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.match_result_cell_month_text_view;
      TextView matchResultCellMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultCellMonthTextView == null) {
        break missingId;
      }

      id = R.id.match_result_cell_name_text_view;
      TextView matchResultCellNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultCellNameTextView == null) {
        break missingId;
      }

      id = R.id.match_result_cell_status_text_view;
      TextView matchResultCellStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchResultCellStatusTextView == null) {
        break missingId;
      }

      id = R.id.reservation_list_cell_date_layout;
      LinearLayout reservationListCellDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationListCellDateLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast requires a RelativeLayout.
      return new MatchResultSummaryCellBinding((RelativeLayout) rootView, leftArrow,
          matchResultCellDayTextView, matchResultCellDescriptionTextView, matchResultCellMonthTextView,
          matchResultCellNameTextView, matchResultCellStatusTextView, reservationListCellDateLayout);
    }
    // Example: with match_result_cell_month_text_view absent, left_arrow, day and description
    // resolve, and the fourth lookup breaks out with id set to the month id. The message then
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
