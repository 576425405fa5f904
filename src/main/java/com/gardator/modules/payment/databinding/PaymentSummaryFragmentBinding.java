/*
 * Keeps typed references to the children of a layout whose root is a LinearLayout, and builds them
 * in the static bind method. bind looks up 65 child views by resource id in a fixed order and
 * stops at the first lookup that returns null, throwing a NullPointerException that carries that
 * id's resource name. Only when every lookup succeeds does it cast the root and call the private
 * constructor, which stores each view in a public final field. Arguments reach fields purely by
 * position, so a field's name often differs from the id that filled it. getRoot hands back the
 * cast root, and after construction the object holds nothing but these final references.
 */
package com.gardator.modules.payment.databinding;

import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

/**
 * Instances come only from bind because the constructor is private; every field is final and is
 * set exactly once, in that constructor.
 */
public final class PaymentSummaryFragmentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same object the caller passed to bind,
   * cast to LinearLayout.
   */
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Filled from R.id.buttonGPay, the first id bind checks, so a layout without it fails before any
   * other lookup runs.
   */
  @androidx.annotation.NonNull
  public final com.google.android.gms.wallet.button.PayButton payButton;

  /**
   * Filled from R.id.class_option.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView promoText;

  /**
   * Filled from R.id.class_option_card.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout permissionContainer;

  /**
   * Filled from R.id.class_option_price.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView extrasValue;

  /**
   * animatedButton has the project's animated button type, but infoDescriptionContainer is a plain
   * RelativeLayout. Code written against one cannot treat the other as the same kind of widget.
   */
  @androidx.annotation.NonNull
  public final com.synedor.components.button.GardatorAnimatedButton animatedButton;

  /**
   * Filled from R.id.confirm_button_2.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout infoDescriptionContainer;

  /**
   * Filled from R.id.confirm_icon.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView sponsorLogo;

  /**
   * Filled from R.id.confirm_value.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView extrasTitle;

  /**
   * Filled from R.id.court_progress, the only court_ id whose local and field share a name.
   */
  @androidx.annotation.NonNull
  public final android.widget.ProgressBar courtProgress;

  /**
   * Some fields keep underscores while the locals in bind use camelCase. For example,
   * partnerDescription is filled from the local courtContinue, which comes from R.id.court_continue.
   * Renaming the field means changing the declaration, the constructor parameter and the
   * assignment, but not the id.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView partnerDescription;

  /**
   * Filled from R.id.court_header.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout loadingContainer;

  /**
   * Filled from R.id.court_prone.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView partnerTitle;

  /**
   * Filled from R.id.court_prone_grey.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView priceSubtitle;

  /**
   * Filled from R.id.deadline_price_description.
   */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout sponsorContainer;

  /**
   * Filled from R.id.deadline_price_icon.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView paymentMethodIcon;

  /**
   * Filled from R.id.deadline_price_quotas.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView sponsorName;

  /**
   * Filled from R.id.deadline_price_title.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView priceText;

  @androidx.annotation.NonNull
  public final android.widget.TextView preauthDescription;

  /**
   * Filled from R.id.deadliner_access_section.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout promoContainer;

  /**
   * Filled from R.id.footerLayout.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout zeroCommissionBanner;

  /**
   * Filled from R.id.gpaySubtext.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView preauthTitle;

  /**
   * imageFill and imageOutline are filled from ids with the same spelling, so these two can be
   * found by name alone.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView imageFill;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageOutline;

  /**
   * Filled from R.id.owner_name, the 25th constructor argument.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView infoDescription;

  /**
   * Filled from R.id.paymentMethodTextview.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView infoHeader;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar priceBarProgress;

  /**
   * Filled from R.id.price_breakdown.
   */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout extrasContainer;

  /**
   * Filled from R.id.price_breakdown_participants.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView infoTitle;

  /**
   * Filled from R.id.price_breakdown_label.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView conditions;

  /**
   * Filled from R.id.price_bx_section.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout infoButton;

  /**
   * Filled from R.id.price_lav.
   */
  @androidx.annotation.NonNull
  public final com.airbnb.lottie.LottieAnimationView loadingAnimation;

  /**
   * Filled from R.id.price_mini_cp, which is looked up right after R.id.price_lav.
   */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout refundButton;

  /**
   * Filled from R.id.price_participants_txt.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView paymentMethodSubtitle;

  /**
   * Filled from R.id.priceroom_section.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout partnerContainer;

  /**
   * Keeps the underscores of R.id.priceroom_section_icon, although the local that fills it in bind
   * is written priceroomSectionIcon.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView priceroom_section_icon;

  /**
   * Filled from R.id.priceroom_section_prone.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView paymentMethodTitle;

  @androidx.annotation.NonNull
  public final android.widget.ImageView priceroom_section_prone_no_border;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar priceroombar;

  /**
   * Filled from R.id.priceroombar_txt.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView infoMessage;

  /**
   * Filled from R.id.promo_coupon_section.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout priceDetails;

  /**
   * Spelled like R.id.promocode_DeleteBtn_text, whose local in bind is promocodeDeleteBtnText.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView promocode_DeleteBtn_text;

  /**
   * Filled from R.id.promocode_deleteBtn_section.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout priceDivider;

  /**
   * Filled from R.id.promocode_deleteBtncompose. A ComposeView hosts Jetpack Compose content
   * inside this view tree, and bind only finds it without setting any content.
   */
  @androidx.annotation.NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  /**
   * Filled from R.id.promocodepurple.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout premiumBanner;

  @androidx.annotation.NonNull
  public final android.widget.TextView promopurpl_txt;

  @androidx.annotation.NonNull
  public final android.widget.ImageView promotiopurple;

  /**
   * Filled from R.id.promotisection.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout priceLoading;

  @androidx.annotation.NonNull
  public final android.widget.TextView promotisection_txt;

  /**
   * Filled from R.id.summary_content_section.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout preauthContainer;

  @androidx.annotation.NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * Filled from R.id.screenRelativelay.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout infoContainer;

  @androidx.annotation.NonNull
  public final android.widget.ImageView screenSpacer;

  @androidx.annotation.NonNull
  public final android.widget.TextView selectedCourtName;

  /**
   * Filled from R.id.singleCourtRow.
   */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout infoSection;

  @androidx.annotation.NonNull
  public final android.widget.TextView singleCourtTextName;

  /**
   * Filled from R.id.subscriptions_credits_summary.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout paymentMethodContainer;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar subtotalProgressBar;

  @androidx.annotation.NonNull
  public final android.widget.TextView subtotalValue;

  @androidx.annotation.NonNull
  public final android.widget.TextView subtotalLabel;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout subtotalValueSection;

  /**
   * Keeps the id spelling R.id.subtotalValue_txt_total; the local in bind is
   * subtotalValueTxtTotal.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView subtotalValue_txt_total;

  /**
   * Keeps the id spelling R.id.total_txt_duration; the local in bind is totalTxtDuration.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView total_txt_duration;

  /**
   * Filled from R.id.total_value_icon.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView totalValueIcon;

  /**
   * Filled from R.id.content_frame.
   */
  @androidx.annotation.NonNull
  public final android.widget.FrameLayout contentFrame;

  /**
   * Filled from R.id.closeButton, the last id bind checks. A failure naming it therefore means
   * that every earlier lookup passed.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageButton closeButton;

  /**
   * Takes the root and then 65 views in exactly the order bind passes them. It copies each into
   * its field without checks; the NonNull annotations are not enforced at runtime.
   */
  private PaymentSummaryFragmentBinding(
      @androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull com.google.android.gms.wallet.button.PayButton payButton,
      @androidx.annotation.NonNull android.widget.TextView promoText,
      @androidx.annotation.NonNull android.widget.RelativeLayout permissionContainer,
      @androidx.annotation.NonNull android.widget.TextView extrasValue,
      @androidx.annotation.NonNull com.synedor.components.button.GardatorAnimatedButton animatedButton,
      @androidx.annotation.NonNull android.widget.RelativeLayout infoDescriptionContainer,
      @androidx.annotation.NonNull android.widget.ImageView sponsorLogo,
      @androidx.annotation.NonNull android.widget.TextView extrasTitle,
      @androidx.annotation.NonNull android.widget.ProgressBar courtProgress,
      @androidx.annotation.NonNull android.widget.TextView partnerDescription,
      @androidx.annotation.NonNull android.widget.RelativeLayout loadingContainer,
      @androidx.annotation.NonNull android.widget.TextView partnerTitle,
      @androidx.annotation.NonNull android.widget.TextView priceSubtitle,
      @androidx.annotation.NonNull android.widget.LinearLayout sponsorContainer,
      @androidx.annotation.NonNull android.widget.ImageView paymentMethodIcon,
      @androidx.annotation.NonNull android.widget.TextView sponsorName,
      @androidx.annotation.NonNull android.widget.TextView priceText,
      @androidx.annotation.NonNull android.widget.TextView preauthDescription,
      @androidx.annotation.NonNull android.widget.RelativeLayout promoContainer,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout zeroCommissionBanner,
      @androidx.annotation.NonNull android.widget.TextView preauthTitle,
      @androidx.annotation.NonNull android.widget.ImageView imageFill,
      @androidx.annotation.NonNull android.widget.ImageView imageOutline,
      @androidx.annotation.NonNull android.widget.TextView infoDescription,
      @androidx.annotation.NonNull android.widget.TextView infoHeader,
      @androidx.annotation.NonNull android.widget.ProgressBar priceBarProgress,
      @androidx.annotation.NonNull android.widget.LinearLayout extrasContainer,
      @androidx.annotation.NonNull android.widget.TextView infoTitle,
      @androidx.annotation.NonNull android.widget.TextView conditions,
      @androidx.annotation.NonNull android.widget.RelativeLayout infoButton,
      @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView loadingAnimation,
      @androidx.annotation.NonNull android.widget.LinearLayout refundButton,
      @androidx.annotation.NonNull android.widget.TextView paymentMethodSubtitle,
      @androidx.annotation.NonNull android.widget.RelativeLayout partnerContainer,
      @androidx.annotation.NonNull android.widget.ImageView priceroom_section_icon,
      @androidx.annotation.NonNull android.widget.TextView paymentMethodTitle,
      @androidx.annotation.NonNull android.widget.ImageView priceroom_section_prone_no_border,
      @androidx.annotation.NonNull android.widget.ProgressBar priceroombar,
      @androidx.annotation.NonNull android.widget.TextView infoMessage,
      @androidx.annotation.NonNull android.widget.RelativeLayout priceDetails,
      @androidx.annotation.NonNull android.widget.TextView promocode_DeleteBtn_text,
      @androidx.annotation.NonNull android.widget.RelativeLayout priceDivider,
      @androidx.annotation.NonNull androidx.compose.ui.platform.ComposeView composeView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout premiumBanner,
      @androidx.annotation.NonNull android.widget.TextView promopurpl_txt,
      @androidx.annotation.NonNull android.widget.ImageView promotiopurple,
      @androidx.annotation.NonNull android.widget.RelativeLayout priceLoading,
      @androidx.annotation.NonNull android.widget.TextView promotisection_txt,
      @androidx.annotation.NonNull android.widget.RelativeLayout preauthContainer,
      @androidx.annotation.NonNull androidx.core.widget.NestedScrollView scrollView,
      @androidx.annotation.NonNull android.widget.RelativeLayout infoContainer,
      @androidx.annotation.NonNull android.widget.ImageView screenSpacer,
      @androidx.annotation.NonNull android.widget.TextView selectedCourtName,
      @androidx.annotation.NonNull android.widget.LinearLayout infoSection,
      @androidx.annotation.NonNull android.widget.TextView singleCourtTextName,
      @androidx.annotation.NonNull android.widget.RelativeLayout paymentMethodContainer,
      @androidx.annotation.NonNull android.widget.ProgressBar subtotalProgressBar,
      @androidx.annotation.NonNull android.widget.TextView subtotalValue,
      @androidx.annotation.NonNull android.widget.TextView subtotalLabel,
      @androidx.annotation.NonNull android.widget.LinearLayout subtotalValueSection,
      @androidx.annotation.NonNull android.widget.TextView subtotalValue_txt_total,
      @androidx.annotation.NonNull android.widget.TextView total_txt_duration,
      @androidx.annotation.NonNull android.widget.ImageView totalValueIcon,
      @androidx.annotation.NonNull android.widget.FrameLayout contentFrame,
      @androidx.annotation.NonNull android.widget.ImageButton closeButton) {
    // Each parameter is assigned to the field of the same name. Adding a view means adding a
    // field, a parameter here, an assignment, a lookup in bind and an argument at the matching
    // position in bind's constructor call.
    this.rootView = rootView;
    this.payButton = payButton;
    this.promoText = promoText;
    this.permissionContainer = permissionContainer;
    this.extrasValue = extrasValue;
    this.animatedButton = animatedButton;
    this.infoDescriptionContainer = infoDescriptionContainer;
    this.sponsorLogo = sponsorLogo;
    this.extrasTitle = extrasTitle;
    this.courtProgress = courtProgress;
    this.partnerDescription = partnerDescription;
    this.loadingContainer = loadingContainer;
    this.partnerTitle = partnerTitle;
    this.priceSubtitle = priceSubtitle;
    this.sponsorContainer = sponsorContainer;
    this.paymentMethodIcon = paymentMethodIcon;
    this.sponsorName = sponsorName;
    this.priceText = priceText;
    this.preauthDescription = preauthDescription;
    this.promoContainer = promoContainer;
    this.zeroCommissionBanner = zeroCommissionBanner;
    this.preauthTitle = preauthTitle;
    this.imageFill = imageFill;
    this.imageOutline = imageOutline;
    this.infoDescription = infoDescription;
    this.infoHeader = infoHeader;
    this.priceBarProgress = priceBarProgress;
    this.extrasContainer = extrasContainer;
    this.infoTitle = infoTitle;
    this.conditions = conditions;
    this.infoButton = infoButton;
    this.loadingAnimation = loadingAnimation;
    this.refundButton = refundButton;
    this.paymentMethodSubtitle = paymentMethodSubtitle;
    this.partnerContainer = partnerContainer;
    this.priceroom_section_icon = priceroom_section_icon;
    this.paymentMethodTitle = paymentMethodTitle;
    this.priceroom_section_prone_no_border = priceroom_section_prone_no_border;
    this.priceroombar = priceroombar;
    this.infoMessage = infoMessage;
    this.priceDetails = priceDetails;
    this.promocode_DeleteBtn_text = promocode_DeleteBtn_text;
    this.priceDivider = priceDivider;
    this.composeView = composeView;
    this.premiumBanner = premiumBanner;
    this.promopurpl_txt = promopurpl_txt;
    this.promotiopurple = promotiopurple;
    this.priceLoading = priceLoading;
    this.promotisection_txt = promotisection_txt;
    this.preauthContainer = preauthContainer;
    this.scrollView = scrollView;
    this.infoContainer = infoContainer;
    this.screenSpacer = screenSpacer;
    this.selectedCourtName = selectedCourtName;
    this.infoSection = infoSection;
    this.singleCourtTextName = singleCourtTextName;
    this.paymentMethodContainer = paymentMethodContainer;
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
   * Satisfies the ViewBinding contract by returning the root that bind cast, typed as LinearLayout
   * so callers need no further cast.
   */
  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a view tree that already exists and inflates nothing itself. It either returns a
   * fully populated binding or throws, and never returns null.
   */
  @androidx.annotation.NonNull
  public static PaymentSummaryFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Looks up each required child view in turn; the first one missing leaves the block with its id.
    int id;
    // id is declared without a value, and Java's definite-assignment rule holds because every
    // break follows an assignment. The label shares its name with the String local declared after
    // the block, which Java allows because labels live in a separate namespace.
    missingId: {
      // Each step writes id before its lookup, so on a break id names the view that was missing
      // and not the one checked before it.
      id = R.id.buttonGPay;
      // findChildViewById is generic, so the cast to the requested type happens at this
      // assignment. A view found under the id but of another class throws ClassCastException here
      // instead of yielding null.
      com.google.android.gms.wallet.button.PayButton payButton = ViewBindings.findChildViewById(rootView, id);
      // A null result counts as absent; leaving the block here keeps id at R.id.buttonGPay for the
      // message.
      if (payButton == null) {
        break missingId;
      }

      id = R.id.class_option;
      android.widget.TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.class_option_card;
      android.widget.RelativeLayout permissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionContainer == null) {
        break missingId;
      }

      id = R.id.class_option_price;
      android.widget.TextView extrasValue = ViewBindings.findChildViewById(rootView, id);
      if (extrasValue == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // The project's button type goes through the same generic lookup, so a confirm_button view
      // of any other class fails at this assignment.
      com.synedor.components.button.GardatorAnimatedButton animatedButton = ViewBindings.findChildViewById(rootView, id);
      if (animatedButton == null) {
        break missingId;
      }

      id = R.id.confirm_button_2;
      android.widget.RelativeLayout infoDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.confirm_icon;
      android.widget.ImageView sponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLogo == null) {
        break missingId;
      }

      id = R.id.confirm_value;
      android.widget.TextView extrasTitle = ViewBindings.findChildViewById(rootView, id);
      if (extrasTitle == null) {
        break missingId;
      }

      id = R.id.court_progress;
      android.widget.ProgressBar courtProgress = ViewBindings.findChildViewById(rootView, id);
      if (courtProgress == null) {
        break missingId;
      }

      id = R.id.court_continue;
      // The constructor call below passes courtContinue into the partnerDescription slot by position
      // alone; the differing spellings are not checked against each other.
      android.widget.TextView courtContinue = ViewBindings.findChildViewById(rootView, id);
      if (courtContinue == null) {
        break missingId;
      }

      id = R.id.court_header;
      // From here on most locals follow their ids, not the fields they fill. courtHeader, for
      // example, becomes loadingContainer.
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
      // preauthDescription, so renaming the layout id means changing only this R.id reference, and
      // renaming the field leaves this lookup alone.
      id = R.id.deadline_price_label;
      android.widget.TextView preauthDescription = ViewBindings.findChildViewById(rootView, id);
      if (preauthDescription == null) {
        break missingId;
      }

      id = R.id.deadliner_access_section;
      android.widget.RelativeLayout deadlinerAccessSection = ViewBindings.findChildViewById(rootView, id);
      if (deadlinerAccessSection == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      // This local already carries the field name zeroCommissionBanner, not a name derived from
      // R.id.footerLayout, so the local and the id need not agree.
      androidx.constraintlayout.widget.ConstraintLayout zeroCommissionBanner = ViewBindings.findChildViewById(rootView, id);
      if (zeroCommissionBanner == null) {
        break missingId;
      }

      id = R.id.gpaySubtext;
      android.widget.TextView preauthTitle = ViewBindings.findChildViewById(rootView, id);
      if (preauthTitle == null) {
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
      // ownerName ends up in the field infoDescription, the 25th constructor parameter.
      android.widget.TextView ownerName = ViewBindings.findChildViewById(rootView, id);
      if (ownerName == null) {
        break missingId;
      }

      id = R.id.paymentMethodTextview;
      android.widget.TextView infoHeader = ViewBindings.findChildViewById(rootView, id);
      if (infoHeader == null) {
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
      android.widget.TextView conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.price_bx_section;
      android.widget.RelativeLayout priceBxSection = ViewBindings.findChildViewById(rootView, id);
      if (priceBxSection == null) {
        break missingId;
      }

      // Lookups stop at the first missing view. If both loadingAnimation and refundButton are absent,
      // only loadingAnimation is reported because it is tried first. Repairing a layout can therefore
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
      // The camelCase local meets the underscored field priceroom_section_icon only through its
      // position in the constructor call.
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
      // This local is named for the field priceDetails and not for R.id.promo_coupon_section.
      android.widget.RelativeLayout priceDetails = ViewBindings.findChildViewById(rootView, id);
      if (priceDetails == null) {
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

      id = R.id.promocode_deleteBtncompose;
      // The ComposeView is found like any other view; whatever it displays is set elsewhere.
      androidx.compose.ui.platform.ComposeView promocodeDeleteBtncompose = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDeleteBtncompose == null) {
        break missingId;
      }

      id = R.id.promocodepurple;
      androidx.constraintlayout.widget.ConstraintLayout premiumBanner = ViewBindings.findChildViewById(rootView, id);
      if (premiumBanner == null) {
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
      android.widget.RelativeLayout priceLoading = ViewBindings.findChildViewById(rootView, id);
      // priceLoading is filled from R.id.promotisection, so a search for either name alone will
      // not find the other.
      if (priceLoading == null) {
        break missingId;
      }

      id = R.id.promotisection_txt;
      android.widget.TextView promotisectionTxt = ViewBindings.findChildViewById(rootView, id);
      if (promotisectionTxt == null) {
        break missingId;
      }

      id = R.id.summary_content_section;
      android.widget.RelativeLayout preauthContainer = ViewBindings.findChildViewById(rootView, id);
      if (preauthContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.screenRelativelay;
      android.widget.RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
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
      android.widget.LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.singleCourtTextName;
      android.widget.TextView singleCourtTextName = ViewBindings.findChildViewById(rootView, id);
      if (singleCourtTextName == null) {
        break missingId;
      }

      id = R.id.subscriptions_credits_summary;
      android.widget.RelativeLayout paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContainer == null) {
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

      id = R.id.closeButton;
      // This is the last lookup; getting past it means all 65 lookups returned non-null.
      android.widget.ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a root of another type throws
      // ClassCastException after every child was found. Arguments match parameters by position:
      // the 25th argument, ownerName, lands in the 25th parameter, infoDescription, and inserting
      // a view anywhere shifts every later position.
      return new PaymentSummaryFragmentBinding((android.widget.LinearLayout) rootView, payButton,
          promoText, permissionContainer, extrasValue, animatedButton, infoDescriptionContainer, sponsorLogo,
          extrasTitle, courtProgress, courtContinue, courtHeader, courtProne, courtProneGrey,
          deadlinePriceDescription, deadlinePriceIcon, deadlinePriceQuotas, deadlinePriceTitle,
          preauthDescription, deadlinerAccessSection, zeroCommissionBanner, preauthTitle, imageFill, imageOutline,
          ownerName, infoHeader, priceBarProgress, priceBreakdown, priceBreakdownParticipants,
          conditions, priceBxSection, priceLav, priceMiniCp, priceParticipantsTxt, priceroomSection,
          priceroomSectionIcon, priceroomSectionProne, priceroomSectionProneNoBorder, priceroombar,
          priceroombarTxt, priceDetails, promocodeDeleteBtnText, promocodeDeleteBtnSection,
          promocodeDeleteBtncompose, premiumBanner, promopurplTxt, promotiopurple, priceLoading,
          promotisectionTxt, preauthContainer, scrollView, infoContainer, screenSpacer,
          selectedCourtName, infoSection, singleCourtTextName, paymentMethodContainer,
          subtotalProgressBar, subtotalValue, subtotalLabel, subtotalValueSection, subtotalValueTxtTotal,
          totalTxtDuration, totalValueIcon, contentFrame, closeButton);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form; for example, if only R.id.closeButton were missing, the name would end in
    // id/closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that lacks a required view fail at
    // bind time rather than leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
