/*
 * Holds the option cell layout, rooted in a LinearLayout, with its description text, separator and
 * title views. A binding comes only from bind, called either directly or after inflate. bind looks
 * the three views up in the order description, separator, title and returns the binding once all
 * three exist. If any lookup yields null it stops there and throws a NullPointerException carrying
 * that view's resource name, so the later views are never searched.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.social.R;

public final class SocialFeedPostOptionCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView socialFeedPostOptionCellDescriptionTextView;

  @NonNull
  public final View socialFeedPostOptionCellSeparatorView;

  @NonNull
  public final TextView socialFeedPostOptionCellTitleTextView;

  private SocialFeedPostOptionCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView socialFeedPostOptionCellDescriptionTextView,
      @NonNull View socialFeedPostOptionCellSeparatorView,
      @NonNull TextView socialFeedPostOptionCellTitleTextView) {
    this.rootView = rootView;
    this.socialFeedPostOptionCellDescriptionTextView = socialFeedPostOptionCellDescriptionTextView;
    this.socialFeedPostOptionCellSeparatorView = socialFeedPostOptionCellSeparatorView;
    this.socialFeedPostOptionCellTitleTextView = socialFeedPostOptionCellTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFeedPostOptionCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFeedPostOptionCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, but inflation itself never
    // attaches; addView below does that only when asked.
    View root = inflater.inflate(R.layout.social_feed_post_option_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFeedPostOptionCellBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.social_feed_post_option_cell_description_text_view;
      // If a view under this id has another type, this assignment throws ClassCastException
      // instead of the missing-view error.
      TextView socialFeedPostOptionCellDescriptionTextView = rootView.findViewById(id);
      if (socialFeedPostOptionCellDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.social_feed_post_option_cell_separator_view;
      View socialFeedPostOptionCellSeparatorView = rootView.findViewById(id);
      if (socialFeedPostOptionCellSeparatorView == null) {
        break missingId;
      }

      id = R.id.social_feed_post_option_cell_title_text_view;
      TextView socialFeedPostOptionCellTitleTextView = rootView.findViewById(id);
      if (socialFeedPostOptionCellTitleTextView == null) {
        break missingId;
      }

      return new SocialFeedPostOptionCellBinding((LinearLayout) rootView,
          socialFeedPostOptionCellDescriptionTextView, socialFeedPostOptionCellSeparatorView,
          socialFeedPostOptionCellTitleTextView);
    }
    // Example: if the description and separator are found but the title is not, id still holds the
    // title id and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
