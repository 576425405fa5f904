/*
 * Turns an inflated tenant_availability_notification_fragment layout into one object holding typed
 * references to its root LinearLayout and 23 child views, so callers reach them as fields instead
 * of calling findViewById. Control runs from either inflate overload, which inflates the layout
 * and may attach it, into bind. bind looks up each child by resource ID in a fixed order and only
 * then calls the private constructor. Any missing ID stops bind with a NullPointerException naming
 * that ID, so a returned binding never holds a null view. Instances keep no state beyond these
 * final view references.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

/**
 * Implements ViewBinding so generic code can get the inflated root through getRoot; the class is
 * final and its only constructor is private, so instances come from bind, directly or through
 * inflate.
 */
public final class TenantAvailabilityNotificationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given,
   * so the layout's top-level element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout matchDetailOptionsView;

  @NonNull
  public final TextView tenantAvailabilityNotificationAfternoonHours;

  @NonNull
  public final ImageView tenantAvailabilityNotificationAfternoonImage;

  /**
   * Four Switch fields (afternoon, all-day, evening, morning) are bound here; the binding only
   * stores them and attaches no listeners or checked state, leaving that to the caller.
   */
  @NonNull
  public final Switch tenantAvailabilityNotificationAfternoonSwitch;

  @NonNull
  public final TextView tenantAvailabilityNotificationAfternoonTitle;

  @NonNull
  public final ImageView tenantAvailabilityNotificationAllDayImage;

  @NonNull
  public final Switch tenantAvailabilityNotificationAllDaySwitch;

  @NonNull
  public final TextView tenantAvailabilityNotificationAllDayTitle;

  @NonNull
  public final ImageButton tenantAvailabilityNotificationBackButton;

  @NonNull
  public final ImageView tenantAvailabilityNotificationCalendar;

  @NonNull
  public final TextView tenantAvailabilityNotificationDate;

  @NonNull
  public final TextView tenantAvailabilityNotificationDescription;

  @NonNull
  public final TextView tenantAvailabilityNotificationEveningHours;

  @NonNull
  public final ImageView tenantAvailabilityNotificationEveningImage;

  @NonNull
  public final Switch tenantAvailabilityNotificationEveningSwitch;

  @NonNull
  public final TextView tenantAvailabilityNotificationEveningTitle;

  @NonNull
  public final TextView tenantAvailabilityNotificationMorningHours;

  @NonNull
  public final ImageView tenantAvailabilityNotificationMorningImage;

  @NonNull
  public final Switch tenantAvailabilityNotificationMorningSwitch;

  @NonNull
  public final TextView tenantAvailabilityNotificationMorningTitle;

  @NonNull
  public final Button tenantAvailabilityNotificationSaveButton;

  @NonNull
  public final TextView tenantAvailabilityNotificationSubtitle;

  @NonNull
  public final TextView tenantAvailabilityNotificationTitle;

  /**
   * Private so that the only route to an instance is bind, which checks every view first; it
   * assigns arguments to fields one-to-one and does no checks of its own, so any caller inside the
   * class must pass non-null views.
   */
  private TenantAvailabilityNotificationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout matchDetailOptionsView,
      @NonNull TextView tenantAvailabilityNotificationAfternoonHours,
      @NonNull ImageView tenantAvailabilityNotificationAfternoonImage,
      @NonNull Switch tenantAvailabilityNotificationAfternoonSwitch,
      @NonNull TextView tenantAvailabilityNotificationAfternoonTitle,
      @NonNull ImageView tenantAvailabilityNotificationAllDayImage,
      @NonNull Switch tenantAvailabilityNotificationAllDaySwitch,
      @NonNull TextView tenantAvailabilityNotificationAllDayTitle,
      @NonNull ImageButton tenantAvailabilityNotificationBackButton,
      @NonNull ImageView tenantAvailabilityNotificationCalendar,
      @NonNull TextView tenantAvailabilityNotificationDate,
      @NonNull TextView tenantAvailabilityNotificationDescription,
      @NonNull TextView tenantAvailabilityNotificationEveningHours,
      @NonNull ImageView tenantAvailabilityNotificationEveningImage,
      @NonNull Switch tenantAvailabilityNotificationEveningSwitch,
      @NonNull TextView tenantAvailabilityNotificationEveningTitle,
      @NonNull TextView tenantAvailabilityNotificationMorningHours,
      @NonNull ImageView tenantAvailabilityNotificationMorningImage,
      @NonNull Switch tenantAvailabilityNotificationMorningSwitch,
      @NonNull TextView tenantAvailabilityNotificationMorningTitle,
      @NonNull Button tenantAvailabilityNotificationSaveButton,
      @NonNull TextView tenantAvailabilityNotificationSubtitle,
      @NonNull TextView tenantAvailabilityNotificationTitle) {
    this.rootView = rootView;
    this.matchDetailOptionsView = matchDetailOptionsView;
    this.tenantAvailabilityNotificationAfternoonHours = tenantAvailabilityNotificationAfternoonHours;
    this.tenantAvailabilityNotificationAfternoonImage = tenantAvailabilityNotificationAfternoonImage;
    this.tenantAvailabilityNotificationAfternoonSwitch = tenantAvailabilityNotificationAfternoonSwitch;
    this.tenantAvailabilityNotificationAfternoonTitle = tenantAvailabilityNotificationAfternoonTitle;
    this.tenantAvailabilityNotificationAllDayImage = tenantAvailabilityNotificationAllDayImage;
    this.tenantAvailabilityNotificationAllDaySwitch = tenantAvailabilityNotificationAllDaySwitch;
    this.tenantAvailabilityNotificationAllDayTitle = tenantAvailabilityNotificationAllDayTitle;
    this.tenantAvailabilityNotificationBackButton = tenantAvailabilityNotificationBackButton;
    this.tenantAvailabilityNotificationCalendar = tenantAvailabilityNotificationCalendar;
    this.tenantAvailabilityNotificationDate = tenantAvailabilityNotificationDate;
    this.tenantAvailabilityNotificationDescription = tenantAvailabilityNotificationDescription;
    this.tenantAvailabilityNotificationEveningHours = tenantAvailabilityNotificationEveningHours;
    this.tenantAvailabilityNotificationEveningImage = tenantAvailabilityNotificationEveningImage;
    this.tenantAvailabilityNotificationEveningSwitch = tenantAvailabilityNotificationEveningSwitch;
    this.tenantAvailabilityNotificationEveningTitle = tenantAvailabilityNotificationEveningTitle;
    this.tenantAvailabilityNotificationMorningHours = tenantAvailabilityNotificationMorningHours;
    this.tenantAvailabilityNotificationMorningImage = tenantAvailabilityNotificationMorningImage;
    this.tenantAvailabilityNotificationMorningSwitch = tenantAvailabilityNotificationMorningSwitch;
    this.tenantAvailabilityNotificationMorningTitle = tenantAvailabilityNotificationMorningTitle;
    this.tenantAvailabilityNotificationSaveButton = tenantAvailabilityNotificationSaveButton;
    this.tenantAvailabilityNotificationSubtitle = tenantAvailabilityNotificationSubtitle;
    this.tenantAvailabilityNotificationTitle = tenantAvailabilityNotificationTitle;
  }

  /**
   * Returns the view given to bind, cast to LinearLayout, so it is the top of the inflated
   * hierarchy and an ancestor of every bound field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the XML root's layout_ params are not resolved against a container,
   * and the view is returned detached for the caller to add.
   */
  @NonNull
  public static TenantAvailabilityNotificationFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the given parent only to build correct layout params, then attaches by hand;
   * when attachToParent is true the parent must be non-null, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static TenantAvailabilityNotificationFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout root itself rather than the
    // parent, which bind needs to cast to LinearLayout.
    View root = inflater.inflate(R.layout.tenant_availability_notification_fragment, parent, false);
    if (attachToParent) {
      // Adding here, after inflation, means the view joins the parent before bind runs; if bind
      // then throws, the view stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the views under rootView by resource ID and builds a binding only when all 23 are found.
   * Works on any already-inflated view that has the same IDs and a LinearLayout root. A wrong root
   * type fails with ClassCastException at the final cast, and a child of the wrong class fails at
   * its own lookup.
   */
  @NonNull
  public static TenantAvailabilityNotificationFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw below with id still holding the ID that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the one checked first is
      // reported: if both afternoon_hours and date are missing, id is left at afternoon_hours when
      // the block is exited and that name ends up in the message.
      id = R.id.match_detail_options_view;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the ID; a view of another class under the same ID throws
      // ClassCastException on assignment rather than returning null.
      LinearLayout matchDetailOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (matchDetailOptionsView == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_afternoon_hours;
      TextView tenantAvailabilityNotificationAfternoonHours = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationAfternoonHours == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_afternoon_image;
      ImageView tenantAvailabilityNotificationAfternoonImage = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationAfternoonImage == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_afternoon_switch;
      Switch tenantAvailabilityNotificationAfternoonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationAfternoonSwitch == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_afternoon_title;
      TextView tenantAvailabilityNotificationAfternoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationAfternoonTitle == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_all_day_image;
      ImageView tenantAvailabilityNotificationAllDayImage = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationAllDayImage == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_all_day_switch;
      Switch tenantAvailabilityNotificationAllDaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationAllDaySwitch == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_all_day_title;
      TextView tenantAvailabilityNotificationAllDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationAllDayTitle == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_back_button;
      ImageButton tenantAvailabilityNotificationBackButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationBackButton == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_calendar;
      ImageView tenantAvailabilityNotificationCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationCalendar == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_date;
      TextView tenantAvailabilityNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationDate == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_description;
      TextView tenantAvailabilityNotificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationDescription == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_evening_hours;
      TextView tenantAvailabilityNotificationEveningHours = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationEveningHours == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_evening_image;
      ImageView tenantAvailabilityNotificationEveningImage = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationEveningImage == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_evening_switch;
      Switch tenantAvailabilityNotificationEveningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationEveningSwitch == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_evening_title;
      TextView tenantAvailabilityNotificationEveningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationEveningTitle == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_morning_hours;
      TextView tenantAvailabilityNotificationMorningHours = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationMorningHours == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_morning_image;
      ImageView tenantAvailabilityNotificationMorningImage = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationMorningImage == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_morning_switch;
      Switch tenantAvailabilityNotificationMorningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationMorningSwitch == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_morning_title;
      TextView tenantAvailabilityNotificationMorningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationMorningTitle == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_save_button;
      Button tenantAvailabilityNotificationSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationSaveButton == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_subtitle;
      TextView tenantAvailabilityNotificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.tenant_availability_notification_title;
      TextView tenantAvailabilityNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tenantAvailabilityNotificationTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the cast of rootView to LinearLayout
      // happens here, after the children, so a missing child is reported before a wrong root type.
      return new TenantAvailabilityNotificationFragmentBinding((LinearLayout) rootView,
          matchDetailOptionsView, tenantAvailabilityNotificationAfternoonHours,
          tenantAvailabilityNotificationAfternoonImage,
          tenantAvailabilityNotificationAfternoonSwitch,
          tenantAvailabilityNotificationAfternoonTitle, tenantAvailabilityNotificationAllDayImage,
          tenantAvailabilityNotificationAllDaySwitch, tenantAvailabilityNotificationAllDayTitle,
          tenantAvailabilityNotificationBackButton, tenantAvailabilityNotificationCalendar,
          tenantAvailabilityNotificationDate, tenantAvailabilityNotificationDescription,
          tenantAvailabilityNotificationEveningHours, tenantAvailabilityNotificationEveningImage,
          tenantAvailabilityNotificationEveningSwitch, tenantAvailabilityNotificationEveningTitle,
          tenantAvailabilityNotificationMorningHours, tenantAvailabilityNotificationMorningImage,
          tenantAvailabilityNotificationMorningSwitch, tenantAvailabilityNotificationMorningTitle,
          tenantAvailabilityNotificationSaveButton, tenantAvailabilityNotificationSubtitle,
          tenantAvailabilityNotificationTitle);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, for a
    // readable message; an id unknown to these resources would make getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and so also from both inflate overloads; nothing is returned, so callers
    // never see a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
