/*
 * Binds a level row's sport label, level value label and GardatorLevelView into a
 * ProfileUserLevelView. No click handlers are attached, so unbind only clears these fields.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.level.GardatorLevelView;

public final class ProfileUserLevelView_ViewBinding implements Unbinder {
  private ProfileUserLevelView target;

  /**
   * Binds against the view itself, so all three ids must be found within that view.
   */
  public ProfileUserLevelView_ViewBinding(ProfileUserLevelView target) {
    this(target, target);
  }

  public ProfileUserLevelView_ViewBinding(ProfileUserLevelView target, View source) {
    this.target = target;

    target.sportLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_sport_text_view, "field 'sportLabel'", TextView.class);
    target.levelValueLabel = Utils.findRequiredViewAsType(source, R.id.profile_user_level_value_text_view, "field 'levelValueLabel'", TextView.class);
    target.levelView = Utils.findRequiredViewAsType(source, R.id.profile_user_player_view, "field 'levelView'", GardatorLevelView.class);
  }

  @Override
  public void unbind() {
    ProfileUserLevelView target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportLabel = null;
    target.levelValueLabel = null;
    target.levelView = null;
  }
}
