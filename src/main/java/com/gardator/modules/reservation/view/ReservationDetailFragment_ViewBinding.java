/*
 * Wires a ReservationDetailFragment to its inflated layout. The constructor looks up each required
 * view by resource ID, stores it in the fragment's fields, and attaches debounced click listeners
 * that call the fragment's handler methods. unbind reverses this: it nulls every field the
 * constructor set and detaches every listener it attached. Between the two calls the binding keeps
 * the target and the clickable views, and unbind may run only once per binding.
 */
package com.gardator.modules.reservation.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ReservationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * were already cleared.
   */
  private ReservationDetailFragment target;

  /**
   * Views that carry listeners are kept here as well as in the fragment because unbind nulls the
   * fragment fields before it detaches listeners, and three of these buttons have no fragment
   * field at all.
   */
  private View cancelButtonView;

  private View seeMatchDetailButtonView;

  private View resendConfirmationButtonView;

  private View howToArriveButtonView;

  private View shareButtonView;

  private View sharePaymentButtonView;

  /**
   * The source view must already contain every ID looked up below. ButterKnife's required lookups
   * throw when a view is absent, and the quoted description names the field or method in that
   * error, so a missing view fails construction with a readable message.
   */
  public ReservationDetailFragment_ViewBinding(final ReservationDetailFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so if the layout makes this anything
    // other than a TextView, it fails here rather than at first use.
    target.tenantName = Utils.findRequiredViewAsType(source, R.id.reservation_detail_title, "field 'tenantName'", TextView.class);
    target.tenantAddress = Utils.findRequiredViewAsType(source, R.id.reservation_detail_address, "field 'tenantAddress'", TextView.class);
    target.resourceName = Utils.findRequiredViewAsType(source, R.id.reservation_detail_resource_name, "field 'resourceName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.reservation_detail_status, "field 'status'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.reservation_detail_day, "field 'day'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.reservation_detail_hour, "field 'time'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.reservation_detail_duration, "field 'duration'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.reservation_detail_price, "field 'price'", TextView.class);
    // Views that are only shown, hidden or swapped are bound as plain View with no cast.
    target.loadingIndicator = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");
    target.splitPaymentView = Utils.findRequiredViewAsType(source, R.id.reservation_detail_split_payment_view, "field 'splitPaymentView'", ViewGroup.class);
    View view;
    // Finding and then casting in two steps lets the same view both fill the cancelButton field
    // and carry the click listener. The description names both uses, so either is reported if the
    // ID is missing.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelReservation'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a fast double tap does not call cancelReservation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, so this listener holds the fragment until
        // unbind replaces the listener with null.
        target.cancelReservation();
      }
    });
    view = Utils.findRequiredView(source, R.id.see_match_details_button, "field 'seeMatchDetailButton' and method 'openMatchDetail'");
    target.seeMatchDetailButton = Utils.castView(view, R.id.see_match_details_button, "field 'seeMatchDetailButton'", Button.class);
    seeMatchDetailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMatchDetail();
      }
    });
    target.sharingIndicator = Utils.findRequiredView(source, R.id.reservation_detail_sharing, "field 'sharingIndicator'");
    target.matchLoadingIndicator = Utils.findRequiredView(source, R.id.reservation_detail_match_loading_indicator, "field 'matchLoadingIndicator'");
    target.loadingView = Utils.findRequiredView(source, R.id.reservation_detail_loading_view, "field 'loadingView'");
    target.merchantAccessCodeView = Utils.findRequiredView(source, R.id.reservation_detail_merchant_code_relativeLayout, "field 'merchantAccessCodeView'");
    target.merchantAccessCodeLabel = Utils.findRequiredViewAsType(source, R.id.reservation_detail_merchant_code_label, "field 'merchantAccessCodeLabel'", TextView.class);
    target.paywallEntryPoint = Utils.findRequiredView(source, R.id.paywall_entry_point_view, "field 'paywallEntryPoint'");
    target.preAuthWarningContainer = Utils.findRequiredViewAsType(source, R.id.preauth_warning, "field 'preAuthWarningContainer'", ViewGroup.class);
    target.preauthText = Utils.findRequiredViewAsType(source, R.id.preauth_text, "field 'preauthText'", TextView.class);
    target.resendConfirmationTitle = Utils.findRequiredViewAsType(source, R.id.reservation_detail_resend_confirmation_title, "field 'resendConfirmationTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reservation_detail_resend_confirmation_button, "field 'resendConfirmationButton' and method 'resendConfirmation'");
    target.resendConfirmationButton = Utils.castView(view, R.id.reservation_detail_resend_confirmation_button, "field 'resendConfirmationButton'", Button.class);
    resendConfirmationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendConfirmation();
      }
    });
    // This button and the two after it are bound only for their click. The fragment has no field
    // for them, so the view stored here is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.reservation_detail_how_to_arrive_button, "method 'openMaps'");
    howToArriveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMaps();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_detail_share_button, "method 'share'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_detail_share_payment_button, "method 'splitPayment'");
    sharePaymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.splitPayment();
      }
    });
  }

  /**
   * Call this once when the fragment's view goes away; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    ReservationDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the cleanup below, so any later call fails the check above.
    this.target = null;

    // Nulling the fragment fields lets the old view hierarchy be collected while the fragment
    // lives on, and any stale use shows up as a null reference.
    target.tenantName = null;
    target.tenantAddress = null;
    target.resourceName = null;
    target.status = null;
    target.day = null;
    target.time = null;
    target.duration = null;
    target.price = null;
    target.loadingIndicator = null;
    target.splitPaymentView = null;
    target.cancelButton = null;
    target.seeMatchDetailButton = null;
    target.sharingIndicator = null;
    target.matchLoadingIndicator = null;
    target.loadingView = null;
    target.merchantAccessCodeView = null;
    target.merchantAccessCodeLabel = null;
    target.paywallEntryPoint = null;
    target.preAuthWarningContainer = null;
    target.preauthText = null;
    target.resendConfirmationTitle = null;
    target.resendConfirmationButton = null;

    // Detaching each listener breaks the path from the view back to the fragment captured in that
    // listener.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    seeMatchDetailButtonView.setOnClickListener(null);
    seeMatchDetailButtonView = null;
    resendConfirmationButtonView.setOnClickListener(null);
    resendConfirmationButtonView = null;
    howToArriveButtonView.setOnClickListener(null);
    howToArriveButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    sharePaymentButtonView.setOnClickListener(null);
    sharePaymentButtonView = null;
  }
}
