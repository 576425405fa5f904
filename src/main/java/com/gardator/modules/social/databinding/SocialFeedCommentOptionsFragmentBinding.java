/*
 * Binding for the comment options layout, whose root must be a FrameLayout holding a RecyclerView
 * and a loading view. bind finds both by id, in that order, and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

/**
 * Binds the comment options sheet (layout social_feed_comment_options_fragment): the options list
 * and the loading view over it.
 */
public final class SocialFeedCommentOptionsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView socialFeedCommentOptionsRecyclerView;

  @NonNull
  public final View loadingView;

  private SocialFeedCommentOptionsFragmentBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView socialFeedCommentOptionsRecyclerView, @NonNull View loadingView) {
    this.root = root;
    this.socialFeedCommentOptionsRecyclerView = socialFeedCommentOptionsRecyclerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedCommentOptionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_feed_comment_options_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new SocialFeedCommentOptionsFragmentBinding((FrameLayout) rootView, recyclerView,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
