/*
 * Binds the tenant_detail_top_players_cell layout, whose root is a RelativeLayout, to eight
 * required children. These are a LinearLayout, a RelativeLayout, two TextViews, a
 * HorizontalScrollView, two GardatorShimmerFrameLayout views and a Button. The two inflate methods
 * inflate the layout and pass its root to bind. bind looks up the children in field order, stops
 * at the first missing one and throws a NullPointerException naming its id. A returned binding
 * therefore holds every child, and it keeps no state beyond these final references.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class TenantDetailTopPlayersCellBinding implements ViewBinding {
  /**
   * This is the same view bind received, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout tenantDetailTopPlayersContainerView;

  @NonNull
  public final TextView tenantDetailTopPlayersEmptyLabel;

  @NonNull
  public final RelativeLayout tenantDetailTopPlayersEmptyView;

  @NonNull
  public final HorizontalScrollView tenantDetailTopPlayersLoadedView;

  /**
   * Two fields share this type, and each is matched only by its own id in bind. Which view lands
   * in which field therefore depends on the ids, not on the type.
   */
  @NonNull
  public final GardatorShimmerFrameLayout tenantDetailTopPlayersLoadingView;

  @NonNull
  public final Button tenantDetailTopPlayersSeeAllButton;

  @NonNull
  public final TextView tenantDetailTopPlayersTitleLabel;

  @NonNull
  public final GardatorShimmerFrameLayout tenantDetailTopPlayersTitleLoadingView;

  /**
   * Only bind calls this, after all eight lookups succeed, and the argument order follows the
   * field order.
   */
  private TenantDetailTopPlayersCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout tenantDetailTopPlayersContainerView,
      @NonNull TextView tenantDetailTopPlayersEmptyLabel,
      @NonNull RelativeLayout tenantDetailTopPlayersEmptyView,
      @NonNull HorizontalScrollView tenantDetailTopPlayersLoadedView,
      @NonNull GardatorShimmerFrameLayout tenantDetailTopPlayersLoadingView,
      @NonNull Button tenantDetailTopPlayersSeeAllButton,
      @NonNull TextView tenantDetailTopPlayersTitleLabel,
      @NonNull GardatorShimmerFrameLayout tenantDetailTopPlayersTitleLoadingView) {
    this.rootView = rootView;
    this.tenantDetailTopPlayersContainerView = tenantDetailTopPlayersContainerView;
    this.tenantDetailTopPlayersEmptyLabel = tenantDetailTopPlayersEmptyLabel;
    this.tenantDetailTopPlayersEmptyView = tenantDetailTopPlayersEmptyView;
    this.tenantDetailTopPlayersLoadedView = tenantDetailTopPlayersLoadedView;
    this.tenantDetailTopPlayersLoadingView = tenantDetailTopPlayersLoadingView;
    this.tenantDetailTopPlayersSeeAllButton = tenantDetailTopPlayersSeeAllButton;
    this.tenantDetailTopPlayersTitleLabel = tenantDetailTopPlayersTitleLabel;
    this.tenantDetailTopPlayersTitleLoadingView = tenantDetailTopPlayersTitleLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailTopPlayersCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailTopPlayersCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the cell's own root comes back. A non-null parent still
    // provides layout params, and attachToParent adds the root afterwards.
    View root = inflater.inflate(R.layout.tenant_detail_top_players_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after attachToParent was true, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static TenantDetailTopPlayersCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order matters only for which id the error names. With both the loading view and the see-all
    // button absent, id stops at R.id.tenant_detail_top_players_loading_view, because the break
    // happens before the button is looked up.
    missingId: {
      id = R.id.tenant_detail_top_players_container_view;
      LinearLayout tenantDetailTopPlayersContainerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTopPlayersContainerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_top_players_empty_label;
      TextView tenantDetailTopPlayersEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTopPlayersEmptyLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_top_players_empty_view;
      // RelativeLayout is also the root's type, but this child is found by its own id, and the
      // root itself is never looked up.
      RelativeLayout tenantDetailTopPlayersEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTopPlayersEmptyView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_top_players_loaded_view;
      HorizontalScrollView tenantDetailTopPlayersLoadedView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTopPlayersLoadedView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_top_players_loading_view;
      // A view with this id but of another class fails with ClassCastException at this assignment,
      // not with the missing-view message.
      GardatorShimmerFrameLayout tenantDetailTopPlayersLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTopPlayersLoadingView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_top_players_see_all_button;
      Button tenantDetailTopPlayersSeeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTopPlayersSeeAllButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_top_players_title_label;
      TextView tenantDetailTopPlayersTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTopPlayersTitleLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_top_players_title_loading_view;
      GardatorShimmerFrameLayout tenantDetailTopPlayersTitleLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTopPlayersTitleLoadingView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout.
      return new TenantDetailTopPlayersCellBinding((RelativeLayout) rootView,
          tenantDetailTopPlayersContainerView, tenantDetailTopPlayersEmptyLabel,
          tenantDetailTopPlayersEmptyView, tenantDetailTopPlayersLoadedView,
          tenantDetailTopPlayersLoadingView, tenantDetailTopPlayersSeeAllButton,
          tenantDetailTopPlayersTitleLabel, tenantDetailTopPlayersTitleLoadingView);
    }
    // Turns the int id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
