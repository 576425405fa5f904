/*
 * Binds the play fragment layout, a FrameLayout root containing one RecyclerView, to typed fields.
 * The inflate overloads inflate the layout resource and call bind. bind finds the RecyclerView and
 * builds the binding through the private constructor, so recyclerView is non-null on every
 * instance.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailPlayFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private TenantDetailPlayFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching waits for addView, which requires
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailPlayFragmentBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by name.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TenantDetailPlayFragmentBinding((FrameLayout) rootView, recyclerView);
    }
    // Reached only after the break, when id still holds R.id.recycler_view, so the message ends
    // with id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
