package com.synedor.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.R;
import com.synedor.components.textfield.GardatorTextField;

/**
 * Binding whose root is itself the GardatorTextField, so the root and textField fields refer to
 * the same view.
 */
public final class GardatorTextFieldLayoutBinding implements ViewBinding {
  @NonNull
  private final GardatorTextField rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final GardatorTextField textField;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView icon;

  private GardatorTextFieldLayoutBinding(@NonNull GardatorTextField rootView,
      @NonNull EditText input, @NonNull GardatorTextField textField,
      @NonNull TextView helperText, @NonNull TextView errorText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.input = input;
    this.textField = textField;
    this.helperText = helperText;
    this.errorText = errorText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public GardatorTextField getRoot() {
    return rootView;
  }

  @NonNull
  public static GardatorTextFieldLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the throw below.
    int id;
    missingId: {
      // Lookups run in the order input, helperText, errorText, icon, so only the first missing
      // view is reported.
      EditText input = ViewBindings.findChildViewById(rootView, R.id.M);
      if (input == null) {
        id = R.id.M;
        break missingId;
      }

      // There is no lookup here because the root is cast. A root that is not a GardatorTextField
      // throws ClassCastException rather than the missing-view error.
      GardatorTextField textField = (GardatorTextField) rootView;

      TextView helperText = ViewBindings.findChildViewById(rootView, R.id.O);
      if (helperText == null) {
        id = R.id.O;
        break missingId;
      }

      TextView errorText = ViewBindings.findChildViewById(rootView, R.id.Q);
      if (errorText == null) {
        id = R.id.Q;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.S);
      if (icon == null) {
        id = R.id.S;
        break missingId;
      }

      return new GardatorTextFieldLayoutBinding((GardatorTextField) rootView, input, textField,
          helperText, errorText, icon);
    }
    // Reached only through a break, with id holding the first missing child's ID. The message
    // shows that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
