/*
 * Binds a sport row view to its own children. The one-argument constructor uses the view itself as
 * the search root, and the two-argument one accepts another root. Two containers route clicks to
 * select and two route them to startLeveling, so several containers share the same handlers. Each
 * clickable view is stored both in the target and in this class, so unbind can remove listeners
 * after nulling the target's fields.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class OnboardingProfileSportView_ViewBinding implements Unbinder {
  private OnboardingProfileSportView target;

  private View view2131296834;

  private View view2131296827;

  private View view2131296836;

  private View view2131296838;

  /**
   * Passes target as both owner and source, so every lookup searches the view's own hierarchy.
   */
  public OnboardingProfileSportView_ViewBinding(OnboardingProfileSportView target) {
    this(target, target);
  }

  public OnboardingProfileSportView_ViewBinding(final OnboardingProfileSportView target,
      View source) {
    this.target = target;

    View view;
    // sportView is stored as a plain View, so no cast is needed and only the lookup can fail.
    view = Utils.findRequiredView(source, R.id.onboarding_profile_sport_view_container, "field 'sportView' and method 'select'");
    target.sportView = view;
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_sport_view_name_label, "field 'nameLabel'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_sport_view_image, "field 'iconImageView'", ImageView.class);
    // Both this container and userLevelView below call startLeveling, so either one starts the
    // same handler.
    view = Utils.findRequiredView(source, R.id.onboarding_profile_sport_view_add_level_container, "field 'addLevelView' and method 'startLeveling'");
    target.addLevelView = view;
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLeveling();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_profile_sport_view_user_level_container, "field 'userLevelView' and method 'startLeveling'");
    target.userLevelView = view;
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLeveling();
      }
    });
    target.userLevelLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_sport_view_user_level_label, "field 'userLevelLabel'", TextView.class);
    // select takes no argument, so it cannot tell whether sportView or this container was tapped.
    view = Utils.findRequiredView(source, R.id.onboarding_profile_sport_view_sport_view_without_icon, "field 'sportViewWithoutIcon' and method 'select'");
    target.sportViewWithoutIcon = view;
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    target.nameLabelWithoutIcon = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_sport_view_name_label_without_icon, "field 'nameLabelWithoutIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    OnboardingProfileSportView target = this.target;
    // Without this check, a second call would fail on the view fields that the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportView = null;
    target.nameLabel = null;
    target.iconImageView = null;
    target.addLevelView = null;
    target.userLevelView = null;
    target.userLevelLabel = null;
    target.sportViewWithoutIcon = null;
    target.nameLabelWithoutIcon = null;

    // The four listeners are removed in the same order in which they were set.
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
  }
}
