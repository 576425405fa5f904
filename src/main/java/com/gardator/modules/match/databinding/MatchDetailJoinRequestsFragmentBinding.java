/*
 * Binds match_detail_join_requests_fragment: a LinearLayout root with a RelativeLayout button
 * container, two nested LinearLayouts, a Button, a TextView label and a toolbar back ImageButton.
 * Each inflate overload ends in bind, and bind can also wrap a tree inflated elsewhere. bind looks
 * up all six children below the root in a fixed order and stops at the first one missing, so a
 * binding exists only with every field set. The fields refer to the live views in the tree, so
 * changes made through them show on screen.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchDetailJoinRequestsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Layout and container fields are typed by their exact class, so callers can use RelativeLayout
   * or LinearLayout methods without casting.
   */
  @NonNull
  public final RelativeLayout matchDetailJoinRequestsButtonContainer;

  @NonNull
  public final LinearLayout matchDetailJoinRequestsContainer;

  @NonNull
  public final Button matchDetailJoinRequestsJoinButton;

  @NonNull
  public final TextView matchDetailJoinRequestsMessageLabel;

  @NonNull
  public final LinearLayout matchDetailJoinRequestsView;

  @NonNull
  public final ImageButton toolbarBackButton;

  private MatchDetailJoinRequestsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout matchDetailJoinRequestsButtonContainer,
      @NonNull LinearLayout matchDetailJoinRequestsContainer,
      @NonNull Button matchDetailJoinRequestsJoinButton,
      @NonNull TextView matchDetailJoinRequestsMessageLabel,
      @NonNull LinearLayout matchDetailJoinRequestsView, @NonNull ImageButton toolbarBackButton) {
    this.rootView = rootView;
    this.matchDetailJoinRequestsButtonContainer = matchDetailJoinRequestsButtonContainer;
    this.matchDetailJoinRequestsContainer = matchDetailJoinRequestsContainer;
    this.matchDetailJoinRequestsJoinButton = matchDetailJoinRequestsJoinButton;
    this.matchDetailJoinRequestsMessageLabel = matchDetailJoinRequestsMessageLabel;
    this.matchDetailJoinRequestsView = matchDetailJoinRequestsView;
    this.toolbarBackButton = toolbarBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchDetailJoinRequestsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchDetailJoinRequestsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.match_detail_join_requests_fragment, parent, false);
    // Attaching here rather than through inflate keeps root pointing at the inflated layout, since
    // inflate with attach true returns the parent. A null parent with attachToParent true fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchDetailJoinRequestsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.match_detail_join_requests_button_container;
      // findChildViewById's result type follows the declared variable, so a view of another class
      // under this id throws ClassCastException, not the missing-view message.
      RelativeLayout matchDetailJoinRequestsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailJoinRequestsButtonContainer == null) {
        break missingId;
      }

      id = R.id.match_detail_join_requests_container;
      LinearLayout matchDetailJoinRequestsContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailJoinRequestsContainer == null) {
        break missingId;
      }

      id = R.id.match_detail_join_requests_join_button;
      Button matchDetailJoinRequestsJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailJoinRequestsJoinButton == null) {
        break missingId;
      }

      id = R.id.match_detail_join_requests_message_label;
      TextView matchDetailJoinRequestsMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailJoinRequestsMessageLabel == null) {
        break missingId;
      }

      id = R.id.match_detail_join_requests_view;
      LinearLayout matchDetailJoinRequestsView = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailJoinRequestsView == null) {
        break missingId;
      }

      // toolbar_back_button is checked last; with several ids absent, only the earliest in this
      // order is reported.
      id = R.id.toolbar_back_button;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      return new MatchDetailJoinRequestsFragmentBinding((LinearLayout) rootView,
          matchDetailJoinRequestsButtonContainer, matchDetailJoinRequestsContainer,
          matchDetailJoinRequestsJoinButton, matchDetailJoinRequestsMessageLabel,
          matchDetailJoinRequestsView, toolbarBackButton);
    }
    // Reached only through a break, so id is always the view that failed, e.g.
    // match_detail_join_requests_message_label when the first three resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
