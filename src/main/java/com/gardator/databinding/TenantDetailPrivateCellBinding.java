/*
 * Binds the tenant_detail_private_cell layout, a RelativeLayout holding a title, a description, an
 * icon and a link-account button. inflate builds the tree and always ends in bind. bind looks up
 * the four ids in the order description, icon, button, title, and calls the private constructor
 * only when every one is found. The first missing id ends bind with a NullPointerException
 * carrying that id's resource name.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailPrivateCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tenantDetailPrivateDescription;

  @NonNull
  public final ImageView tenantDetailPrivateIcon;

  @NonNull
  public final Button tenantDetailPrivateLinkAccountButton;

  @NonNull
  public final TextView tenantDetailPrivateTitle;

  /**
   * Private and reached only from bind. The description and title are both TextViews, so swapping
   * their argument positions would compile but bind each field to the other view.
   */
  private TenantDetailPrivateCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tenantDetailPrivateDescription, @NonNull ImageView tenantDetailPrivateIcon,
      @NonNull Button tenantDetailPrivateLinkAccountButton,
      @NonNull TextView tenantDetailPrivateTitle) {
    this.rootView = rootView;
    this.tenantDetailPrivateDescription = tenantDetailPrivateDescription;
    this.tenantDetailPrivateIcon = tenantDetailPrivateIcon;
    this.tenantDetailPrivateLinkAccountButton = tenantDetailPrivateLinkAccountButton;
    this.tenantDetailPrivateTitle = tenantDetailPrivateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, the parent tree of all four fields.
    return rootView;
  }

  @NonNull
  public static TenantDetailPrivateCellBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailPrivateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent only shapes layout params. The addView
    // below attaches when requested and requires parent to be non-null.
    View root = inflater.inflate(R.layout.tenant_detail_private_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflated views get the same four-id check as any view passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static TenantDetailPrivateCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup sets id first, so a break reports that view. Example: a layout without
    // tenant_detail_private_link_account_button fails at the third check, and the title is never
    // looked up.
    missingId: {
      id = R.id.tenant_detail_private_description;
      TextView tenantDetailPrivateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailPrivateDescription == null) {
        break missingId;
      }

      id = R.id.tenant_detail_private_icon;
      ImageView tenantDetailPrivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailPrivateIcon == null) {
        break missingId;
      }

      id = R.id.tenant_detail_private_link_account_button;
      // A non-Button view under this id makes this assignment throw ClassCastException instead of
      // taking the missing-view path.
      Button tenantDetailPrivateLinkAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailPrivateLinkAccountButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_private_title;
      TextView tenantDetailPrivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailPrivateTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed. A different root type
      // then fails with ClassCastException.
      return new TenantDetailPrivateCellBinding((RelativeLayout) rootView,
          tenantDetailPrivateDescription, tenantDetailPrivateIcon,
          tenantDetailPrivateLinkAccountButton, tenantDetailPrivateTitle);
    }
    // Turns the failed numeric id into its full resource name, so the exception text identifies
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
