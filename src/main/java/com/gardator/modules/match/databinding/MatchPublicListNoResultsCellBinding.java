/*
 * Binds the match_public_list_no_results_cell layout, a cell whose root is a LinearLayout holding
 * two required text views. inflate creates the tree, and bind resolves both views before the
 * private constructor stores them.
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

public final class MatchPublicListNoResultsCellBinding implements ViewBinding {
  /**
   * Typed as LinearLayout rather than RelativeLayout, matching the cast in bind; a change to the
   * root's class has to be reflected in both places.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView matchListAssistantMessageTextView;

  @NonNull
  public final TextView matchListAssistantTitleTextView;

  private MatchPublicListNoResultsCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView matchListAssistantMessageTextView,
      @NonNull TextView matchListAssistantTitleTextView) {
    this.rootView = rootView;
    this.matchListAssistantMessageTextView = matchListAssistantMessageTextView;
    this.matchListAssistantTitleTextView = matchListAssistantTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchPublicListNoResultsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchPublicListNoResultsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the cell root itself. If attachToParent
    // is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.match_public_list_no_results_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchPublicListNoResultsCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.match_list_assistant_message_text_view;
      TextView matchListAssistantMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchListAssistantMessageTextView == null) {
        break missingId;
      }

      // Checked second, so it is reported only when the message view was found and this one was
      // not.
      id = R.id.match_list_assistant_title_text_view;
      TextView matchListAssistantTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchListAssistantTitleTextView == null) {
        break missingId;
      }

      return new MatchPublicListNoResultsCellBinding((LinearLayout) rootView,
          matchListAssistantMessageTextView, matchListAssistantTitleTextView);
    }
    // Turns the integer id into its resource name so the NullPointerException message reads, for
    // example, package:id/match_list_assistant_title_text_view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
