/*
 * Binds a cell layout rooted at a LinearLayout that holds two LinearLayouts and a Button.
 * bind(View) looks up the three children in order and returns a binding only when all of them
 * exist. Otherwise it throws a NullPointerException whose message holds the resource name of the
 * first one missing.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;

public final class TenantDetailAccountLinkCellBinding implements ViewBinding {
  
  private final LinearLayout rootView;

  public final LinearLayout firstLayout;

  public final Button linkButton;

  public final LinearLayout thirdLayout;

  private TenantDetailAccountLinkCellBinding(LinearLayout rootView, LinearLayout firstLayout,
      Button linkButton, LinearLayout thirdLayout) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.linkButton = linkButton;
    this.thirdLayout = thirdLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  
  public static TenantDetailAccountLinkCellBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that the error path below reports the exact id that
      // failed. For example, a missing button leaves id at R.id.T1.
      id = R.id.S1;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.T1;
      Button linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.U1;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout root; any other view type throws
      // ClassCastException here.
      return new TenantDetailAccountLinkCellBinding((LinearLayout) rootView, firstLayout,
          linkButton, thirdLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
