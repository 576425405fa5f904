/*
 * Binds the tenant_detail_play_matches_player_view layout: inflate creates the view tree, bind
 * checks that player_avatar_image_view is present under a RelativeLayout root, and the private
 * constructor stores both references.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

/**
 * Holds the single GardatorUserView of tenant_detail_play_matches_player_view. The field is never
 * null, since bind throws instead of constructing without it.
 */
public final class TenantDetailPlayMatchesPlayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorUserView playerAvatarImageView;

  /**
   * Only bind reaches this constructor, so playerAvatarImageView is always a lookup that has
   * already succeeded.
   */
  private TenantDetailPlayMatchesPlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GardatorUserView playerAvatarImageView) {
    this.rootView = rootView;
    this.playerAvatarImageView = playerAvatarImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailPlayMatchesPlayerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailPlayMatchesPlayerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. When attaching is requested, it
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tenant_detail_play_matches_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailPlayMatchesPlayerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A failed lookup breaks out with id still set to R.id.player_avatar_image_view, which is the
    // only id this block can report.
    missingId: {
      id = R.id.player_avatar_image_view;
      GardatorUserView playerAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // the avatar view was found.
      return new TenantDetailPlayMatchesPlayerViewBinding((RelativeLayout) rootView,
          playerAvatarImageView);
    }
    // The thrown message carries the full resource name, such as the package, id type and
    // player_avatar_image_view entry, rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
