/*
 * Binds a contact-details layout rooted at a RelativeLayout, where two entries are included
 * sub-layouts wrapped in their own binding objects instead of kept as plain views. bind resolves
 * each ID in order, and for those two it first finds the included root and then passes it to the
 * nested binding's bind. Any null lookup ends the process with a NullPointerException naming that
 * ID.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.databinding.GardatorPhoneTextFieldBinding;
import com.synedor.databinding.GardatorTextFieldLayoutBinding;

public final class PaymentContactInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final TextView firstTextView;

  /**
   * A nested binding object, not a view; it comes from passing the view found at R.id.j0 to that
   * binding's own bind.
   */
  @NonNull
  public final GardatorTextFieldLayoutBinding nameFieldBinding;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final GardatorPhoneTextFieldBinding phoneFieldBinding;

  @NonNull
  public final ImageButton contactButton;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView secondTextView;

  /**
   * Parameter order must match the argument list in bind; the two TextView parameters in
   * particular could be swapped without a compile error.
   */
  private PaymentContactInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fieldsLayout, @NonNull TextView firstTextView,
      @NonNull GardatorTextFieldLayoutBinding nameFieldBinding, @NonNull Button saveButton,
      @NonNull GardatorPhoneTextFieldBinding phoneFieldBinding,
      @NonNull ImageButton contactButton, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.fieldsLayout = fieldsLayout;
    this.firstTextView = firstTextView;
    this.nameFieldBinding = nameFieldBinding;
    this.saveButton = saveButton;
    this.phoneFieldBinding = phoneFieldBinding;
    this.contactButton = contactButton;
    this.relativeLayout = relativeLayout;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentContactInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.z;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.i0;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.j0;
      // Kept as View because only the nested binding needs it; the null check comes first so a
      // missing include is reported with this layout's ID.
      View textFieldView = ViewBindings.findChildViewById(rootView, id);
      if (textFieldView == null) {
        break missingId;
      }
      // Runs the nested bind at once, before later IDs are checked, so anything it throws for its
      // own children propagates from here and the remaining lookups never run.
      GardatorTextFieldLayoutBinding nameFieldBinding =
          GardatorTextFieldLayoutBinding.bind(textFieldView);

      id = R.id.k0;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.l0;
      View phoneTextFieldView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextFieldView == null) {
        break missingId;
      }
      // Same two-step pattern as the name field: find the included root by ID, then bind its
      // contents.
      GardatorPhoneTextFieldBinding phoneFieldBinding =
          GardatorPhoneTextFieldBinding.bind(phoneTextFieldView);

      id = R.id.m0;
      ImageButton contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.P3;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Same ID constant as the last lookup in the configuration binding; the search covers only
      // this root, so the two layouts do not interfere.
      id = R.id.S3;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new PaymentContactInfoFragmentBinding((RelativeLayout) rootView, fieldsLayout,
          firstTextView, nameFieldBinding, saveButton, phoneFieldBinding, contactButton,
          relativeLayout, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
