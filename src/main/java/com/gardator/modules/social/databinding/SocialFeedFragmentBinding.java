/*
 * Binding for a FrameLayout root holding a content area with a SwipeRefreshLayout and its
 * RecyclerView, plus an empty area with an image, a text and a button. bind resolves the seven
 * children in declaration order and throws a NullPointerException carrying the resource name of
 * the first one it cannot find. The root is cast to FrameLayout only after all seven are found.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

/**
 * Binds the feed list (layout social_feed_fragment): the refreshable list and the profile empty state with its action.
 */
public final class SocialFeedFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Typed as a plain View, so any container with this id passes the lookup; code using it gets
   * only the View API without a cast.
   */
  @NonNull
  public final View contentView;

  /**
   * Bound separately from recyclerView, and both ids must be present; findChildViewById searches
   * the whole subtree under each child of the root, so the list may sit inside this layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Button actionButton;

  private SocialFeedFragmentBinding(@NonNull FrameLayout root, @NonNull View contentView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull View emptyView, @NonNull ImageView emptyImage, @NonNull TextView emptyText, @NonNull Button actionButton) {
    this.root = root;
    this.contentView = contentView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_feed_content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.social_feed_swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.social_feed_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.social_feed_empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.social_feed_empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.social_feed_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.social_feed_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new SocialFeedFragmentBinding((FrameLayout) rootView, contentView, swipeRefresh, recyclerView, emptyView, emptyImage, emptyText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
