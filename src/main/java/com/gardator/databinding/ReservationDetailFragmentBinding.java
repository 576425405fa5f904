/*
 * Gives typed, non-null references to every view the reservation detail layout must contain, so
 * callers reach them without repeated lookups. The two inflate overloads build the view tree from
 * R.layout.reservation_detail_fragment and pass its root to bind. bind looks up each required
 * child ID beneath that root in a fixed order. Only when every lookup succeeds does it call the
 * private constructor, which stores the views in final fields. If any lookup returns null, bind
 * stops at that ID and throws a NullPointerException naming the missing resource, so no
 * half-filled instance ever exists.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot. The constructor is private, so instances come only from bind, directly or through
 * inflate. That guarantees every field below was found in the tree before the object existed. All
 * fields are final and set exactly once, so a binding keeps pointing at the same view objects for
 * its whole life.
 */
public final class ReservationDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It holds the exact view passed to bind, cast to
   * RelativeLayout, and is the top of the tree that all the other fields were searched in.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under R.id.cancel_button. Like every public field here, it is never null once an
   * instance exists, because bind throws rather than construct with a missing view.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * Holds only the container view found under R.id.paywall_entry_point_view. Whatever fragment is
   * placed in it is not tracked by this binding.
   */
  @NonNull
  public final FragmentContainerView paywallEntryPointView;

  /**
   * preauthText and preauthWarning are bound independently. Both IDs must be present in the
   * layout, even if one of them is usually hidden.
   */
  @NonNull
  public final TextView preauthText;

  @NonNull
  public final LinearLayout preauthWarning;

  @NonNull
  public final RelativeLayout reservationCancelButtonViewGroup;

  @NonNull
  public final LinearLayout reservationDetailActions;

  @NonNull
  public final TextView reservationDetailAddress;

  @NonNull
  public final TextView reservationDetailDay;

  @NonNull
  public final RelativeLayout reservationDetailDayRelativeLayout;

  /**
   * Declared as plain View, so any view class carrying R.id.reservation_detail_day_separator
   * satisfies bind. The same holds for the other separator fields.
   */
  @NonNull
  public final View reservationDetailDaySeparator;

  @NonNull
  public final TextView reservationDetailDayTitle;

  @NonNull
  public final TextView reservationDetailDuration;

  @NonNull
  public final RelativeLayout reservationDetailDurationRelativeLayout;

  @NonNull
  public final View reservationDetailDurationSeparator;

  @NonNull
  public final TextView reservationDetailDurationTitle;

  @NonNull
  public final TextView reservationDetailHour;

  @NonNull
  public final ImageButton reservationDetailHowToArriveButton;

  @NonNull
  public final LinearLayout reservationDetailLoadingView;

  /**
   * A second ProgressBar kept apart from loadingIndicator. Each is found under its own ID, so
   * showing or hiding one does not affect the other.
   */
  @NonNull
  public final ProgressBar reservationDetailMatchLoadingIndicator;

  @NonNull
  public final TextView reservationDetailMerchantCodeLabel;

  @NonNull
  public final RelativeLayout reservationDetailMerchantCodeRelativeLayout;

  @NonNull
  public final View reservationDetailMerchantCodeSeparator;

  @NonNull
  public final TextView reservationDetailMerchantCodeTitle;

  @NonNull
  public final TextView reservationDetailPrice;

  @NonNull
  public final RelativeLayout reservationDetailPriceRelativeLayout;

  @NonNull
  public final TextView reservationDetailPriceTitle;

  @NonNull
  public final Button reservationDetailResendConfirmationButton;

  @NonNull
  public final TextView reservationDetailResendConfirmationTitle;

  @NonNull
  public final LinearLayout reservationDetailResendConfirmationView;

  @NonNull
  public final TextView reservationDetailResourceName;

  @NonNull
  public final View reservationDetailResourceNameSeparator;

  @NonNull
  public final ImageButton reservationDetailShareButton;

  @NonNull
  public final Button reservationDetailSharePaymentButton;

  /**
   * A ProgressBar, not a TextView, even though its name resembles the text fields around it. Code
   * that updates it must treat it as a progress indicator.
   */
  @NonNull
  public final ProgressBar reservationDetailSharing;

  @NonNull
  public final LinearLayout reservationDetailSplitPaymentView;

  @NonNull
  public final TextView reservationDetailStatus;

  @NonNull
  public final RelativeLayout reservationDetailStatusRelativeLayout;

  @NonNull
  public final View reservationDetailStatusSeparator;

  @NonNull
  public final TextView reservationDetailStatusTitle;

  @NonNull
  public final TextView reservationDetailTitle;

  @NonNull
  public final Button seeMatchDetailsButton;

  @NonNull
  public final ImageButton toolbarBackButton;

  /**
   * Parameters are positional and many neighbours share a type, for example runs of TextView and
   * RelativeLayout. Swapping two same-typed arguments in bind's call would still compile but would
   * wire the wrong view to a field. The order here must therefore match the call in bind exactly.
   */
  private ReservationDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull ProgressBar loadingIndicator,
      @NonNull FragmentContainerView paywallEntryPointView, @NonNull TextView preauthText,
      @NonNull LinearLayout preauthWarning, @NonNull RelativeLayout reservationCancelButtonViewGroup,
      @NonNull LinearLayout reservationDetailActions, @NonNull TextView reservationDetailAddress,
      @NonNull TextView reservationDetailDay,
      @NonNull RelativeLayout reservationDetailDayRelativeLayout,
      @NonNull View reservationDetailDaySeparator, @NonNull TextView reservationDetailDayTitle,
      @NonNull TextView reservationDetailDuration,
      @NonNull RelativeLayout reservationDetailDurationRelativeLayout,
      @NonNull View reservationDetailDurationSeparator,
      @NonNull TextView reservationDetailDurationTitle, @NonNull TextView reservationDetailHour,
      @NonNull ImageButton reservationDetailHowToArriveButton,
      @NonNull LinearLayout reservationDetailLoadingView,
      @NonNull ProgressBar reservationDetailMatchLoadingIndicator,
      @NonNull TextView reservationDetailMerchantCodeLabel,
      @NonNull RelativeLayout reservationDetailMerchantCodeRelativeLayout,
      @NonNull View reservationDetailMerchantCodeSeparator,
      @NonNull TextView reservationDetailMerchantCodeTitle,
      @NonNull TextView reservationDetailPrice,
      @NonNull RelativeLayout reservationDetailPriceRelativeLayout,
      @NonNull TextView reservationDetailPriceTitle,
      @NonNull Button reservationDetailResendConfirmationButton,
      @NonNull TextView reservationDetailResendConfirmationTitle,
      @NonNull LinearLayout reservationDetailResendConfirmationView,
      @NonNull TextView reservationDetailResourceName,
      @NonNull View reservationDetailResourceNameSeparator,
      @NonNull ImageButton reservationDetailShareButton,
      @NonNull Button reservationDetailSharePaymentButton,
      @NonNull ProgressBar reservationDetailSharing,
      @NonNull LinearLayout reservationDetailSplitPaymentView,
      @NonNull TextView reservationDetailStatus,
      @NonNull RelativeLayout reservationDetailStatusRelativeLayout,
      @NonNull View reservationDetailStatusSeparator,
      @NonNull TextView reservationDetailStatusTitle, @NonNull TextView reservationDetailTitle,
      @NonNull Button seeMatchDetailsButton, @NonNull ImageButton toolbarBackButton) {
    // Assignments only store the references. The views stay owned by the tree under rootView, so
    // changes made through a field show up on screen.
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.loadingIndicator = loadingIndicator;
    this.paywallEntryPointView = paywallEntryPointView;
    this.preauthText = preauthText;
    this.preauthWarning = preauthWarning;
    this.reservationCancelButtonViewGroup = reservationCancelButtonViewGroup;
    this.reservationDetailActions = reservationDetailActions;
    this.reservationDetailAddress = reservationDetailAddress;
    this.reservationDetailDay = reservationDetailDay;
    this.reservationDetailDayRelativeLayout = reservationDetailDayRelativeLayout;
    this.reservationDetailDaySeparator = reservationDetailDaySeparator;
    this.reservationDetailDayTitle = reservationDetailDayTitle;
    this.reservationDetailDuration = reservationDetailDuration;
    this.reservationDetailDurationRelativeLayout = reservationDetailDurationRelativeLayout;
    this.reservationDetailDurationSeparator = reservationDetailDurationSeparator;
    this.reservationDetailDurationTitle = reservationDetailDurationTitle;
    this.reservationDetailHour = reservationDetailHour;
    this.reservationDetailHowToArriveButton = reservationDetailHowToArriveButton;
    this.reservationDetailLoadingView = reservationDetailLoadingView;
    this.reservationDetailMatchLoadingIndicator = reservationDetailMatchLoadingIndicator;
    this.reservationDetailMerchantCodeLabel = reservationDetailMerchantCodeLabel;
    this.reservationDetailMerchantCodeRelativeLayout = reservationDetailMerchantCodeRelativeLayout;
    this.reservationDetailMerchantCodeSeparator = reservationDetailMerchantCodeSeparator;
    this.reservationDetailMerchantCodeTitle = reservationDetailMerchantCodeTitle;
    this.reservationDetailPrice = reservationDetailPrice;
    this.reservationDetailPriceRelativeLayout = reservationDetailPriceRelativeLayout;
    this.reservationDetailPriceTitle = reservationDetailPriceTitle;
    this.reservationDetailResendConfirmationButton = reservationDetailResendConfirmationButton;
    this.reservationDetailResendConfirmationTitle = reservationDetailResendConfirmationTitle;
    this.reservationDetailResendConfirmationView = reservationDetailResendConfirmationView;
    this.reservationDetailResourceName = reservationDetailResourceName;
    this.reservationDetailResourceNameSeparator = reservationDetailResourceNameSeparator;
    this.reservationDetailShareButton = reservationDetailShareButton;
    this.reservationDetailSharePaymentButton = reservationDetailSharePaymentButton;
    this.reservationDetailSharing = reservationDetailSharing;
    this.reservationDetailSplitPaymentView = reservationDetailSplitPaymentView;
    this.reservationDetailStatus = reservationDetailStatus;
    this.reservationDetailStatusRelativeLayout = reservationDetailStatusRelativeLayout;
    this.reservationDetailStatusSeparator = reservationDetailStatusSeparator;
    this.reservationDetailStatusTitle = reservationDetailStatusTitle;
    this.reservationDetailTitle = reservationDetailTitle;
    this.seeMatchDetailsButton = seeMatchDetailsButton;
    this.toolbarBackButton = toolbarBackButton;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout through a covariant override.
   * Callers get the concrete root type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. With no parent, the inflater has nothing to
   * build layout params from, so the layout's root-level layout_ attributes are not applied until
   * the caller adds the view somewhere.
   */
  @NonNull
  public static ReservationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise parent.addView below throws a
   * NullPointerException. A null parent is fine only when attachToParent is false.
   */
  @NonNull
  public static ReservationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the layout root, and bind would then search and
    // cast the wrong view. Passing parent still lets the inflater create fitting layout params for
    // the root.
    View root = inflater.inflate(R.layout.reservation_detail_fragment, parent, false);
    // Attachment happens by hand after inflation, so root stays the layout's own top view
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment. A missing required view therefore throws only after root
    // has already been added to parent, leaving it in that parent.
    return bind(root);
  }

  /**
   * Accepts any View, whether freshly inflated or already on screen. The only requirements are
   * that it is a RelativeLayout and that every required ID exists beneath it. Lookups run in a
   * fixed order, and the first null one decides which ID the error reports.
   */
  @NonNull
  public static ReservationDetailFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope after a break. At that point it
    // always holds the ID whose lookup just failed.
    int id;
    // The labeled block works as an early exit. The success path returns from inside it, so the
    // code after the block runs only when some break fired.
    missingId: {
      id = R.id.cancel_button;
      // findChildViewById is generic, so the cast to Button is inserted here. A view of another
      // type under this ID would throw ClassCastException on assignment instead of failing as
      // missing.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // Each step first records its ID in id and only then searches. If loading_indicator is
      // absent after cancel_button was found, id holds R.id.loading_indicator when the break
      // fires, and the message names that resource.
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.paywall_entry_point_view;
      // Needs the container itself to be in the tree when bind runs. Whether a fragment has been
      // added to it yet does not matter.
      FragmentContainerView paywallEntryPointView = ViewBindings.findChildViewById(rootView, id);
      if (paywallEntryPointView == null) {
        break missingId;
      }

      id = R.id.preauth_text;
      TextView preauthText = ViewBindings.findChildViewById(rootView, id);
      if (preauthText == null) {
        break missingId;
      }

      id = R.id.preauth_warning;
      LinearLayout preauthWarning = ViewBindings.findChildViewById(rootView, id);
      if (preauthWarning == null) {
        break missingId;
      }

      id = R.id.reservation_cancel_button_viewGroup;
      // The lookup searches beneath rootView, so a matching ID nested at any depth is accepted. If
      // the layout repeats an ID, whichever match the search reaches first is bound.
      RelativeLayout reservationCancelButtonViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (reservationCancelButtonViewGroup == null) {
        break missingId;
      }

      id = R.id.reservation_detail_actions;
      LinearLayout reservationDetailActions = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailActions == null) {
        break missingId;
      }

      id = R.id.reservation_detail_address;
      TextView reservationDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailAddress == null) {
        break missingId;
      }

      id = R.id.reservation_detail_day;
      TextView reservationDetailDay = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDay == null) {
        break missingId;
      }

      id = R.id.reservation_detail_day_relativeLayout;
      RelativeLayout reservationDetailDayRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDayRelativeLayout == null) {
        break missingId;
      }

      id = R.id.reservation_detail_day_separator;
      // Typed as View, so this step can fail only through absence, never through a type mismatch.
      View reservationDetailDaySeparator = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDaySeparator == null) {
        break missingId;
      }

      id = R.id.reservation_detail_day_title;
      TextView reservationDetailDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDayTitle == null) {
        break missingId;
      }

      id = R.id.reservation_detail_duration;
      TextView reservationDetailDuration = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDuration == null) {
        break missingId;
      }

      id = R.id.reservation_detail_duration_relativeLayout;
      RelativeLayout reservationDetailDurationRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDurationRelativeLayout == null) {
        break missingId;
      }

      id = R.id.reservation_detail_duration_separator;
      View reservationDetailDurationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDurationSeparator == null) {
        break missingId;
      }

      id = R.id.reservation_detail_duration_title;
      TextView reservationDetailDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailDurationTitle == null) {
        break missingId;
      }

      id = R.id.reservation_detail_hour;
      TextView reservationDetailHour = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailHour == null) {
        break missingId;
      }

      id = R.id.reservation_detail_how_to_arrive_button;
      // ImageButton and Button are separate view classes. Changing this view in the layout to a
      // plain Button would make the assignment throw ClassCastException.
      ImageButton reservationDetailHowToArriveButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailHowToArriveButton == null) {
        break missingId;
      }

      id = R.id.reservation_detail_loading_view;
      LinearLayout reservationDetailLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailLoadingView == null) {
        break missingId;
      }

      id = R.id.reservation_detail_match_loading_indicator;
      ProgressBar reservationDetailMatchLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailMatchLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.reservation_detail_merchant_code_label;
      TextView reservationDetailMerchantCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailMerchantCodeLabel == null) {
        break missingId;
      }

      id = R.id.reservation_detail_merchant_code_relativeLayout;
      // The relativeLayout-suffixed IDs keep their camel-case tail exactly as written. Renaming
      // one in the layout without matching it here makes bind fail at that step.
      RelativeLayout reservationDetailMerchantCodeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailMerchantCodeRelativeLayout == null) {
        break missingId;
      }

      id = R.id.reservation_detail_merchant_code_separator;
      View reservationDetailMerchantCodeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailMerchantCodeSeparator == null) {
        break missingId;
      }

      id = R.id.reservation_detail_merchant_code_title;
      TextView reservationDetailMerchantCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailMerchantCodeTitle == null) {
        break missingId;
      }

      id = R.id.reservation_detail_price;
      TextView reservationDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailPrice == null) {
        break missingId;
      }

      id = R.id.reservation_detail_price_relativeLayout;
      RelativeLayout reservationDetailPriceRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailPriceRelativeLayout == null) {
        break missingId;
      }

      id = R.id.reservation_detail_price_title;
      TextView reservationDetailPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailPriceTitle == null) {
        break missingId;
      }

      id = R.id.reservation_detail_resend_confirmation_button;
      Button reservationDetailResendConfirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailResendConfirmationButton == null) {
        break missingId;
      }

      id = R.id.reservation_detail_resend_confirmation_title;
      TextView reservationDetailResendConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailResendConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.reservation_detail_resend_confirmation_view;
      // Group views such as this LinearLayout are bound alongside their own children. Each is a
      // separate required lookup, so removing the group from the layout also breaks the lookups of
      // any children it held.
      LinearLayout reservationDetailResendConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailResendConfirmationView == null) {
        break missingId;
      }

      id = R.id.reservation_detail_resource_name;
      TextView reservationDetailResourceName = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailResourceName == null) {
        break missingId;
      }

      id = R.id.reservation_detail_resource_name_separator;
      View reservationDetailResourceNameSeparator = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailResourceNameSeparator == null) {
        break missingId;
      }

      id = R.id.reservation_detail_share_button;
      ImageButton reservationDetailShareButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailShareButton == null) {
        break missingId;
      }

      id = R.id.reservation_detail_share_payment_button;
      Button reservationDetailSharePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailSharePaymentButton == null) {
        break missingId;
      }

      id = R.id.reservation_detail_sharing;
      // Searched as a ProgressBar. A layout that puts another view class under
      // R.id.reservation_detail_sharing fails here with ClassCastException.
      ProgressBar reservationDetailSharing = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailSharing == null) {
        break missingId;
      }

      id = R.id.reservation_detail_split_payment_view;
      LinearLayout reservationDetailSplitPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailSplitPaymentView == null) {
        break missingId;
      }

      id = R.id.reservation_detail_status;
      TextView reservationDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailStatus == null) {
        break missingId;
      }

      id = R.id.reservation_detail_status_relativeLayout;
      RelativeLayout reservationDetailStatusRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailStatusRelativeLayout == null) {
        break missingId;
      }

      id = R.id.reservation_detail_status_separator;
      View reservationDetailStatusSeparator = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailStatusSeparator == null) {
        break missingId;
      }

      id = R.id.reservation_detail_status_title;
      TextView reservationDetailStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailStatusTitle == null) {
        break missingId;
      }

      id = R.id.reservation_detail_title;
      TextView reservationDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (reservationDetailTitle == null) {
        break missingId;
      }

      id = R.id.see_match_details_button;
      // Late lookups still need every earlier one to have succeeded. A layout missing both
      // cancel_button and see_match_details_button reports only cancel_button.
      Button seeMatchDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (seeMatchDetailsButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      // Last required ID. Passing this check means every local below is non-null, which lets the
      // constructor's NonNull parameters hold.
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      // The cast of rootView is unchecked until here. A non-RelativeLayout root throws
      // ClassCastException only after all the child lookups have passed. The argument order must
      // mirror the constructor's parameter list one for one.
      return new ReservationDetailFragmentBinding((RelativeLayout) rootView, cancelButton,
          loadingIndicator, paywallEntryPointView, preauthText, preauthWarning,
          reservationCancelButtonViewGroup, reservationDetailActions, reservationDetailAddress,
          reservationDetailDay, reservationDetailDayRelativeLayout, reservationDetailDaySeparator,
          reservationDetailDayTitle, reservationDetailDuration,
          reservationDetailDurationRelativeLayout, reservationDetailDurationSeparator,
          reservationDetailDurationTitle, reservationDetailHour, reservationDetailHowToArriveButton,
          reservationDetailLoadingView, reservationDetailMatchLoadingIndicator,
          reservationDetailMerchantCodeLabel, reservationDetailMerchantCodeRelativeLayout,
          reservationDetailMerchantCodeSeparator, reservationDetailMerchantCodeTitle,
          reservationDetailPrice, reservationDetailPriceRelativeLayout,
          reservationDetailPriceTitle, reservationDetailResendConfirmationButton,
          reservationDetailResendConfirmationTitle, reservationDetailResendConfirmationView,
          reservationDetailResourceName, reservationDetailResourceNameSeparator,
          reservationDetailShareButton, reservationDetailSharePaymentButton,
          reservationDetailSharing, reservationDetailSplitPaymentView, reservationDetailStatus,
          reservationDetailStatusRelativeLayout, reservationDetailStatusSeparator,
          reservationDetailStatusTitle, reservationDetailTitle, seeMatchDetailsButton,
          toolbarBackButton);
    }
    // Reached only through a break. Resources turns the integer ID back into its full resource
    // name, so the message shows something readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the failure, so callers see a missing layout view as a
    // null-reference error raised at bind time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
