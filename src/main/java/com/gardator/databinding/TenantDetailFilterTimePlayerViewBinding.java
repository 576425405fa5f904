/*
 * Wraps the player view layout. inflate builds the tree from tenant_detail_filter_time_player_view
 * and hands it to bind. bind resolves the avatar child and stores it, together with the
 * RelativeLayout root, in a binding whose fields never change. If the child is absent, bind throws
 * a NullPointerException carrying the resource name instead of returning a binding.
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
 * Binding for tenant_detail_filter_time_player_view. Its single child, playerAvatarImageView, is
 * typed as GardatorUserView and is never null.
 */
public final class TenantDetailFilterTimePlayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorUserView playerAvatarImageView;

  private TenantDetailFilterTimePlayerViewBinding(@NonNull RelativeLayout rootView,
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
  public static TenantDetailFilterTimePlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailFilterTimePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_filter_time_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailFilterTimePlayerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.player_avatar_image_view;
      // The lookup's generic result is cast to GardatorUserView on assignment. A view of another
      // class under this id therefore throws ClassCastException and never reaches the null check.
      GardatorUserView playerAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarImageView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TenantDetailFilterTimePlayerViewBinding((RelativeLayout) rootView,
          playerAvatarImageView);
    }
    // The int id becomes its package:id/entry name for the message; an id these resources do not
    // know throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
