/*
 * Finds the player row's user view and its empty-state image by resource ID, stores them on the
 * target view, and nulls both again on unbind, which works only once per instance.
 */
package com.gardator.modules.activity.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class ActivityListPlayerView_ViewBinding implements Unbinder {
  private ActivityListPlayerView target;

  /**
   * The view itself is the search root, so only its own descendants are searched.
   */
  public ActivityListPlayerView_ViewBinding(ActivityListPlayerView target) {
    this(target, target);
  }

  public ActivityListPlayerView_ViewBinding(ActivityListPlayerView target, View source) {
    this.target = target;

    target.userView = Utils.findRequiredViewAsType(source, R.id.activity_list_player_user_view, "field 'userView'", GardatorUserView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.activity_list_player_empty_image_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ActivityListPlayerView target = this.target;
    // A second call throws here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userView = null;
    target.emptyView = null;
  }
}
