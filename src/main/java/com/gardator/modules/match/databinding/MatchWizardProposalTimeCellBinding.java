/*
 * Binds a ConstraintLayout-rooted time cell holding two text views. bind looks up both by id, in a
 * fixed order. It returns a binding only if both are found, and otherwise throws with the first
 * missing id's resource name.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchWizardProposalTimeCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * The two parameters share the TextView type, so their order must match the call in bind;
   * swapping them would compile and mislabel the fields.
   */
  private MatchWizardProposalTimeCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * R.id.W0 is checked before R.id.e1, so when both are absent only R.id.W0 is reported.
   */
  @NonNull
  public static MatchWizardProposalTimeCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.W0;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.e1;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after both lookups succeed, so a root
      // of another class still fails, with ClassCastException.
      return new MatchWizardProposalTimeCellBinding((ConstraintLayout) rootView, firstTextView,
          secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
