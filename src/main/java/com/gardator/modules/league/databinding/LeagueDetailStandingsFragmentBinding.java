/*
 * Binds a standings screen rooted in a NestedScrollView. bind looks up a GardatorSelector, a title
 * TextView, a loading ProgressBar and a content LinearLayout by id, in that order, and builds the
 * binding from them. Any missing view makes bind throw a NullPointerException carrying that view's
 * resource name.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;
import com.synedor.components.dropdown.GardatorSelector;

public final class LeagueDetailStandingsFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The binding adds no children to this layout; it only holds the reference.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final GardatorSelector selector;

  @NonNull
  public final TextView titleText;

  private LeagueDetailStandingsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull ProgressBar loadingBar,
      @NonNull GardatorSelector selector, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingBar = loadingBar;
    this.selector = selector;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueDetailStandingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. The ids are checked in the order selector, title, loading
    // bar, content, and that is the order in which missing views get reported.
    missingId: {
      id = R.id.S1;
      GardatorSelector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.T1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.z2;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.M2;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a NestedScrollView.
      return new LeagueDetailStandingsFragmentBinding((NestedScrollView) rootView, contentLayout,
          loadingBar, selector, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
