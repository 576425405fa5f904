/*
 * Binds the league_detail_day_view layout to typed fields. You either inflate the layout and then
 * look up its child, or call bind on a view tree that was inflated elsewhere. Both inflate
 * overloads end in bind, and bind is the only path to the private constructor, so any instance
 * holds non-null views.
 */
package com.gardator.modules.league.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.league.R;

public final class LeagueDetailDayViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root to LinearLayout for both
   * fields.
   */
  @NonNull
  public final LinearLayout leagueDetailDayContainer;

  @NonNull
  public final TextView leagueDetailDayTextView;

  private LeagueDetailDayViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leagueDetailDayContainer, @NonNull TextView leagueDetailDayTextView) {
    this.rootView = rootView;
    this.leagueDetailDayContainer = leagueDetailDayContainer;
    this.leagueDetailDayTextView = leagueDetailDayTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueDetailDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeagueDetailDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so the parent only supplies layout parameters. When
    // attachToParent is true, the parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.league_detail_day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeagueDetailDayViewBinding bind(@NonNull View rootView) {
    // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException
    // before the child is searched.
    LinearLayout leagueDetailDayContainer = (LinearLayout) rootView;

    int id;
    // Breaking out of this block skips the return and lands on the error path, with id still
    // holding the identifier that was not found.
    missingId: {
      id = R.id.league_detail_day_text_view;
      TextView leagueDetailDayTextView = rootView.findViewById(id);
      if (leagueDetailDayTextView == null) {
        break missingId;
      }

      return new LeagueDetailDayViewBinding((LinearLayout) rootView, leagueDetailDayContainer,
          leagueDetailDayTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
