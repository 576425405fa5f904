/*
 * Binds one player row: a RelativeLayout root with a container view and an included player layout
 * wrapped by GardatorPlayerViewBinding. inflate builds the row from R.layout.b, and bind resolves
 * the container first, then the player view. The player binding is nested, so its views are
 * reached through playerView.
 */
package com.gardator.modules.player_activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardator.modules.player_activity.R;
import com.synedor.databinding.GardatorPlayerViewBinding;

/**
 * A player row of the player activity detail (layout player_activity__b).
 */
public final class PlayerActivityDetailPlayerViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final View container;
  public final GardatorPlayerViewBinding playerView;

  private PlayerActivityDetailPlayerViewBinding(RelativeLayout rootView, View container, GardatorPlayerViewBinding playerView) {
    this.rootView = rootView;
    this.container = container;
    this.playerView = playerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The row is inflated against parent without attaching, so it gets layout parameters suited to
   * that parent. It is added by hand only when attachToParent is true, and parent must be non-null
   * in that case.
   */
  public static PlayerActivityDetailPlayerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view of the layout that is missing. */
  public static PlayerActivityDetailPlayerViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.player_view;
      View playerViewView = ViewBindings.findChildViewById(rootView, id);
      if (playerViewView == null) {
        break missingId;
      }
      // If a child is missing inside the player layout, this nested bind throws before the row
      // binding exists.
      GardatorPlayerViewBinding playerView = GardatorPlayerViewBinding.bind(playerViewView);

      return new PlayerActivityDetailPlayerViewBinding((RelativeLayout) rootView, container, playerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
