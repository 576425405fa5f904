/*
 * Connects a player cell view to its layout: the constructor looks up four child views, stores
 * them in the target's fields, and wires one button so a click calls the target's select method
 * through a debouncing listener. unbind reverses this once. It clears the target fields and that
 * listener, using the stored button reference so the layout need not be searched again.
 */
package com.gardator.modules.match.view.grid;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class MatchPublicPlayerView_ViewBinding implements Unbinder {
  private MatchPublicPlayerView target;

  private View view2131361992;

  /**
   * Passes the target as its own source, so every lookup searches the target's own child
   * hierarchy.
   */
  public MatchPublicPlayerView_ViewBinding(MatchPublicPlayerView target) {
    this(target, target);
  }

  public MatchPublicPlayerView_ViewBinding(final MatchPublicPlayerView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source. The typed lookups also throw if
    // the view is of another class. A layout mismatch therefore shows up here at bind time rather
    // than as a later null field.
    target.userView = Utils.findRequiredViewAsType(source, R.id.match_public_player_user_view, "field 'userView'", GardatorUserView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.match_public_player_empty_image_view, "field 'emptyView'");
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.match_public_player_name_text_view, "field 'nameLabel'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.match_public_player_level_text_view, "field 'levelLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.match_public_player_button_view, "method 'select$app_productionRelease'");
    view2131361992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    MatchPublicPlayerView target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.emptyView = null;
    target.nameLabel = null;
    target.levelLabel = null;

    // The anonymous listener captured target, so removing it stops a click after unbind from
    // calling into the released view.
    view2131361992.setOnClickListener(null);
    view2131361992 = null;
  }
}
