/*
 * Gives typed access to a checkbox and two text views inside a layout whose root is itself a
 * CommunityMatchJoiningDialog view, so getRoot hands back that custom type without a cast. bind
 * looks the three children up by id in the order h, i, j. It throws with the name of the first one
 * that is missing.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.gardator.modules.match.view.community.CommunityMatchJoiningDialog;
import com.synedor.components.checkbox.GardatorCheckbox;

public final class CommunityMatchJoiningDialogBinding implements ViewBinding {
  @NonNull
  private final CommunityMatchJoiningDialog rootView;

  @NonNull
  public final GardatorCheckbox checkbox;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView secondTextView;

  private CommunityMatchJoiningDialogBinding(@NonNull CommunityMatchJoiningDialog rootView,
      @NonNull GardatorCheckbox checkbox, @NonNull TextView textView,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.textView = textView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public CommunityMatchJoiningDialog getRoot() {
    // Returns the dialog view itself, exactly as passed to bind.
    return rootView;
  }

  @NonNull
  public static CommunityMatchJoiningDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.h;
      // findChildViewById returns a generic type, so the cast to GardatorCheckbox happens at this
      // assignment. A view of another class under R.id.h would therefore throw a
      // ClassCastException here rather than reach the null check.
      GardatorCheckbox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.i;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.j;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast to CommunityMatchJoiningDialog comes after all three lookups, so a root of
      // another type fails only once its children have been found.
      return new CommunityMatchJoiningDialogBinding((CommunityMatchJoiningDialog) rootView, checkbox,
          textView, secondTextView);
    }
    // Only reachable through a break, at which point id holds the id of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
