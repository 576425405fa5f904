/*
 * View binding for the pending actions fragment layout, rooted in a RelativeLayout, with its
 * actions container, title and loading indicator. bind looks each one up by ID in that order and
 * throws NullPointerException naming the first missing one. inflate builds
 * home_pending_actions_fragment and hands the root to bind, adding it to a parent only when asked.
 */
package com.gardator.modules.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.home.R;

public final class HomePendingActionsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout homePendingActionsActionsViewGroup;

  @NonNull
  public final TextView homePendingActionsTitleTextView;

  @NonNull
  public final ProgressBar loadingIndicator;

  private HomePendingActionsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout homePendingActionsActionsViewGroup,
      @NonNull TextView homePendingActionsTitleTextView, @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.homePendingActionsActionsViewGroup = homePendingActionsActionsViewGroup;
    this.homePendingActionsTitleTextView = homePendingActionsTitleTextView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePendingActionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePendingActionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a parent only provides layout params; the view is
    // then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_pending_actions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePendingActionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so a break leaves the failing ID in it. For example, a
    // layout that has the actions group and title but no loading indicator reports
    // loading_indicator.
    missingId: {
      id = R.id.home_pending_actions_actions_view_group;
      LinearLayout homePendingActionsActionsViewGroup = rootView.findViewById(id);
      if (homePendingActionsActionsViewGroup == null) {
        break missingId;
      }

      id = R.id.home_pending_actions_title_text_view;
      TextView homePendingActionsTitleTextView = rootView.findViewById(id);
      if (homePendingActionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The cast is safe only when the layout root really is a RelativeLayout; otherwise it throws
      // ClassCastException after all three children were found.
      return new HomePendingActionsFragmentBinding((RelativeLayout) rootView,
          homePendingActionsActionsViewGroup, homePendingActionsTitleTextView, loadingIndicator);
    }
    // getResourceName turns the int ID into package:type/entry text. It throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
