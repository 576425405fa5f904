/*
 * Binds the option header layout, a LinearLayout root with a description and a title text view.
 * inflate creates the view tree from the layout and passes it to bind. bind searches the root's
 * subtree for the description first, then the title, and returns a binding that holds both along
 * with the root. A missing view ends the search at once and is reported by its resource name in a
 * NullPointerException.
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

public final class SocialFeedPostOptionHeaderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView socialFeedPostOptionHeaderCellDescriptionTextView;

  @NonNull
  public final TextView socialFeedPostOptionHeaderCellTitleTextView;

  private SocialFeedPostOptionHeaderCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView socialFeedPostOptionHeaderCellDescriptionTextView,
      @NonNull TextView socialFeedPostOptionHeaderCellTitleTextView) {
    this.rootView = rootView;
    this.socialFeedPostOptionHeaderCellDescriptionTextView = socialFeedPostOptionHeaderCellDescriptionTextView;
    this.socialFeedPostOptionHeaderCellTitleTextView = socialFeedPostOptionHeaderCellTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialFeedPostOptionHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialFeedPostOptionHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.social_feed_post_option_header_cell, parent, false);
    // This needs a non-null parent; a null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialFeedPostOptionHeaderCellBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.social_feed_post_option_header_cell_description_text_view;
      TextView socialFeedPostOptionHeaderCellDescriptionTextView = rootView.findViewById(id);
      if (socialFeedPostOptionHeaderCellDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.social_feed_post_option_header_cell_title_text_view;
      TextView socialFeedPostOptionHeaderCellTitleTextView = rootView.findViewById(id);
      if (socialFeedPostOptionHeaderCellTitleTextView == null) {
        break missingId;
      }

      // Both text views must be present before this cast runs; a root other than a LinearLayout
      // then throws ClassCastException.
      return new SocialFeedPostOptionHeaderCellBinding((LinearLayout) rootView,
          socialFeedPostOptionHeaderCellDescriptionTextView,
          socialFeedPostOptionHeaderCellTitleTextView);
    }
    // This is reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
