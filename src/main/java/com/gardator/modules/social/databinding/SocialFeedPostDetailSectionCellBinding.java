/*
 * Wraps a section cell layout whose root is a RelativeLayout and exposes its separator and title
 * views as final fields. Both inflate methods end in bind, which looks the two views up by id
 * beneath the root in a fixed order and builds the binding only when all are found. Otherwise it
 * throws, naming the first missing id. getRoot returns the same root that was passed to bind.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;

public final class SocialFeedPostDetailSectionCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View socialFeedPostDetailSectionSeparatorView;

  @NonNull
  public final TextView socialFeedPostDetailSectionTitleTextView;

  private SocialFeedPostDetailSectionCellBinding(@NonNull RelativeLayout rootView,
      @NonNull View socialFeedPostDetailSectionSeparatorView,
      @NonNull TextView socialFeedPostDetailSectionTitleTextView) {
    this.rootView = rootView;
    this.socialFeedPostDetailSectionSeparatorView = socialFeedPostDetailSectionSeparatorView;
    this.socialFeedPostDetailSectionTitleTextView = socialFeedPostDetailSectionTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFeedPostDetailSectionCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFeedPostDetailSectionCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView below does the attaching, so passing
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.social_feed_post_detail_section_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFeedPostDetailSectionCellBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.social_feed_post_detail_section_separator_view;
      View socialFeedPostDetailSectionSeparatorView = rootView.findViewById(id);
      if (socialFeedPostDetailSectionSeparatorView == null) {
        break missingId;
      }

      id = R.id.social_feed_post_detail_section_title_text_view;
      TextView socialFeedPostDetailSectionTitleTextView = rootView.findViewById(id);
      if (socialFeedPostDetailSectionTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after both
      // children were found.
      return new SocialFeedPostDetailSectionCellBinding((RelativeLayout) rootView,
          socialFeedPostDetailSectionSeparatorView, socialFeedPostDetailSectionTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
