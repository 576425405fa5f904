/*
 * Binding for a FrameLayout root that hosts a single ComposeView, through which Compose content is
 * placed into this view-based layout. bind resolves the ComposeView by id below the root and
 * throws a NullPointerException with the id's resource name if it is absent.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

/**
 * Binds the Compose feed (layout social_feed_compose_fragment): the view that hosts the feed content.
 */
public final class SocialFeedComposeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ComposeView composeView;

  private SocialFeedComposeFragmentBinding(@NonNull FrameLayout root, @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedComposeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_feed_compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new SocialFeedComposeFragmentBinding((FrameLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
