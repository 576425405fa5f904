/*
 * Binds the memberships table header layout, a LinearLayout holding two text views and two frames,
 * to typed fields. Both inflate overloads build the view tree from the layout resource and pass it
 * to bind. bind finds each child once and hands all of them to the private constructor, so every
 * field is set at construction and stays fixed. getRoot returns the same root that was bound.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailMembershipsTableHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout membershipExpirationMessageView;

  @NonNull
  public final TextView membershipsTableHeaderDescription;

  @NonNull
  public final FrameLayout membershipsTableHeaderOffsetView;

  @NonNull
  public final TextView membershipsTableHeaderTitle;

  private TenantDetailMembershipsTableHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout membershipExpirationMessageView,
      @NonNull TextView membershipsTableHeaderDescription,
      @NonNull FrameLayout membershipsTableHeaderOffsetView,
      @NonNull TextView membershipsTableHeaderTitle) {
    this.rootView = rootView;
    this.membershipExpirationMessageView = membershipExpirationMessageView;
    this.membershipsTableHeaderDescription = membershipsTableHeaderDescription;
    this.membershipsTableHeaderOffsetView = membershipsTableHeaderOffsetView;
    this.membershipsTableHeaderTitle = membershipsTableHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailMembershipsTableHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailMembershipsTableHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_memberships_table_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailMembershipsTableHeaderViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by name.
    int id;
    // A failed lookup breaks out with id still naming that view, skipping the return; a missing
    // description leaves id at R.id.memberships_table_header_description.
    missingId: {
      id = R.id.membership_expiration_message_view;
      FrameLayout membershipExpirationMessageView = ViewBindings.findChildViewById(rootView, id);
      if (membershipExpirationMessageView == null) {
        break missingId;
      }

      id = R.id.memberships_table_header_description;
      TextView membershipsTableHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (membershipsTableHeaderDescription == null) {
        break missingId;
      }

      id = R.id.memberships_table_header_offset_view;
      FrameLayout membershipsTableHeaderOffsetView = ViewBindings.findChildViewById(rootView, id);
      if (membershipsTableHeaderOffsetView == null) {
        break missingId;
      }

      id = R.id.memberships_table_header_title;
      TextView membershipsTableHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (membershipsTableHeaderTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new TenantDetailMembershipsTableHeaderViewBinding((LinearLayout) rootView,
          membershipExpirationMessageView, membershipsTableHeaderDescription,
          membershipsTableHeaderOffsetView, membershipsTableHeaderTitle);
    }
    // The numeric ID becomes its full package:type/entry name, which ends in
    // id/memberships_table_header_title when the title was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
