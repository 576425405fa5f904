/*
 * Binds the user suggestion card: a RelativeLayout root with a frame container, an inner content
 * layout, a follow button, a progress bar, a name text view and a user view. bind fetches the six
 * children by id in declaration order and returns only once each one is non-null. The first null
 * lookup aborts the search, and its resource name is thrown in a NullPointerException. Both
 * inflate overloads lead to bind, so every binding exposes the same seven views, root included, as
 * final fields.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;
import com.synedor.components.user.GardatorUserView;

public final class SocialFeedUserSuggestionItemCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  /**
   * contentCardView shares the RelativeLayout type with the root but is a separate view, found by
   * its own id.
   */
  @NonNull
  public final RelativeLayout contentCardView;

  @NonNull
  public final Button socialFeedUserSuggestionItemFollowButton;

  @NonNull
  public final ProgressBar socialFeedUserSuggestionItemFollowIndicator;

  @NonNull
  public final TextView socialFeedUserSuggestionItemNameTextView;

  @NonNull
  public final GardatorUserView socialFeedUserSuggestionItemUserView;

  private SocialFeedUserSuggestionItemCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RelativeLayout contentCardView,
      @NonNull Button socialFeedUserSuggestionItemFollowButton,
      @NonNull ProgressBar socialFeedUserSuggestionItemFollowIndicator,
      @NonNull TextView socialFeedUserSuggestionItemNameTextView,
      @NonNull GardatorUserView socialFeedUserSuggestionItemUserView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.contentCardView = contentCardView;
    this.socialFeedUserSuggestionItemFollowButton = socialFeedUserSuggestionItemFollowButton;
    this.socialFeedUserSuggestionItemFollowIndicator = socialFeedUserSuggestionItemFollowIndicator;
    this.socialFeedUserSuggestionItemNameTextView = socialFeedUserSuggestionItemNameTextView;
    this.socialFeedUserSuggestionItemUserView = socialFeedUserSuggestionItemUserView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFeedUserSuggestionItemCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFeedUserSuggestionItemCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attaching happens only through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.social_feed_user_suggestion_item_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFeedUserSuggestionItemCellBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.card_view_container;
      // The search order decides which id gets reported: if both the container and the name view
      // are missing, the container id is named because it is checked first.
      FrameLayout cardViewContainer = rootView.findViewById(id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.content_card_view;
      RelativeLayout contentCardView = rootView.findViewById(id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.social_feed_user_suggestion_item_follow_button;
      Button socialFeedUserSuggestionItemFollowButton = rootView.findViewById(id);
      if (socialFeedUserSuggestionItemFollowButton == null) {
        break missingId;
      }

      id = R.id.social_feed_user_suggestion_item_follow_indicator;
      // The field is typed ProgressBar, so a view under this id of another class throws
      // ClassCastException instead of the missing-view error.
      ProgressBar socialFeedUserSuggestionItemFollowIndicator = rootView.findViewById(id);
      if (socialFeedUserSuggestionItemFollowIndicator == null) {
        break missingId;
      }

      id = R.id.social_feed_user_suggestion_item_name_text_view;
      TextView socialFeedUserSuggestionItemNameTextView = rootView.findViewById(id);
      if (socialFeedUserSuggestionItemNameTextView == null) {
        break missingId;
      }

      id = R.id.social_feed_user_suggestion_item_user_view;
      // A view with this id that is not a GardatorUserView throws ClassCastException here, not
      // the missing-view error.
      GardatorUserView socialFeedUserSuggestionItemUserView = rootView.findViewById(id);
      if (socialFeedUserSuggestionItemUserView == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new SocialFeedUserSuggestionItemCellBinding((RelativeLayout) rootView,
          cardViewContainer, contentCardView, socialFeedUserSuggestionItemFollowButton,
          socialFeedUserSuggestionItemFollowIndicator, socialFeedUserSuggestionItemNameTextView,
          socialFeedUserSuggestionItemUserView);
    }
    // This is reached only through a break, because a successful path returns inside the block, so
    // this exception marks exactly one absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
