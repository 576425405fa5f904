/*
 * Binds the onboarding summary fragment. Eight display views (a card container, a user view,
 * images and labels) go into its fields. The summary button has no field and routes debounced
 * clicks to confirm. unbind clears those fields and removes the button listener through
 * view2131296610, the only reference to the button, and a second unbind throws.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.user.GardatorUserView;

public final class OnboardingSummaryFragment_ViewBinding implements Unbinder {
  private OnboardingSummaryFragment target;

  /**
   * The only reference to the confirm button, needed to detach its listener in unbind.
   */
  private View view2131296610;

  public OnboardingSummaryFragment_ViewBinding(final OnboardingSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    // Cast to ViewGroup, so a non-container view under this id fails at bind time.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_container, "field 'cardView'", ViewGroup.class);
    target.userView = Utils.findRequiredViewAsType(source, R.id.onboarding_summary_user_view, "field 'userView'", GardatorUserView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_summary_name_text_view, "field 'nameLabel'", TextView.class);
    target.countryImageView = Utils.findRequiredViewAsType(source, R.id.onboarding_summary_country_image_view, "field 'countryImageView'", ImageView.class);
    target.countryLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_summary_country_text_view, "field 'countryLabel'", TextView.class);
    target.sportImageView = Utils.findRequiredViewAsType(source, R.id.onboarding_summary_sport_image_view, "field 'sportImageView'", ImageView.class);
    target.sportLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_summary_sport_text_view, "field 'sportLabel'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_summary_level_text_view, "field 'levelLabel'", TextView.class);
    // Bound for its click alone, but findRequiredView still throws if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.onboarding_summary_button, "method 'confirm'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingSummaryFragment target = this.target;
    // Guards against a double unbind, which would otherwise fail on the nulled view2131296610.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.userView = null;
    target.nameLabel = null;
    target.countryImageView = null;
    target.countryLabel = null;
    target.sportImageView = null;
    target.sportLabel = null;
    target.levelLabel = null;

    view2131296610.setOnClickListener(null);
    view2131296610 = null;
  }
}
