/*
 * Wraps a fragment layout made of a FrameLayout root and one required RecyclerView child. bind
 * finds the RecyclerView and returns the binding. It throws with the id's name if the RecyclerView
 * is absent, and fails at the cast if the root is not a FrameLayout.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchConfigureFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private MatchConfigureFragmentBinding(@NonNull FrameLayout rootView,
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
  public static MatchConfigureFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // R.id.X1 is the only id looked up, so it is the one any missing-view message can name.
      id = R.id.X1;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast happens after the lookup, so it is only reached once the RecyclerView exists.
      return new MatchConfigureFragmentBinding((FrameLayout) rootView, recyclerView);
    }
    // Reached only when the RecyclerView lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
