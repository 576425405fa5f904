/*
 * Holds a ConstraintLayout root with a GardatorUserView and a nameText TextView, all set once by
 * the private constructor; getRoot returns the ConstraintLayout as typed.
 */
package com.synedor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synedor.components.user.GardatorUserView;

public final class TagUserSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GardatorUserView userView;

  @NonNull
  public final TextView nameText;

  /**
   * The three references are stored as given, with no null checks beyond the NonNull annotations.
   */
  private TagUserSuggestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GardatorUserView userView, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.userView = userView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
