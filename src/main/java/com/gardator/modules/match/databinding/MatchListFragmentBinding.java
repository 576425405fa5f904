/*
 * Holds references to the match_list_fragment layout's content FrameLayout, tab layout and toolbar
 * under a RelativeLayout root. Either inflate overload inflates the layout, attaches it to parent
 * when asked, and hands the root to bind. bind looks up the three views in order and either
 * constructs the binding or throws a NullPointerException naming the first missing id.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.tab.GardatorTabLayout;
import com.synedor.components.toolbar.GardatorToolbar;

public final class MatchListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the reference is kept; the binding never changes this FrameLayout's children.
   */
  @NonNull
  public final FrameLayout matchListFragmentContent;

  @NonNull
  public final GardatorTabLayout segmentedButtonArea;

  @NonNull
  public final GardatorToolbar toolbar;

  private MatchListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout matchListFragmentContent,
      @NonNull GardatorTabLayout segmentedButtonArea, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.matchListFragmentContent = matchListFragmentContent;
    this.segmentedButtonArea = segmentedButtonArea;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout params match parent, and
    // attaching is then done explicitly only when asked; attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.match_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchListFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that could not be found.
    int id;
    missingId: {
      // Example of the order: if both the tab layout and the toolbar were missing,
      // segmented_button_area is reported, because it is checked before toolbar.
      id = R.id.match_list_fragment_content;
      FrameLayout matchListFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (matchListFragmentContent == null) {
        break missingId;
      }

      id = R.id.segmented_button_area;
      GardatorTabLayout segmentedButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonArea == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast needs a RelativeLayout root.
      return new MatchListFragmentBinding((RelativeLayout) rootView, matchListFragmentContent,
          segmentedButtonArea, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
