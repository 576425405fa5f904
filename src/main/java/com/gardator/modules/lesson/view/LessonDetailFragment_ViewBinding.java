/*
 * Wires a LessonDetailFragment to its inflated views through Butterknife's Unbinder. The
 * constructor looks up each required view under source, stores typed references in the fragment's
 * fields and installs click listeners that forward to fragment methods. unbind reverses this by
 * nulling the fragment's fields and removing each listener, and it may run only once per instance.
 * Fields and click methods are set and called directly from this class, so they cannot be private.
 * Lookups run in a fixed order, and the first missing or mistyped view aborts the constructor with
 * an exception, after earlier fields have already been assigned.
 */
package com.gardator.modules.lesson.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.tags.TagCollectionView;

public final class LessonDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as its already-unbound marker.
   */
  private LessonDetailFragment target;

  /**
   * These eight fields keep the views that received click listeners. Five of them (tenant info,
   * players detail, share, resend button, directions) have no fragment field, so without these
   * references unbind could not reach them.
   */
  private View cancelEnrollmentClickedView;

  private View registerClickedView;

  private View calendarClickedView;

  private View tenantInfoClickedView;

  private View playersDetailClickedView;

  private View shareClickedView;

  private View resendConfirmationClickedView;

  private View tenantDirectionsClickedView;

  /**
   * Must run on the main thread, since it reads views and sets listeners on them.
   */
  @UiThread
  public LessonDetailFragment_ViewBinding(final LessonDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not present under source; the quoted text only feeds
    // that error message. cardView, warningView, tenantLoadingView, paymentMethodsView,
    // resendConfirmationView and loadingView are stored as plain View with no type check.
    view = Utils.findRequiredView(source, R.id.card_view_container, "field 'cardView'");
    target.cardView = view;
    view = Utils.findRequiredView(source, R.id.tournament_detail_type_icon, "field 'typeIcon'");
    // castView checks the found view against the given class and throws with the same description
    // if it does not match. A layout change from ImageView to another type therefore fails here at
    // bind time rather than later in the fragment.
    target.typeIcon = Utils.castView(view, R.id.tournament_detail_type_icon, "field 'typeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_type_title, "field 'typeTitle'");
    target.typeTitle = Utils.castView(view, R.id.tournament_detail_type_title, "field 'typeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_title, "field 'titleLabel'");
    target.titleLabel = Utils.castView(view, R.id.tournament_detail_title, "field 'titleLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_price, "field 'priceLabel'");
    target.priceLabel = Utils.castView(view, R.id.tournament_detail_price, "field 'priceLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_date, "field 'dayLabel'");
    target.dayLabel = Utils.castView(view, R.id.tournament_detail_date, "field 'dayLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_time, "field 'timeLabel'");
    target.timeLabel = Utils.castView(view, R.id.tournament_detail_time, "field 'timeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_duration, "field 'durationLabel'");
    target.durationLabel = Utils.castView(view, R.id.tournament_detail_duration, "field 'durationLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_players, "field 'playersLabel'");
    target.playersLabel = Utils.castView(view, R.id.tournament_detail_players, "field 'playersLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_players_detail, "field 'playersDetailLabel'");
    target.playersDetailLabel = Utils.castView(view, R.id.tournament_detail_players_detail, "field 'playersDetailLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_warning_view, "field 'warningView'");
    target.warningView = view;
    view = Utils.findRequiredView(source, R.id.tournament_detail_warning_icon, "field 'warningIcon'");
    target.warningIcon = Utils.castView(view, R.id.tournament_detail_warning_icon, "field 'warningIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_warning_message, "field 'warningLabel'");
    target.warningLabel = Utils.castView(view, R.id.tournament_detail_warning_message, "field 'warningLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_level, "field 'levelLabel'");
    target.levelLabel = Utils.castView(view, R.id.tournament_detail_level, "field 'levelLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_gender, "field 'genderLabel'");
    target.genderLabel = Utils.castView(view, R.id.tournament_detail_gender, "field 'genderLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_registration_end, "field 'registrationEndLabel'");
    target.registrationEndLabel = Utils.castView(view, R.id.tournament_detail_registration_end, "field 'registrationEndLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_tenant_name, "field 'tenantNameLabel'");
    target.tenantNameLabel = Utils.castView(view, R.id.tournament_detail_tenant_name, "field 'tenantNameLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_tenant_address, "field 'tenantAddressLabel'");
    target.tenantAddressLabel = Utils.castView(view, R.id.tournament_detail_tenant_address, "field 'tenantAddressLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_tenant_loading_view, "field 'tenantLoadingView'");
    target.tenantLoadingView = view;
    view = Utils.findRequiredView(source, R.id.tournament_detail_description, "field 'descriptionLabel'");
    target.descriptionLabel = Utils.castView(view, R.id.tournament_detail_description, "field 'descriptionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_tag_collection_view, "field 'tagCollectionView'");
    // The layout must declare TagCollectionView or a subclass of it for this cast to pass.
    target.tagCollectionView = Utils.castView(view, R.id.tournament_detail_tag_collection_view, "field 'tagCollectionView'", TagCollectionView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_payment_methods_container, "field 'paymentMethodsView'");
    target.paymentMethodsView = view;
    view = Utils.findRequiredView(source, R.id.tournament_detail_payment_methods, "field 'paymentMethodsLabel'");
    target.paymentMethodsLabel = Utils.castView(view, R.id.tournament_detail_payment_methods, "field 'paymentMethodsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournament_detail_resend_confirmation_container, "field 'resendConfirmationView'");
    target.resendConfirmationView = view;
    view = Utils.findRequiredView(source, R.id.tournament_detail_loading_view, "field 'loadingView'");
    target.loadingView = view;
    // For a view that both fills a field and takes a listener, the description names both, so a
    // failure says which binding needed it.
    view = Utils.findRequiredView(source, R.id.lesson_detail_cancel_registration_button, "field 'cancelEnrollmentButton' and method 'cancelEnrollment'");
    target.cancelEnrollmentButton = Utils.castView(view, R.id.lesson_detail_cancel_registration_button, "field 'cancelEnrollmentButton'", Button.class);
    // Kept so unbind can detach this listener later.
    cancelEnrollmentClickedView = view;
    // DebouncingOnClickListener drops a click that arrives while it is still disabled after a
    // previous one, so a rapid double tap calls cancelEnrollment once. The anonymous class
    // captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelEnrollment();
      }
    });
    view = Utils.findRequiredView(source, R.id.lesson_detail_register_button, "field 'registerButton' and method 'register'");
    target.registerButton = Utils.castView(view, R.id.lesson_detail_register_button, "field 'registerButton'", Button.class);
    registerClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.lesson_detail_calendar_button, "field 'calendarButton' and method 'addToCalendar'");
    target.calendarButton = Utils.castView(view, R.id.lesson_detail_calendar_button, "field 'calendarButton'", Button.class);
    calendarClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCalendar();
      }
    });
    // From here on, views are bound only to a method, so the click-view field is the only
    // reference this class keeps to each one.
    view = Utils.findRequiredView(source, R.id.tournament_detail_tenant_info_view, "method 'openTenantDetail'");
    tenantInfoClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTenantDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_detail_players_detail_layout, "method 'openPlayerList'");
    playersDetailClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlayerList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_detail_share_button, "method 'shareMessage'");
    shareClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_detail_resend_confirmation_button, "method 'resendConfirmation'");
    resendConfirmationClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendConfirmation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tournament_detail_tenant_directions_view, "method 'openMaps'");
    tenantDirectionsClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMaps();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field before anything is cleared makes a second call
    // fail at this check instead of clearing again.
    LessonDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the old view tree. After unbind, the
    // fragment must be bound again before it touches these fields, or it reads null.
    target.cardView = null;
    target.typeIcon = null;
    target.typeTitle = null;
    target.titleLabel = null;
    target.priceLabel = null;
    target.dayLabel = null;
    target.timeLabel = null;
    target.durationLabel = null;
    target.playersLabel = null;
    target.playersDetailLabel = null;
    target.warningView = null;
    target.warningIcon = null;
    target.warningLabel = null;
    target.levelLabel = null;
    target.genderLabel = null;
    target.registrationEndLabel = null;
    target.tenantNameLabel = null;
    target.tenantAddressLabel = null;
    target.tenantLoadingView = null;
    target.descriptionLabel = null;
    target.tagCollectionView = null;
    target.paymentMethodsView = null;
    target.paymentMethodsLabel = null;
    target.resendConfirmationView = null;
    target.loadingView = null;
    target.cancelEnrollmentButton = null;
    target.registerButton = null;
    target.calendarButton = null;

    // Removing each listener breaks the path from a view back to the fragment through the captured
    // target. Nulling the field afterwards leaves this object holding no views either.
    cancelEnrollmentClickedView.setOnClickListener(null);
    cancelEnrollmentClickedView = null;
    registerClickedView.setOnClickListener(null);
    registerClickedView = null;
    calendarClickedView.setOnClickListener(null);
    calendarClickedView = null;
    tenantInfoClickedView.setOnClickListener(null);
    tenantInfoClickedView = null;
    playersDetailClickedView.setOnClickListener(null);
    playersDetailClickedView = null;
    shareClickedView.setOnClickListener(null);
    shareClickedView = null;
    resendConfirmationClickedView.setOnClickListener(null);
    resendConfirmationClickedView = null;
    tenantDirectionsClickedView.setOnClickListener(null);
    tenantDirectionsClickedView = null;
  }
}
