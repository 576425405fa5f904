package com.gardator.modules.payment.databinding;

import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

/**
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout. The
 * constructor is private, so bind is the only way to get an instance, and an instance exists only
 * when every listed view was found.
 */
public final class PaymentSummaryFragmentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns this same object every time without a
   * fresh lookup.
   */
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Every field is final and non-null because bind refuses to build the object when any of these
   * views is absent, so no view here is optional. A layout variant that drops one of them makes
   * bind throw rather than leaving a field null.
   */
  @androidx.annotation.NonNull
  public final com.google.android.gms.wallet.button.PayButton buttonGPay;

  @androidx.annotation.NonNull
  public final android.widget.TextView classOption;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout classOptionCard;

  @androidx.annotation.NonNull
  public final android.widget.TextView classOptionPrice;

  /**
   * confirmButton has the project's animated button type, but confirmButton2 is a plain
   * RelativeLayout. Code written against one cannot treat the other as the same kind of widget.
   */
  @androidx.annotation.NonNull
  public final com.synedor.components.button.GardatorAnimatedButton confirmButton;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout confirmButton2;

  @androidx.annotation.NonNull
  public final android.widget.ImageView confirmIcon;

  @androidx.annotation.NonNull
  public final android.widget.TextView confirmValue;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar courtProgress;

  /**
   * Some fields keep underscores while the locals in bind use camelCase. For example,
   * court_continue is filled from the local courtContinue, which comes from R.id.court_continue.
   * Renaming the field means changing the declaration, the constructor parameter and the
   * assignment, but not the id.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView court_continue;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout court_header;

  @androidx.annotation.NonNull
  public final android.widget.TextView court_prone;

  @androidx.annotation.NonNull
  public final android.widget.TextView court_prone_grey;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout deadline_price_description;

  @androidx.annotation.NonNull
  public final android.widget.ImageView deadline_price_icon;

  @androidx.annotation.NonNull
  public final android.widget.TextView deadline_price_quotas;

  @androidx.annotation.NonNull
  public final android.widget.TextView deadline_price_title;

  @androidx.annotation.NonNull
  public final android.widget.TextView deadlinePriceLabel;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout deadliner_access_section;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

  @androidx.annotation.NonNull
  public final android.widget.TextView gpaySubtext;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageFill;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageOutline;

  @androidx.annotation.NonNull
  public final android.widget.TextView owner_name;

  @androidx.annotation.NonNull
  public final android.widget.TextView paymentMethodTextview;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar priceBarProgress;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout price_breakdown;

  @androidx.annotation.NonNull
  public final android.widget.TextView price_breakdown_participants;

  @androidx.annotation.NonNull
  public final android.widget.TextView priceBreakdownLabel;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout price_bx_section;

  /**
   * A Lottie animation view. It is bound like any other child, and nothing in this class starts or
   * configures the animation.
   */
  @androidx.annotation.NonNull
  public final com.airbnb.lottie.LottieAnimationView price_lav;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout price_mini_cp;

  @androidx.annotation.NonNull
  public final android.widget.TextView price_participants_txt;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout priceroom_section;

  @androidx.annotation.NonNull
  public final android.widget.ImageView priceroom_section_icon;

  @androidx.annotation.NonNull
  public final android.widget.TextView priceroom_section_prone;

  @androidx.annotation.NonNull
  public final android.widget.ImageView priceroom_section_prone_no_border;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar priceroombar;

  @androidx.annotation.NonNull
  public final android.widget.TextView priceroombar_txt;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout promoCouponSection;

  @androidx.annotation.NonNull
  public final android.widget.TextView promocode_DeleteBtn_text;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout promocode_deleteBtn_section;

  /**
   * A Compose host placed inside the view tree. This class only holds the reference, and setting
   * its content is left to whoever uses the binding.
   */
  @androidx.annotation.NonNull
  public final androidx.compose.ui.platform.ComposeView promocode_deleteBtncompose;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout promocodepurple;

  @androidx.annotation.NonNull
  public final android.widget.TextView promopurpl_txt;

  @androidx.annotation.NonNull
  public final android.widget.ImageView promotiopurple;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout promotisection;

  @androidx.annotation.NonNull
  public final android.widget.TextView promotisection_txt;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout summaryContentSection;

  @androidx.annotation.NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout screenRelativelay;

  @androidx.annotation.NonNull
  public final android.widget.ImageView screenSpacer;

  @androidx.annotation.NonNull
  public final android.widget.TextView selectedCourtName;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout singleCourtRow;

  @androidx.annotation.NonNull
  public final android.widget.TextView singleCourtTextName;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout subscriptionsCreditsSummary;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar subtotalProgressBar;

  @androidx.annotation.NonNull
  public final android.widget.TextView subtotalValue;

  @androidx.annotation.NonNull
  public final android.widget.TextView subtotalLabel;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout subtotalValueSection;

  @androidx.annotation.NonNull
  public final android.widget.TextView subtotalValue_txt_total;

  @androidx.annotation.NonNull
  public final android.widget.TextView total_txt_duration;

  @androidx.annotation.NonNull
  public final android.widget.ImageView totalValueIcon;

  /**
   * contentFrame and closeButton come last in the field list, the parameter list, the assignments,
   * the lookups and the call in bind. They must keep the same relative place in all of these so
   * the positional call stays lined up.
   */
  @androidx.annotation.NonNull
  public final android.widget.FrameLayout contentFrame;

  @androidx.annotation.NonNull
  public final android.widget.ImageButton closeButton;

  /**
   * Parameters are matched to fields purely by position. Many neighbours share a type, such as the
   * long runs of TextView, so swapping two of them still compiles but wires each field to the
   * other view. Adding a view needs a field, a parameter, an assignment, a lookup and an argument
   * in bind, all at matching positions.
   */
  private PaymentSummaryFragmentBinding(
      @androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull com.google.android.gms.wallet.button.PayButton buttonGPay,
      @androidx.annotation.NonNull android.widget.TextView classOption,
      @androidx.annotation.NonNull android.widget.RelativeLayout classOptionCard,
      @androidx.annotation.NonNull android.widget.TextView classOptionPrice,
      @androidx.annotation.NonNull com.synedor.components.button.GardatorAnimatedButton confirmButton,
      @androidx.annotation.NonNull android.widget.RelativeLayout confirmButton2,
      @androidx.annotation.NonNull android.widget.ImageView confirmIcon,
      @androidx.annotation.NonNull android.widget.TextView confirmValue,
      @androidx.annotation.NonNull android.widget.ProgressBar courtProgress,
      @androidx.annotation.NonNull android.widget.TextView court_continue,
      @androidx.annotation.NonNull android.widget.RelativeLayout court_header,
      @androidx.annotation.NonNull android.widget.TextView court_prone,
      @androidx.annotation.NonNull android.widget.TextView court_prone_grey,
      @androidx.annotation.NonNull android.widget.LinearLayout deadline_price_description,
      @androidx.annotation.NonNull android.widget.ImageView deadline_price_icon,
      @androidx.annotation.NonNull android.widget.TextView deadline_price_quotas,
      @androidx.annotation.NonNull android.widget.TextView deadline_price_title,
      @androidx.annotation.NonNull android.widget.TextView deadlinePriceLabel,
      @androidx.annotation.NonNull android.widget.RelativeLayout deadliner_access_section,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout footerLayout,
      @androidx.annotation.NonNull android.widget.TextView gpaySubtext,
      @androidx.annotation.NonNull android.widget.ImageView imageFill,
      @androidx.annotation.NonNull android.widget.ImageView imageOutline,
      @androidx.annotation.NonNull android.widget.TextView owner_name,
      @androidx.annotation.NonNull android.widget.TextView paymentMethodTextview,
      @androidx.annotation.NonNull android.widget.ProgressBar priceBarProgress,
      @androidx.annotation.NonNull android.widget.LinearLayout price_breakdown,
      @androidx.annotation.NonNull android.widget.TextView price_breakdown_participants,
      @androidx.annotation.NonNull android.widget.TextView priceBreakdownLabel,
      @androidx.annotation.NonNull android.widget.RelativeLayout price_bx_section,
      @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView price_lav,
      @androidx.annotation.NonNull android.widget.LinearLayout price_mini_cp,
      @androidx.annotation.NonNull android.widget.TextView price_participants_txt,
      @androidx.annotation.NonNull android.widget.RelativeLayout priceroom_section,
      @androidx.annotation.NonNull android.widget.ImageView priceroom_section_icon,
      @androidx.annotation.NonNull android.widget.TextView priceroom_section_prone,
      @androidx.annotation.NonNull android.widget.ImageView priceroom_section_prone_no_border,
      @androidx.annotation.NonNull android.widget.ProgressBar priceroombar,
      @androidx.annotation.NonNull android.widget.TextView priceroombar_txt,
      @androidx.annotation.NonNull android.widget.RelativeLayout promoCouponSection,
      @androidx.annotation.NonNull android.widget.TextView promocode_DeleteBtn_text,
      @androidx.annotation.NonNull android.widget.RelativeLayout promocode_deleteBtn_section,
      @androidx.annotation.NonNull androidx.compose.ui.platform.ComposeView promocode_deleteBtncompose,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout promocodepurple,
      @androidx.annotation.NonNull android.widget.TextView promopurpl_txt,
      @androidx.annotation.NonNull android.widget.ImageView promotiopurple,
      @androidx.annotation.NonNull android.widget.RelativeLayout promotisection,
      @androidx.annotation.NonNull android.widget.TextView promotisection_txt,
      @androidx.annotation.NonNull android.widget.RelativeLayout summaryContentSection,
      @androidx.annotation.NonNull androidx.core.widget.NestedScrollView scrollView,
      @androidx.annotation.NonNull android.widget.RelativeLayout screenRelativelay,
      @androidx.annotation.NonNull android.widget.ImageView screenSpacer,
      @androidx.annotation.NonNull android.widget.TextView selectedCourtName,
      @androidx.annotation.NonNull android.widget.LinearLayout singleCourtRow,
      @androidx.annotation.NonNull android.widget.TextView singleCourtTextName,
      @androidx.annotation.NonNull android.widget.RelativeLayout subscriptionsCreditsSummary,
      @androidx.annotation.NonNull android.widget.ProgressBar subtotalProgressBar,
      @androidx.annotation.NonNull android.widget.TextView subtotalValue,
      @androidx.annotation.NonNull android.widget.TextView subtotalLabel,
      @androidx.annotation.NonNull android.widget.LinearLayout subtotalValueSection,
      @androidx.annotation.NonNull android.widget.TextView subtotalValue_txt_total,
      @androidx.annotation.NonNull android.widget.TextView total_txt_duration,
      @androidx.annotation.NonNull android.widget.ImageView totalValueIcon,
      @androidx.annotation.NonNull android.widget.FrameLayout contentFrame,
      @androidx.annotation.NonNull android.widget.ImageButton closeButton) {
    // There is one plain assignment per parameter and no checks. The non-null guarantee comes from
    // bind, not from this constructor.
    this.rootView = rootView;
    this.buttonGPay = buttonGPay;
    this.classOption = classOption;
    this.classOptionCard = classOptionCard;
    this.classOptionPrice = classOptionPrice;
    this.confirmButton = confirmButton;
    this.confirmButton2 = confirmButton2;
    this.confirmIcon = confirmIcon;
    this.confirmValue = confirmValue;
    this.courtProgress = courtProgress;
    this.court_continue = court_continue;
    this.court_header = court_header;
    this.court_prone = court_prone;
    this.court_prone_grey = court_prone_grey;
    this.deadline_price_description = deadline_price_description;
    this.deadline_price_icon = deadline_price_icon;
    this.deadline_price_quotas = deadline_price_quotas;
    this.deadline_price_title = deadline_price_title;
    this.deadlinePriceLabel = deadlinePriceLabel;
    this.deadliner_access_section = deadliner_access_section;
    this.footerLayout = footerLayout;
    this.gpaySubtext = gpaySubtext;
    this.imageFill = imageFill;
    this.imageOutline = imageOutline;
    this.owner_name = owner_name;
    this.paymentMethodTextview = paymentMethodTextview;
    this.priceBarProgress = priceBarProgress;
    this.price_breakdown = price_breakdown;
    this.price_breakdown_participants = price_breakdown_participants;
    this.priceBreakdownLabel = priceBreakdownLabel;
    this.price_bx_section = price_bx_section;
    this.price_lav = price_lav;
    this.price_mini_cp = price_mini_cp;
    this.price_participants_txt = price_participants_txt;
    this.priceroom_section = priceroom_section;
    this.priceroom_section_icon = priceroom_section_icon;
    this.priceroom_section_prone = priceroom_section_prone;
    this.priceroom_section_prone_no_border = priceroom_section_prone_no_border;
    this.priceroombar = priceroombar;
    this.priceroombar_txt = priceroombar_txt;
    this.promoCouponSection = promoCouponSection;
    this.promocode_DeleteBtn_text = promocode_DeleteBtn_text;
    this.promocode_deleteBtn_section = promocode_deleteBtn_section;
    this.promocode_deleteBtncompose = promocode_deleteBtncompose;
    this.promocodepurple = promocodepurple;
    this.promopurpl_txt = promopurpl_txt;
    this.promotiopurple = promotiopurple;
    this.promotisection = promotisection;
    this.promotisection_txt = promotisection_txt;
    this.summaryContentSection = summaryContentSection;
    this.scrollView = scrollView;
    this.screenRelativelay = screenRelativelay;
    this.screenSpacer = screenSpacer;
    this.selectedCourtName = selectedCourtName;
    this.singleCourtRow = singleCourtRow;
    this.singleCourtTextName = singleCourtTextName;
    this.subscriptionsCreditsSummary = subscriptionsCreditsSummary;
    this.subtotalProgressBar = subtotalProgressBar;
    this.subtotalValue = subtotalValue;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValueSection = subtotalValueSection;
    this.subtotalValue_txt_total = subtotalValue_txt_total;
    this.total_txt_duration = total_txt_duration;
    this.totalValueIcon = totalValueIcon;
    this.contentFrame = contentFrame;
    this.closeButton = closeButton;
  }

  /**
   * Returns the LinearLayout passed to bind, which was cast there. The narrowed return type spares
   * callers their own cast from View.
   */
  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of the payment summary layout and must be a LinearLayout. The
   * lookups search below rootView, so the root itself never satisfies a required id. The method
   * never returns null; it either returns a complete binding or throws.
   */
  @androidx.annotation.NonNull
  public static PaymentSummaryFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Looks up each required child view in turn; the first one missing leaves the block with its id.
    int id;
    // id always holds the most recent id tried, so after a break it names the view that was not
    // found. On success the block returns, and the code after it is never reached.
    missingId: {
      id = R.id.buttonGPay;
      // The result type is inferred from the variable it is assigned to. A view that carries this
      // id but has a different class therefore throws ClassCastException here instead of taking
      // the missing-view path.
      com.google.android.gms.wallet.button.PayButton buttonGPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonGPay == null) {
        break missingId;
      }

      id = R.id.class_option;
      android.widget.TextView classOption = ViewBindings.findChildViewById(rootView, id);
      if (classOption == null) {
        break missingId;
      }

      id = R.id.class_option_card;
      android.widget.RelativeLayout classOptionCard = ViewBindings.findChildViewById(rootView, id);
      if (classOptionCard == null) {
        break missingId;
      }

      id = R.id.class_option_price;
      android.widget.TextView classOptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (classOptionPrice == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      com.synedor.components.button.GardatorAnimatedButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_button_2;
      android.widget.RelativeLayout confirmButton2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton2 == null) {
        break missingId;
      }

      id = R.id.confirm_icon;
      android.widget.ImageView confirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmIcon == null) {
        break missingId;
      }

      id = R.id.confirm_value;
      android.widget.TextView confirmValue = ViewBindings.findChildViewById(rootView, id);
      if (confirmValue == null) {
        break missingId;
      }

      id = R.id.court_progress;
      android.widget.ProgressBar courtProgress = ViewBindings.findChildViewById(rootView, id);
      if (courtProgress == null) {
        break missingId;
      }

      id = R.id.court_continue;
      // The constructor call below passes courtContinue into the court_continue slot by position
      // alone; the differing spellings are not checked against each other.
      android.widget.TextView courtContinue = ViewBindings.findChildViewById(rootView, id);
      if (courtContinue == null) {
        break missingId;
      }

      id = R.id.court_header;
      android.widget.RelativeLayout courtHeader = ViewBindings.findChildViewById(rootView, id);
      if (courtHeader == null) {
        break missingId;
      }

      id = R.id.court_prone;
      android.widget.TextView courtProne = ViewBindings.findChildViewById(rootView, id);
      if (courtProne == null) {
        break missingId;
      }

      id = R.id.court_prone_grey;
      android.widget.TextView courtProneGrey = ViewBindings.findChildViewById(rootView, id);
      if (courtProneGrey == null) {
        break missingId;
      }

      id = R.id.deadline_price_description;
      android.widget.LinearLayout deadlinePriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (deadlinePriceDescription == null) {
        break missingId;
      }

      id = R.id.deadline_price_icon;
      android.widget.ImageView deadlinePriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deadlinePriceIcon == null) {
        break missingId;
      }

      id = R.id.deadline_price_quotas;
      android.widget.TextView deadlinePriceQuotas = ViewBindings.findChildViewById(rootView, id);
      if (deadlinePriceQuotas == null) {
        break missingId;
      }

      id = R.id.deadline_price_title;
      android.widget.TextView deadlinePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deadlinePriceTitle == null) {
        break missingId;
      }

      // The id spelling and the field name are independent. R.id.deadline_price_label is stored in
      // deadlinePriceLabel, so renaming the layout id means changing only this R.id reference, and
      // renaming the field leaves this lookup alone.
      id = R.id.deadline_price_label;
      android.widget.TextView deadlinePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (deadlinePriceLabel == null) {
        break missingId;
      }

      id = R.id.deadliner_access_section;
      android.widget.RelativeLayout deadlinerAccessSection = ViewBindings.findChildViewById(rootView, id);
      if (deadlinerAccessSection == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      androidx.constraintlayout.widget.ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.gpaySubtext;
      android.widget.TextView gpaySubtext = ViewBindings.findChildViewById(rootView, id);
      if (gpaySubtext == null) {
        break missingId;
      }

      id = R.id.imageFill;
      android.widget.ImageView imageFill = ViewBindings.findChildViewById(rootView, id);
      if (imageFill == null) {
        break missingId;
      }

      id = R.id.imageOutline;
      android.widget.ImageView imageOutline = ViewBindings.findChildViewById(rootView, id);
      if (imageOutline == null) {
        break missingId;
      }

      id = R.id.owner_name;
      android.widget.TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.paymentMethodTextview;
      android.widget.TextView paymentMethodTextview = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodTextview == null) {
        break missingId;
      }

      id = R.id.priceBarProgress;
      android.widget.ProgressBar priceBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (priceBarProgress == null) {
        break missingId;
      }

      id = R.id.price_breakdown;
      android.widget.LinearLayout priceBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (priceBreakdown == null) {
        break missingId;
      }

      id = R.id.price_breakdown_participants;
      android.widget.TextView priceBreakdownParticipants = ViewBindings.findChildViewById(rootView, id);
      if (priceBreakdownParticipants == null) {
        break missingId;
      }

      id = R.id.price_breakdown_label;
      android.widget.TextView priceBreakdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceBreakdownLabel == null) {
        break missingId;
      }

      id = R.id.price_bx_section;
      android.widget.RelativeLayout priceBxSection = ViewBindings.findChildViewById(rootView, id);
      if (priceBxSection == null) {
        break missingId;
      }

      // Lookups stop at the first missing view. If both price_lav and price_mini_cp are absent,
      // only price_lav is reported because it is tried first. Repairing a layout can therefore
      // reveal further missing ids one at a time, in this order.
      id = R.id.price_lav;
      com.airbnb.lottie.LottieAnimationView priceLav = ViewBindings.findChildViewById(rootView, id);
      if (priceLav == null) {
        break missingId;
      }

      id = R.id.price_mini_cp;
      android.widget.LinearLayout priceMiniCp = ViewBindings.findChildViewById(rootView, id);
      if (priceMiniCp == null) {
        break missingId;
      }

      id = R.id.price_participants_txt;
      android.widget.TextView priceParticipantsTxt = ViewBindings.findChildViewById(rootView, id);
      if (priceParticipantsTxt == null) {
        break missingId;
      }

      id = R.id.priceroom_section;
      android.widget.RelativeLayout priceroomSection = ViewBindings.findChildViewById(rootView, id);
      if (priceroomSection == null) {
        break missingId;
      }

      id = R.id.priceroom_section_icon;
      android.widget.ImageView priceroomSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceroomSectionIcon == null) {
        break missingId;
      }

      id = R.id.priceroom_section_prone;
      android.widget.TextView priceroomSectionProne = ViewBindings.findChildViewById(rootView, id);
      if (priceroomSectionProne == null) {
        break missingId;
      }

      id = R.id.priceroom_section_prone_no_border;
      android.widget.ImageView priceroomSectionProneNoBorder = ViewBindings.findChildViewById(rootView, id);
      if (priceroomSectionProneNoBorder == null) {
        break missingId;
      }

      id = R.id.priceroombar;
      android.widget.ProgressBar priceroombar = ViewBindings.findChildViewById(rootView, id);
      if (priceroombar == null) {
        break missingId;
      }

      id = R.id.priceroombar_txt;
      android.widget.TextView priceroombarTxt = ViewBindings.findChildViewById(rootView, id);
      if (priceroombarTxt == null) {
        break missingId;
      }

      id = R.id.promo_coupon_section;
      android.widget.RelativeLayout promoCouponSection = ViewBindings.findChildViewById(rootView, id);
      if (promoCouponSection == null) {
        break missingId;
      }

      id = R.id.promocode_DeleteBtn_text;
      android.widget.TextView promocodeDeleteBtnText = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDeleteBtnText == null) {
        break missingId;
      }

      id = R.id.promocode_deleteBtn_section;
      android.widget.RelativeLayout promocodeDeleteBtnSection = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDeleteBtnSection == null) {
        break missingId;
      }

      // If the layout contains an id more than once, the first match found by the search is bound
      // and later copies are ignored. No error is raised for the duplicate.
      id = R.id.promocode_deleteBtncompose;
      androidx.compose.ui.platform.ComposeView promocodeDeleteBtncompose = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDeleteBtncompose == null) {
        break missingId;
      }

      id = R.id.promocodepurple;
      androidx.constraintlayout.widget.ConstraintLayout promocodepurple = ViewBindings.findChildViewById(rootView, id);
      if (promocodepurple == null) {
        break missingId;
      }

      id = R.id.promopurpl_txt;
      android.widget.TextView promopurplTxt = ViewBindings.findChildViewById(rootView, id);
      if (promopurplTxt == null) {
        break missingId;
      }

      id = R.id.promotiopurple;
      android.widget.ImageView promotiopurple = ViewBindings.findChildViewById(rootView, id);
      if (promotiopurple == null) {
        break missingId;
      }

      id = R.id.promotisection;
      android.widget.RelativeLayout promotisection = ViewBindings.findChildViewById(rootView, id);
      if (promotisection == null) {
        break missingId;
      }

      id = R.id.promotisection_txt;
      android.widget.TextView promotisectionTxt = ViewBindings.findChildViewById(rootView, id);
      if (promotisectionTxt == null) {
        break missingId;
      }

      id = R.id.summary_content_section;
      android.widget.RelativeLayout summaryContentSection = ViewBindings.findChildViewById(rootView, id);
      if (summaryContentSection == null) {
        break missingId;
      }

      id = R.id.scrollView;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.screenRelativelay;
      android.widget.RelativeLayout screenRelativelay = ViewBindings.findChildViewById(rootView, id);
      if (screenRelativelay == null) {
        break missingId;
      }

      id = R.id.screen_spacer;
      android.widget.ImageView screenSpacer = ViewBindings.findChildViewById(rootView, id);
      if (screenSpacer == null) {
        break missingId;
      }

      id = R.id.selectedCourtName;
      android.widget.TextView selectedCourtName = ViewBindings.findChildViewById(rootView, id);
      if (selectedCourtName == null) {
        break missingId;
      }

      id = R.id.singleCourtRow;
      android.widget.LinearLayout singleCourtRow = ViewBindings.findChildViewById(rootView, id);
      if (singleCourtRow == null) {
        break missingId;
      }

      id = R.id.singleCourtTextName;
      android.widget.TextView singleCourtTextName = ViewBindings.findChildViewById(rootView, id);
      if (singleCourtTextName == null) {
        break missingId;
      }

      id = R.id.subscriptions_credits_summary;
      android.widget.RelativeLayout subscriptionsCreditsSummary = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsCreditsSummary == null) {
        break missingId;
      }

      id = R.id.subtotalProgressBar;
      android.widget.ProgressBar subtotalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (subtotalProgressBar == null) {
        break missingId;
      }

      id = R.id.subtotalValue;
      android.widget.TextView subtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      id = R.id.subtotal_label;
      android.widget.TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotalValueSection;
      android.widget.LinearLayout subtotalValueSection = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValueSection == null) {
        break missingId;
      }

      id = R.id.subtotalValue_txt_total;
      android.widget.TextView subtotalValueTxtTotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValueTxtTotal == null) {
        break missingId;
      }

      id = R.id.total_txt_duration;
      android.widget.TextView totalTxtDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalTxtDuration == null) {
        break missingId;
      }

      id = R.id.total_value_icon;
      android.widget.ImageView totalValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalValueIcon == null) {
        break missingId;
      }

      id = R.id.content_frame;
      android.widget.FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // This is the 65th and last required child. A layout lacking only closeButton fails after
      // the other 64 lookups have already run.
      id = R.id.closeButton;
      android.widget.ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only after all 65 lookups succeeded. The cast of rootView happens here, last, so a
      // root of the wrong class shows up as ClassCastException only once every child id exists.
      // The argument order must match the constructor's parameter order exactly.
      return new PaymentSummaryFragmentBinding((android.widget.LinearLayout) rootView, buttonGPay,
          classOption, classOptionCard, classOptionPrice, confirmButton, confirmButton2, confirmIcon,
          confirmValue, courtProgress, courtContinue, courtHeader, courtProne, courtProneGrey,
          deadlinePriceDescription, deadlinePriceIcon, deadlinePriceQuotas, deadlinePriceTitle,
          deadlinePriceLabel, deadlinerAccessSection, footerLayout, gpaySubtext, imageFill, imageOutline,
          ownerName, paymentMethodTextview, priceBarProgress, priceBreakdown, priceBreakdownParticipants,
          priceBreakdownLabel, priceBxSection, priceLav, priceMiniCp, priceParticipantsTxt, priceroomSection,
          priceroomSectionIcon, priceroomSectionProne, priceroomSectionProneNoBorder, priceroombar,
          priceroombarTxt, promoCouponSection, promocodeDeleteBtnText, promocodeDeleteBtnSection,
          promocodeDeleteBtncompose, promocodepurple, promopurplTxt, promotiopurple, promotisection,
          promotisectionTxt, summaryContentSection, scrollView, screenRelativelay, screenSpacer,
          selectedCourtName, singleCourtRow, singleCourtTextName, subscriptionsCreditsSummary,
          subtotalProgressBar, subtotalValue, subtotalLabel, subtotalValueSection, subtotalValueTxtTotal,
          totalTxtDuration, totalValueIcon, contentFrame, closeButton);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It runs
    // only on the failure path, so a successful bind never pays for it.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than a checked exception, so
    // callers are not forced to handle it. The message is the fixed prefix followed by the full
    // resource name, for example a name ending in id/closeButton when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
