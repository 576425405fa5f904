/*
 * Binds a points-information layout whose root is a LinearLayout. bind looks up sixteen TextViews
 * and six LinearLayouts by fixed resource ids and passes them to a private constructor, which
 * stores them in final fields. Callers then reach each view through the public fields, and the
 * root through getRoot. If any id has no matching descendant, bind builds no binding and throws,
 * so a binding that exists has every field filled.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;

/**
 * Holds view references only and sets no text or visibility itself, so every change to these views
 * happens in code that reads the fields.
 */
public final class LeagueDetailInfoPointsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same View object that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field numbers do not match lookup order. infoText1 to infoText6 are found before infoLayout1,
   * and infoText7 to infoText10 before infoLayout2. infoText11 to infoText16 are interleaved with
   * infoLayout5 and infoLayout6.
   */
  @NonNull
  public final TextView infoText1;

  @NonNull
  public final TextView infoText10;

  @NonNull
  public final TextView infoText11;

  @NonNull
  public final TextView infoText12;

  @NonNull
  public final TextView infoText13;

  @NonNull
  public final TextView infoText14;

  @NonNull
  public final TextView infoText15;

  @NonNull
  public final TextView infoText16;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView infoText3;

  @NonNull
  public final TextView infoText4;

  @NonNull
  public final TextView infoText5;

  @NonNull
  public final TextView infoText6;

  @NonNull
  public final TextView infoText7;

  @NonNull
  public final TextView infoText8;

  @NonNull
  public final TextView infoText9;

  /**
   * The six LinearLayouts are looked up among the text views; infoLayout2, infoLayout3 and
   * infoLayout4 are found back to back, right after infoText10.
   */
  @NonNull
  public final LinearLayout infoLayout1;

  @NonNull
  public final LinearLayout infoLayout2;

  @NonNull
  public final LinearLayout infoLayout3;

  @NonNull
  public final LinearLayout infoLayout4;

  @NonNull
  public final LinearLayout infoLayout5;

  @NonNull
  public final LinearLayout infoLayout6;

  /**
   * Parameters follow the string order of the names, so infoText10 to infoText16 sit between
   * infoText1 and infoText2. All sixteen are TextView, so swapping two arguments still compiles
   * but wires the wrong view to a field; the call in bind must keep this exact order.
   */
  private LeagueDetailInfoPointsBinding(@NonNull LinearLayout rootView, @NonNull TextView infoText1,
      @NonNull TextView infoText10, @NonNull TextView infoText11, @NonNull TextView infoText12,
      @NonNull TextView infoText13, @NonNull TextView infoText14, @NonNull TextView infoText15,
      @NonNull TextView infoText16, @NonNull TextView infoText2, @NonNull TextView infoText3,
      @NonNull TextView infoText4, @NonNull TextView infoText5, @NonNull TextView infoText6,
      @NonNull TextView infoText7, @NonNull TextView infoText8, @NonNull TextView infoText9,
      @NonNull LinearLayout infoLayout1, @NonNull LinearLayout infoLayout2,
      @NonNull LinearLayout infoLayout3, @NonNull LinearLayout infoLayout4,
      @NonNull LinearLayout infoLayout5, @NonNull LinearLayout infoLayout6) {
    this.rootView = rootView;
    this.infoText1 = infoText1;
    this.infoText10 = infoText10;
    this.infoText11 = infoText11;
    this.infoText12 = infoText12;
    this.infoText13 = infoText13;
    this.infoText14 = infoText14;
    this.infoText15 = infoText15;
    this.infoText16 = infoText16;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.infoText5 = infoText5;
    this.infoText6 = infoText6;
    this.infoText7 = infoText7;
    this.infoText8 = infoText8;
    this.infoText9 = infoText9;
    this.infoLayout1 = infoLayout1;
    this.infoLayout2 = infoLayout2;
    this.infoLayout3 = infoLayout3;
    this.infoLayout4 = infoLayout4;
    this.infoLayout5 = infoLayout5;
    this.infoLayout6 = infoLayout6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueDetailInfoPointsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the one view that
    // was not found.
    int id;
    // A labelled block used as an early exit: each failed lookup breaks out to the error path
    // below and skips both the later lookups and the constructor.
    missingId: {
      id = R.id.E1;
      // findChildViewById searches the root's descendants for the id and yields null when none has
      // it. Its generic result is cast to the declared type, so a view of another class under this
      // id fails with ClassCastException instead.
      TextView infoText1 = ViewBindings.findChildViewById(rootView, id);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.F1;
      TextView infoText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.G1;
      TextView infoText3 = ViewBindings.findChildViewById(rootView, id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.H1;
      TextView infoText4 = ViewBindings.findChildViewById(rootView, id);
      if (infoText4 == null) {
        break missingId;
      }

      id = R.id.I1;
      TextView infoText5 = ViewBindings.findChildViewById(rootView, id);
      if (infoText5 == null) {
        break missingId;
      }

      id = R.id.J1;
      TextView infoText6 = ViewBindings.findChildViewById(rootView, id);
      if (infoText6 == null) {
        break missingId;
      }

      id = R.id.K1;
      LinearLayout infoLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout1 == null) {
        break missingId;
      }

      id = R.id.L1;
      TextView infoText7 = ViewBindings.findChildViewById(rootView, id);
      if (infoText7 == null) {
        break missingId;
      }

      id = R.id.M1;
      TextView infoText8 = ViewBindings.findChildViewById(rootView, id);
      if (infoText8 == null) {
        break missingId;
      }

      id = R.id.N1;
      TextView infoText9 = ViewBindings.findChildViewById(rootView, id);
      if (infoText9 == null) {
        break missingId;
      }

      id = R.id.O1;
      TextView infoText10 = ViewBindings.findChildViewById(rootView, id);
      if (infoText10 == null) {
        break missingId;
      }

      id = R.id.Q1;
      LinearLayout infoLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout2 == null) {
        break missingId;
      }

      id = R.id.Y1;
      LinearLayout infoLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout3 == null) {
        break missingId;
      }

      id = R.id.Z1;
      LinearLayout infoLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout4 == null) {
        break missingId;
      }

      id = R.id.a2;
      TextView infoText11 = ViewBindings.findChildViewById(rootView, id);
      if (infoText11 == null) {
        break missingId;
      }

      id = R.id.b2;
      LinearLayout infoLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout5 == null) {
        break missingId;
      }

      id = R.id.c2;
      TextView infoText12 = ViewBindings.findChildViewById(rootView, id);
      if (infoText12 == null) {
        break missingId;
      }

      id = R.id.d2;
      LinearLayout infoLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout6 == null) {
        break missingId;
      }

      id = R.id.e2;
      TextView infoText13 = ViewBindings.findChildViewById(rootView, id);
      if (infoText13 == null) {
        break missingId;
      }

      id = R.id.f2;
      TextView infoText14 = ViewBindings.findChildViewById(rootView, id);
      if (infoText14 == null) {
        break missingId;
      }

      id = R.id.g2;
      TextView infoText15 = ViewBindings.findChildViewById(rootView, id);
      if (infoText15 == null) {
        break missingId;
      }

      id = R.id.h2;
      TextView infoText16 = ViewBindings.findChildViewById(rootView, id);
      if (infoText16 == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast throws ClassCastException if
      // the root passed in is not a LinearLayout.
      return new LeagueDetailInfoPointsBinding((LinearLayout) rootView, infoText1, infoText10,
          infoText11, infoText12, infoText13, infoText14, infoText15, infoText16, infoText2,
          infoText3, infoText4, infoText5, infoText6, infoText7, infoText8, infoText9, infoLayout1,
          infoLayout2, infoLayout3, infoLayout4, infoLayout5, infoLayout6);
    }
    // Example: if the view with R.id.F1 is absent, the infoText1 already found is dropped. id
    // still holds R.id.F1, and the message ends with that id's resource name as getResourceName
    // reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
