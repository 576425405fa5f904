/*
 * Turns a layout holding a list and a toolbar into one object whose final fields point at those
 * views. Both inflate overloads build the view tree from the layout resource and hand its root to
 * bind. bind looks up each required child by id and either returns a binding or throws, naming the
 * first id it could not find; the root must be a RelativeLayout.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class MatchResultSummaryFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GardatorToolbar toolbar;

  private MatchResultSummaryFilterFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchResultSummaryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's declared layout parameters are not resolved against any container
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchResultSummaryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the returned view the inflated root, since
    // attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.match_result_summary_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchResultSummaryFilterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MatchResultSummaryFilterFragmentBinding((RelativeLayout) rootView, recyclerView,
          toolbar);
    }
    // Turns the numeric id back into its resource name so the message names the absent view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
