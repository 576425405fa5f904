/*
 * Binds the tenant_detail_activity_player_view layout to three typed child fields plus its
 * RelativeLayout root. inflate creates the view tree and hands it to bind, which checks the three
 * ids in order and throws a NullPointerException naming the first one it cannot find. Only a
 * complete set reaches the private constructor.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class TenantDetailActivityPlayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tenantDetailActivityPlayerEmptyView;

  @NonNull
  public final GardatorUserView tenantDetailActivityPlayerGardatorUserView;

  @NonNull
  public final RelativeLayout tenantDetailActivityPlayerUserContentView;

  private TenantDetailActivityPlayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tenantDetailActivityPlayerEmptyView,
      @NonNull GardatorUserView tenantDetailActivityPlayerGardatorUserView,
      @NonNull RelativeLayout tenantDetailActivityPlayerUserContentView) {
    this.rootView = rootView;
    this.tenantDetailActivityPlayerEmptyView = tenantDetailActivityPlayerEmptyView;
    this.tenantDetailActivityPlayerGardatorUserView = tenantDetailActivityPlayerGardatorUserView;
    this.tenantDetailActivityPlayerUserContentView = tenantDetailActivityPlayerUserContentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailActivityPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailActivityPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams for the root; the root is attached below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_activity_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailActivityPlayerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so if this id and the user view's id are both missing, the message names
      // this one.
      id = R.id.tenant_detail_activity_player_empty_view;
      ImageView tenantDetailActivityPlayerEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityPlayerEmptyView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_player_gardator_user_view;
      // The layout must declare this id on a GardatorUserView or a subclass. Any other class
      // fails at this assignment with a ClassCastException.
      GardatorUserView tenantDetailActivityPlayerGardatorUserView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityPlayerGardatorUserView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_activity_player_user_content_view;
      RelativeLayout tenantDetailActivityPlayerUserContentView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActivityPlayerUserContentView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; this cast throws a ClassCastException only after all
      // three children were found.
      return new TenantDetailActivityPlayerViewBinding((RelativeLayout) rootView,
          tenantDetailActivityPlayerEmptyView, tenantDetailActivityPlayerGardatorUserView,
          tenantDetailActivityPlayerUserContentView);
    }
    // id still holds the value set just before the failed lookup, so getResourceName yields that
    // view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
