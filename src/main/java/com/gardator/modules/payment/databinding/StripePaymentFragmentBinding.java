/*
 * Gives typed access to the views of the card payment form, built by bind from a root that is
 * already inflated. bind looks up eighteen ids under the root in a fixed order and stops at the
 * first one that is absent. The shared id variable carries that id out of the labeled block, so
 * the thrown message can name it. The card, CVC, expiry and name views are each wrapped in a
 * nested text-field binding as soon as they are found. The root is cast and the constructor runs
 * only after every lookup succeeds, so a partly filled instance is never created.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.components.checkbox.GardatorCheckbox;
import com.synedor.databinding.GardatorTextFieldLayoutBinding;

public final class StripePaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Holds the nested binding for the card field rather than the included View, so callers reach
   * the field's inner views through this object.
   */
  @NonNull
  public final GardatorTextFieldLayoutBinding cardContainer;

  @NonNull
  public final GardatorTextFieldLayoutBinding cvcContainer;

  @NonNull
  public final GardatorTextFieldLayoutBinding expirationDateContainer;

  @NonNull
  public final GardatorTextFieldLayoutBinding nameContainer;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final GardatorCheckbox saveCardCheckbox;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewFooter;

  @NonNull
  public final RelativeLayout footerContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ScrollView scrollViewPaymentForm;

  @NonNull
  public final Toolbar toolbarPayment;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only way in from outside. It stores each argument unchecked and relies
   * on bind to pass only views that were found.
   */
  private StripePaymentFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerContainer, @NonNull TextView textViewHeader,
      @NonNull RelativeLayout mainContainer,
      @NonNull GardatorTextFieldLayoutBinding cardContainer,
      @NonNull GardatorTextFieldLayoutBinding cvcContainer,
      @NonNull GardatorTextFieldLayoutBinding expirationDateContainer,
      @NonNull GardatorTextFieldLayoutBinding nameContainer,
      @NonNull LinearLayout buttonsContainer, @NonNull GardatorCheckbox saveCardCheckbox,
      @NonNull TextView textViewError, @NonNull TextView textViewFooter,
      @NonNull RelativeLayout footerContainer, @NonNull Button cancelButton,
      @NonNull Button submitButton, @NonNull ScrollView scrollViewPaymentForm,
      @NonNull Toolbar toolbarPayment, @NonNull ImageButton backButton,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.textViewHeader = textViewHeader;
    this.mainContainer = mainContainer;
    this.cardContainer = cardContainer;
    this.cvcContainer = cvcContainer;
    this.expirationDateContainer = expirationDateContainer;
    this.nameContainer = nameContainer;
    this.buttonsContainer = buttonsContainer;
    this.saveCardCheckbox = saveCardCheckbox;
    this.textViewError = textViewError;
    this.textViewFooter = textViewFooter;
    this.footerContainer = footerContainer;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.scrollViewPaymentForm = scrollViewPaymentForm;
    this.toolbarPayment = toolbarPayment;
    this.backButton = backButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind, already narrowed to RelativeLayout by the cast at the end of
    // bind.
    return rootView;
  }

  @NonNull
  public static StripePaymentFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and tells the
    // error path which lookup failed.
    int id;
    // Every break skips the return and lands on the error lines after the block. The block cannot
    // be left any other way, because it ends in return.
    missingId: {
      id = R.id.headerContainer;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. The generic result is cast to the declared type on assignment.
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      View cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }
      // Wraps the view only after its null check, so the nested bind runs on a view known to
      // exist. Anything that call does about its own inner views is decided there, not by this
      // method's message.
      GardatorTextFieldLayoutBinding binding_cardContainer = GardatorTextFieldLayoutBinding.bind(cardContainer);

      id = R.id.cvcContainer;
      View cvcContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvcContainer == null) {
        break missingId;
      }
      GardatorTextFieldLayoutBinding binding_cvcContainer = GardatorTextFieldLayoutBinding.bind(cvcContainer);

      id = R.id.expirationDateContainer;
      View expirationDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateContainer == null) {
        break missingId;
      }
      GardatorTextFieldLayoutBinding binding_expirationDateContainer = GardatorTextFieldLayoutBinding.bind(expirationDateContainer);

      id = R.id.nameContainer;
      View nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }
      GardatorTextFieldLayoutBinding binding_nameContainer = GardatorTextFieldLayoutBinding.bind(nameContainer);

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.saveCardCheckbox;
      GardatorCheckbox saveCardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (saveCardCheckbox == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewFooter;
      TextView textViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooter == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // The id is buttonCancel while the field is cancelButton, and submitButton likewise comes
      // from buttonSubmit. Errors name the resource id, so a missing cancel button is reported as
      // id/buttonCancel.
      id = R.id.buttonCancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.scrollViewPaymentForm;
      ScrollView scrollViewPaymentForm = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewPaymentForm == null) {
        break missingId;
      }

      // The toolbar, its back button and its title must sit under this same root. A toolbar placed
      // outside this layout fails the lookup here.
      id = R.id.toolbar;
      Toolbar toolbarPayment = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPayment == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast only at this point. A root that is not a RelativeLayout passes every
      // check above and then throws ClassCastException.
      return new StripePaymentFragmentBinding((RelativeLayout) rootView, headerContainer,
          textViewHeader, mainContainer, binding_cardContainer, binding_cvcContainer,
          binding_expirationDateContainer, binding_nameContainer, buttonsContainer,
          saveCardCheckbox, textViewError, textViewFooter, footerContainer, cancelButton,
          submitButton, scrollViewPaymentForm, toolbarPayment, backButton, toolbarTitle);
    }
    // getResourceName turns the last id tried into a full name ending in something like
    // id/textViewError. It throws Resources.NotFoundException instead if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that wants to handle a missing view must catch NullPointerException. The message is
    // the fixed prefix followed by the name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
