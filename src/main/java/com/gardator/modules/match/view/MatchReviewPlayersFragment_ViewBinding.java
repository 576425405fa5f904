/*
 * Binds a MatchReviewPlayersFragment to its player-review layout: the title, the player view, the
 * card, and the loading, success and expired state views. Four buttons (less, equal, more and
 * skip) each forward a debounced click to their own fragment method. These buttons are stored only
 * in this object, not on the fragment. unbind nulls the fragment fields, then detaches the four
 * listeners, and throws on a second call.
 */
package com.gardator.modules.match.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.player.GardatorPlayerView;

public final class MatchReviewPlayersFragment_ViewBinding implements Unbinder {
  private MatchReviewPlayersFragment target;

  /**
   * The fragment has no fields for these buttons, so this object is the only holder of the
   * references unbind needs to remove their listeners.
   */
  private View lessButtonView;
  private View equalButtonView;
  private View moreButtonView;
  private View skipButtonView;

  public MatchReviewPlayersFragment_ViewBinding(final MatchReviewPlayersFragment target,
      View source) {
    this.target = target;

    View view;
    target.headerTitleLabel = Utils.findRequiredViewAsType(source, R.id.match_review_players_title, "field 'headerTitleLabel'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.match_review_players_player_view, "field 'playerView'", GardatorPlayerView.class);
    target.cardView = Utils.findRequiredView(source, R.id.match_review_players_card, "field 'cardView'");
    // loading_view and content_view are resolved inside source. If either id is missing from this
    // layout, binding fails immediately.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.successView = Utils.findRequiredView(source, R.id.match_review_players_success_view, "field 'successView'");
    target.expiredView = Utils.findRequiredView(source, R.id.match_review_players_expired_view, "field 'expiredView'");
    target.successImageView = Utils.findRequiredViewAsType(source, R.id.match_review_players_success_image_view, "field 'successImageView'", ImageView.class);
    target.reviewContentView = Utils.findRequiredView(source, R.id.content_view, "field 'reviewContentView'");
    // Each review button maps to one fragment method: less to reviewLess, equal to reviewEqual,
    // more to reviewMore, and skip to skipReview.
    view = Utils.findRequiredView(source, R.id.match_review_players_less_button, "method 'reviewLess'");
    lessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewLess();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_review_players_equal_button, "method 'reviewEqual'");
    equalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewEqual();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_review_players_more_button, "method 'reviewMore'");
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reviewMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.match_review_players_skip_button, "method 'skipReview'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipReview();
      }
    });
  }

  @Override
  public void unbind() {
    MatchReviewPlayersFragment target = this.target;
    // Once target is nulled, any later unbind call throws IllegalStateException before touching
    // the button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitleLabel = null;
    target.playerView = null;
    target.cardView = null;
    target.loadingView = null;
    target.successView = null;
    target.expiredView = null;
    target.successImageView = null;
    target.reviewContentView = null;

    // Removing the listeners drops the fragment reference that each anonymous listener captured.
    lessButtonView.setOnClickListener(null);
    lessButtonView = null;
    equalButtonView.setOnClickListener(null);
    equalButtonView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
