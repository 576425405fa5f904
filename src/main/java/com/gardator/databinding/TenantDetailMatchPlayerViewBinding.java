/*
 * Wraps one player slot layout, whose root is a TenantDetailMatchPlayerView, and exposes the four
 * child views it needs as typed final fields. Control flows from inflate to bind to the private
 * constructor, and TenantDetailMatchCellBinding calls bind once per slot on views already present
 * inside the cell.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.gardator.modules.tenant.view.cells.TenantDetailMatchPlayerView;
import com.synedor.components.user.GardatorUserView;

public final class TenantDetailMatchPlayerViewBinding implements ViewBinding {
  @NonNull
  private final TenantDetailMatchPlayerView rootView;

  @NonNull
  public final ImageView tenantDetailMatchPlayerViewEmpty;

  @NonNull
  public final TextView tenantDetailMatchPlayerViewLevel;

  @NonNull
  public final TextView tenantDetailMatchPlayerViewName;

  @NonNull
  public final GardatorUserView tenantDetailMatchPlayerViewUser;

  private TenantDetailMatchPlayerViewBinding(@NonNull TenantDetailMatchPlayerView rootView,
      @NonNull ImageView tenantDetailMatchPlayerViewEmpty,
      @NonNull TextView tenantDetailMatchPlayerViewLevel,
      @NonNull TextView tenantDetailMatchPlayerViewName,
      @NonNull GardatorUserView tenantDetailMatchPlayerViewUser) {
    this.rootView = rootView;
    this.tenantDetailMatchPlayerViewEmpty = tenantDetailMatchPlayerViewEmpty;
    this.tenantDetailMatchPlayerViewLevel = tenantDetailMatchPlayerViewLevel;
    this.tenantDetailMatchPlayerViewName = tenantDetailMatchPlayerViewName;
    this.tenantDetailMatchPlayerViewUser = tenantDetailMatchPlayerViewUser;
  }

  @Override
  @NonNull
  public TenantDetailMatchPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailMatchPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailMatchPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and attached by addView afterwards, so root is the player
    // view itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_match_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailMatchPlayerViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Checks run in field order, the empty image first and the user view last, so the exception
    // names the earliest absent view.
    missingId: {
      id = R.id.tenant_detail_match_player_view_empty;
      ImageView tenantDetailMatchPlayerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchPlayerViewEmpty == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_player_view_level;
      TextView tenantDetailMatchPlayerViewLevel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchPlayerViewLevel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_player_view_name;
      TextView tenantDetailMatchPlayerViewName = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchPlayerViewName == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_player_view_user;
      GardatorUserView tenantDetailMatchPlayerViewUser = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchPlayerViewUser == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if bind is
      // given a root that is not a TenantDetailMatchPlayerView.
      return new TenantDetailMatchPlayerViewBinding((TenantDetailMatchPlayerView) rootView,
          tenantDetailMatchPlayerViewEmpty, tenantDetailMatchPlayerViewLevel,
          tenantDetailMatchPlayerViewName, tenantDetailMatchPlayerViewUser);
    }
    // For example, with only the name view absent, the message ends with
    // com.gardator:id/tenant_detail_match_player_view_name. When bind was called from the cell
    // binding, this exception passes straight out through the cell's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
