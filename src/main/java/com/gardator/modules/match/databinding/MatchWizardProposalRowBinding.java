/*
 * Binds a LinearLayout-rooted row holding two text views and a nested RecyclerView. bind finds the
 * three children in a fixed order and returns a binding only when all of them are present.
 * Otherwise it throws, naming the first missing id.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchWizardProposalRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Reference to the nested list inside the row. Its adapter and layout manager are not set here,
   * so the caller must set them after binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private MatchWizardProposalRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first null. For example, if both text views exist but the list does not,
   * id ends as R.id.c1, and that name is reported.
   */
  @NonNull
  public static MatchWizardProposalRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a1;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.b1;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.c1;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all three children were found.
      return new MatchWizardProposalRowBinding((LinearLayout) rootView, firstTextView,
          secondTextView, recyclerView);
    }
    // Reached only by a break; getResourceName turns the stored id into a readable name and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
