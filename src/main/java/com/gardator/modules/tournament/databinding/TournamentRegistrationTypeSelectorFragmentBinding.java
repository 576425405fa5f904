/*
 * Binds a LinearLayout-rooted screen to typed references of ten descendant views: a back button, a
 * title, two GardatorUserViews, two option layouts, an icon, a subtitle and two plain separator
 * views. bind() looks each view up by ID in a fixed order and stops at the first one missing,
 * reporting it by resource name. Only when all ten are found does it call the private constructor,
 * so every public field is non-null once the object exists. getRoot() returns the root the views
 * were found under.
 */
package com.gardator.modules.tournament.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.tournament.R;
import com.synedor.components.user.GardatorUserView;

public final class TournamentRegistrationTypeSelectorFragmentBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot(), which returns it typed as LinearLayout
   * because bind() casts the view it was given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final GardatorUserView firstUserView;

  @NonNull
  public final RelativeLayout firstOptionLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionSubtitleLabel;

  @NonNull
  public final GardatorUserView secondUserView;

  @NonNull
  public final RelativeLayout secondOptionLayout;

  /**
   * Private, so instances come only from bind(), which passes a view for every parameter only
   * after each lookup has succeeded.
   */
  private TournamentRegistrationTypeSelectorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull View separatorView, @NonNull TextView titleLabel,
      @NonNull GardatorUserView firstUserView, @NonNull RelativeLayout firstOptionLayout,
      @NonNull View dividerView, @NonNull ImageView optionIcon, @NonNull TextView optionSubtitleLabel,
      @NonNull GardatorUserView secondUserView, @NonNull RelativeLayout secondOptionLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.separatorView = separatorView;
    this.titleLabel = titleLabel;
    this.firstUserView = firstUserView;
    this.firstOptionLayout = firstOptionLayout;
    this.dividerView = dividerView;
    this.optionIcon = optionIcon;
    this.optionSubtitleLabel = optionSubtitleLabel;
    this.secondUserView = secondUserView;
    this.secondOptionLayout = secondOptionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches below rootView, not rootView itself, since ViewBindings.findChildViewById skips the
   * view it is given. If, say, titleLabel is absent, the message ends in that view's resource name
   * and the remaining seven lookups never run. A root that is not a LinearLayout fails with
   * ClassCastException at the cast instead.
   */
  @NonNull
  public static TournamentRegistrationTypeSelectorFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the ID that failed, skipping
    // the return and falling through to the error path below.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.firstUserView;
      GardatorUserView firstUserView = ViewBindings.findChildViewById(rootView, id);
      if (firstUserView == null) {
        break missingId;
      }

      id = R.id.firstOptionLayout;
      RelativeLayout firstOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.optionIcon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.optionSubtitleLabel;
      TextView optionSubtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionSubtitleLabel == null) {
        break missingId;
      }

      id = R.id.secondUserView;
      GardatorUserView secondUserView = ViewBindings.findChildViewById(rootView, id);
      if (secondUserView == null) {
        break missingId;
      }

      id = R.id.secondOptionLayout;
      RelativeLayout secondOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view, so no argument here is null.
      return new TournamentRegistrationTypeSelectorFragmentBinding((LinearLayout) rootView,
          backButton, separatorView, titleLabel, firstUserView, firstOptionLayout, dividerView,
          optionIcon, optionSubtitleLabel, secondUserView, secondOptionLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
