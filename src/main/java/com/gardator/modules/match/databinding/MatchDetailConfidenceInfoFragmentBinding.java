/*
 * Binds an inflated layout with a LinearLayout root to four typed fields. bind resolves each
 * required child by resource id and passes them with the cast root to the private constructor.
 * Each public field is final and set once, so callers read them directly and cannot replace them.
 * getRoot hands back the same root object; nothing here inflates views or changes them.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchDetailConfidenceInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confidenceInfoText;

  @NonNull
  public final ScrollView confidenceInfoTextScrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageButton okButton;

  private MatchDetailConfidenceInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confidenceInfoText, @NonNull ScrollView confidenceInfoTextScrollView,
      @NonNull LinearLayout contentLayout, @NonNull ImageButton okButton) {
    this.rootView = rootView;
    this.confidenceInfoText = confidenceInfoText;
    this.confidenceInfoTextScrollView = confidenceInfoTextScrollView;
    this.contentLayout = contentLayout;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout, or the cast at construction throws
   * ClassCastException after all four lookups succeed. findChildViewById searches only beneath
   * rootView's direct children, so an id carried by the root itself counts as missing. If the root
   * is not a ViewGroup at all, the first lookup already fails.
   */
  @NonNull
  public static MatchDetailConfidenceInfoFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.Q;
      TextView confidenceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (confidenceInfoText == null) {
        break missingId;
      }

      id = R.id.R;
      ScrollView confidenceInfoTextScrollView = ViewBindings.findChildViewById(rootView, id);
      if (confidenceInfoTextScrollView == null) {
        break missingId;
      }

      id = R.id.S;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.g2;
      ImageButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new MatchDetailConfidenceInfoFragmentBinding((LinearLayout) rootView, confidenceInfoText,
          confidenceInfoTextScrollView, contentLayout, okButton);
    }
    // id still holds the value tried last, so getResourceName gives that view's full
    // "package:type/entry" name for the message. A child of the wrong class never gets here,
    // because its assignment throws ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
