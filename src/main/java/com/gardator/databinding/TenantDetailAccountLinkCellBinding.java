/*
 * Binds a LinearLayout-rooted layout to three child views, two LinearLayouts and a Button, found
 * by ID in bind and handed to a private constructor. Either inflate overload inflates
 * tenant_detail_account_link_cell and passes its root to bind. bind throws a NullPointerException
 * naming the first ID it cannot find, so a returned binding holds no null views.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailAccountLinkCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two LinearLayout fields are separate containers with their own IDs; the binding stores
   * both and sets neither one's visibility, leaving any choice between them to the caller.
   */
  @NonNull
  public final LinearLayout tenantDetailTenantAccountLink;

  @NonNull
  public final Button tenantDetailTenantAccountLinkButton;

  @NonNull
  public final LinearLayout tenantDetailTenantAccountLinked;

  private TenantDetailAccountLinkCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tenantDetailTenantAccountLink,
      @NonNull Button tenantDetailTenantAccountLinkButton,
      @NonNull LinearLayout tenantDetailTenantAccountLinked) {
    this.rootView = rootView;
    this.tenantDetailTenantAccountLink = tenantDetailTenantAccountLink;
    this.tenantDetailTenantAccountLinkButton = tenantDetailTenantAccountLinkButton;
    this.tenantDetailTenantAccountLinked = tenantDetailTenantAccountLinked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailAccountLinkCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailAccountLinkCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the cell's own root; when
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.tenant_detail_account_link_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailAccountLinkCellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.tenant_detail_tenant_account_link;
      LinearLayout tenantDetailTenantAccountLink = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantAccountLink == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_account_link_button;
      Button tenantDetailTenantAccountLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantAccountLinkButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_tenant_account_linked;
      LinearLayout tenantDetailTenantAccountLinked = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailTenantAccountLinked == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; rootView is cast here, and a root that is
      // not a LinearLayout fails with ClassCastException.
      return new TenantDetailAccountLinkCellBinding((LinearLayout) rootView,
          tenantDetailTenantAccountLink, tenantDetailTenantAccountLinkButton,
          tenantDetailTenantAccountLinked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
