/*
 * Binds the single TextView of a RelativeLayout-rooted cell, giving typed access to it. The
 * binding is built only after the lookup succeeds, and the exception names the missing id when it
 * does not.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchWizardNoResultsCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView;

  private MatchWizardNoResultsCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup, any failure always reports R.id.O0. The root cast runs only after the
   * text view has been found.
   */
  @NonNull
  public static MatchWizardNoResultsCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.O0;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new MatchWizardNoResultsCellBinding((RelativeLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
