/*
 * Wraps the root LinearLayout of the match_history_list_today_cell layout and its single date
 * TextView. inflate creates the layout and hands it to bind, which looks up the date view and
 * throws a NullPointerException naming its id if it is absent; otherwise bind builds the binding.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchHistoryListTodayCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView matchHistoryListTodayCellDateTextview;

  private MatchHistoryListTodayCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView matchHistoryListTodayCellDateTextview) {
    this.rootView = rootView;
    this.matchHistoryListTodayCellDateTextview = matchHistoryListTodayCellDateTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchHistoryListTodayCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the cell root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchHistoryListTodayCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.match_history_list_today_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout because of the cast in the return. With only one lookup, the
   * exception can name only match_history_list_today_cell_date_textview.
   */
  @NonNull
  public static MatchHistoryListTodayCellBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      id = R.id.match_history_list_today_cell_date_textview;
      TextView matchHistoryListTodayCellDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (matchHistoryListTodayCellDateTextview == null) {
        break missingId;
      }

      return new MatchHistoryListTodayCellBinding((LinearLayout) rootView,
          matchHistoryListTodayCellDateTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
