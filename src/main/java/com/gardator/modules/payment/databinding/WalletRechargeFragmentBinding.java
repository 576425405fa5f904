/*
 * Holds the views of the wallet recharge screen under a RelativeLayout root: a toolbar with a back
 * button and title, an amount text field, a button, a progress bar, error and info texts, and the
 * layouts that group them. bind looks up thirteen ids in order through the shared id variable and
 * throws on the first missing one, naming its resource id. The amount field is wrapped in its own
 * nested text-field binding before construction. Several fields take ids with other names, so
 * layouts and error messages use the id names.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;
import com.synedor.databinding.GardatorTextFieldLayoutBinding;

public final class WalletRechargeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbarWalletRecharge;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView toolbarWalletRechargeTitle;

  @NonNull
  public final GardatorTextFieldLayoutBinding amountField;

  @NonNull
  public final Button rechargeButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView limitInfoText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Argument order must follow bind's call. limitInfoText, infoText and errorText are all
   * TextView, so a swapped argument would still compile.
   */
  private WalletRechargeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar toolbarWalletRecharge, @NonNull ImageButton backButton,
      @NonNull TextView toolbarWalletRechargeTitle,
      @NonNull GardatorTextFieldLayoutBinding amountField, @NonNull Button rechargeButton,
      @NonNull ProgressBar progressBar, @NonNull TextView errorText,
      @NonNull LinearLayout amountLayout, @NonNull LinearLayout paymentLayout,
      @NonNull ScrollView scrollView, @NonNull TextView limitInfoText,
      @NonNull TextView infoText, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.toolbarWalletRecharge = toolbarWalletRecharge;
    this.backButton = backButton;
    this.toolbarWalletRechargeTitle = toolbarWalletRechargeTitle;
    this.amountField = amountField;
    this.rechargeButton = rechargeButton;
    this.progressBar = progressBar;
    this.errorText = errorText;
    this.amountLayout = amountLayout;
    this.paymentLayout = paymentLayout;
    this.scrollView = scrollView;
    this.limitInfoText = limitInfoText;
    this.infoText = infoText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletRechargeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // Reads the toolbar id as an androidx Toolbar, while the wallet detail binding reads the
      // same id as a custom toolbar type. Each layout must hold the type its own binding expects,
      // or the assignment cast fails.
      Toolbar toolbarWalletRecharge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWalletRecharge == null) {
        break missingId;
      }

      // The back button id here is back_button, unlike toolbar_back_button in the payment form
      // binding, so the two toolbars are not interchangeable without changing ids.
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarWalletRechargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWalletRechargeTitle == null) {
        break missingId;
      }

      // amountField is an included text-field layout, found as a plain View and wrapped at
      // once. The field exposes the nested binding rather than the included view.
      id = R.id.firstComponent;
      View amountField = ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }
      // The local is named after the id firstComponent, but the constructor stores it as
      // amountField.
      GardatorTextFieldLayoutBinding binding_firstComponent = GardatorTextFieldLayoutBinding.bind(amountField);

      id = R.id.infoButton1;
      // rechargeButton is found by infoButton1, so a missing button is reported as id/infoButton1.
      Button rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.errorInfoText;
      // errorText comes from errorInfoText.
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      // paymentLayout is read from the id infoLayout.
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.limitInfoText;
      TextView limitInfoText = ViewBindings.findChildViewById(rootView, id);
      if (limitInfoText == null) {
        break missingId;
      }

      id = R.id.infoText;
      // infoText and limitInfoText are both TextView with similar ids. Only the constructor's
      // argument order keeps them apart.
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all thirteen lookups. A root of another type
      // throws ClassCastException here, not the missing-view error.
      return new WalletRechargeFragmentBinding((RelativeLayout) rootView, toolbarWalletRecharge,
          backButton, toolbarWalletRechargeTitle, binding_firstComponent, rechargeButton,
          progressBar, errorText, amountLayout, paymentLayout, scrollView, limitInfoText,
          infoText, contentLayout);
    }
    // The resource name of the last id tried goes into the message. An id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
