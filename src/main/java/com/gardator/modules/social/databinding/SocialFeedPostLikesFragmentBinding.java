/*
 * Wraps a RelativeLayout screen with a required LinearLayout, RecyclerView and GardatorToolbar.
 * bind looks these up in that order by R.id.x1, R.id.y1 and R.id.W2. It throws a
 * NullPointerException naming the first id that finds no view. Otherwise it casts the root and
 * stores all four references for callers to read.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class SocialFeedPostLikesFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView likesRecyclerView;

  @NonNull
  public final GardatorToolbar toolbar;

  private SocialFeedPostLikesFragmentBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout headerLayout, @NonNull RecyclerView likesRecyclerView,
      @NonNull GardatorToolbar toolbar) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.likesRecyclerView = likesRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialFeedPostLikesFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.x1;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.y1;
      RecyclerView likesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (likesRecyclerView == null) {
        break missingId;
      }

      // SocialFeedPostDetailFragmentBinding reads the same R.id.W2 toolbar id. Both layouts must
      // therefore give their GardatorToolbar this id for their bind calls to succeed.
      id = R.id.W2;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned views. Only the root cast can still
      // fail, with ClassCastException.
      return new SocialFeedPostLikesFragmentBinding((RelativeLayout) rootView, headerLayout,
          likesRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
