/*
 * Binds an informative dialog layout with a LinearLayout root, exposing seven required children as
 * final public fields. bind looks the children up in one order and passes them, by matching local
 * names, to a private constructor whose parameters follow another order. Only the lookup order
 * affects behaviour: it decides which id an error reports. getRoot returns the root typed as
 * LinearLayout.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchTypeInformativeDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView initialParagraphTextView;

  @NonNull
  public final TextView modeTextView;

  private MatchTypeInformativeDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView descriptionTextview,
      @NonNull RelativeLayout footerLayout, @NonNull TextView footerTextView,
      @NonNull ImageView iconImage, @NonNull TextView initialParagraphTextView,
      @NonNull TextView modeTextView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.descriptionTextview = descriptionTextview;
    this.footerLayout = footerLayout;
    this.footerTextView = footerTextView;
    this.iconImage = iconImage;
    this.initialParagraphTextView = initialParagraphTextView;
    this.modeTextView = modeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The walk starts with modeTextView, ends with footerTextView, and stops at the first absent
   * view. For example, if iconImage and footerLayout are both missing, the exception names
   * iconImage's id, because that lookup comes third. The root must be a LinearLayout, or the cast
   * below throws ClassCastException.
   */
  @NonNull
  public static MatchTypeInformativeDialogViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Reassigning id before each search keeps it pointing at the view currently being looked up,
      // which the error path depends on.
      id = R.id.t0;
      TextView modeTextView = ViewBindings.findChildViewById(rootView, id);
      if (modeTextView == null) {
        break missingId;
      }

      id = R.id.u0;
      TextView initialParagraphTextView = ViewBindings.findChildViewById(rootView, id);
      if (initialParagraphTextView == null) {
        break missingId;
      }

      id = R.id.v0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.R1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.V1;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.c2;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.d2;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      // Arguments are reordered here to fit the constructor. Swapping two of the same type, such
      // as two of the TextViews, would still compile but bind the wrong views to the fields.
      return new MatchTypeInformativeDialogViewBinding((LinearLayout) rootView, contentLayout,
          descriptionTextview, footerLayout, footerTextView, iconImage, initialParagraphTextView,
          modeTextView);
    }
    // Resolves the last id tried into its resource name, so the NullPointerException names the
    // first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
