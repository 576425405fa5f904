/*
 * Wraps a RelativeLayout root holding a LinearLayout with a title TextView, a RelativeLayout with
 * a HorizontalScrollView, two GardatorShimmerFrameLayout views, a Button and a TextView named
 * emptyText. bind resolves the eight children in a fixed sequence, returning a binding only when
 * every one is found and otherwise throwing a NullPointerException with the first missing id's
 * name.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tenant.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class TenantDetailTopPlayersCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout playersContainer;

  @NonNull
  public final HorizontalScrollView playersScroll;

  @NonNull
  public final GardatorShimmerFrameLayout playersShimmer;

  @NonNull
  public final Button seeAllButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final GardatorShimmerFrameLayout footerShimmer;

  private TenantDetailTopPlayersCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout titleContainer, @NonNull TextView title,
      @NonNull RelativeLayout playersContainer, @NonNull HorizontalScrollView playersScroll,
      @NonNull GardatorShimmerFrameLayout playersShimmer, @NonNull Button seeAllButton,
      @NonNull TextView emptyText, @NonNull GardatorShimmerFrameLayout footerShimmer) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.title = title;
    this.playersContainer = playersContainer;
    this.playersScroll = playersScroll;
    this.playersShimmer = playersShimmer;
    this.seeAllButton = seeAllButton;
    this.emptyText = emptyText;
    this.footerShimmer = footerShimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailTopPlayersCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it names the view that failed.
      // Example: titleContainer and title found, playersContainer absent: id is R.id.j2 and the
      // lookups from k2 onward are skipped.
      id = R.id.h2;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.i2;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.j2;
      RelativeLayout playersContainer = ViewBindings.findChildViewById(rootView, id);
      if (playersContainer == null) {
        break missingId;
      }

      id = R.id.k2;
      HorizontalScrollView playersScroll = ViewBindings.findChildViewById(rootView, id);
      if (playersScroll == null) {
        break missingId;
      }

      id = R.id.l2;
      // The lookup returns whatever view has this id; assigning it to GardatorShimmerFrameLayout
      // casts it, so a view of another class throws ClassCastException instead of the missing-view
      // error.
      GardatorShimmerFrameLayout playersShimmer = ViewBindings.findChildViewById(rootView, id);
      if (playersShimmer == null) {
        break missingId;
      }

      id = R.id.m2;
      Button seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.n2;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.o2;
      GardatorShimmerFrameLayout footerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (footerShimmer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root itself is cast, so a
      // non-RelativeLayout root throws ClassCastException.
      return new TenantDetailTopPlayersCellBinding((RelativeLayout) rootView, titleContainer, title,
          playersContainer, playersScroll, playersShimmer, seeAllButton, emptyText, footerShimmer);
    }
    // getResourceName needs an id known to the root's resources; for an unknown id it throws
    // Resources.NotFoundException instead of producing the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
