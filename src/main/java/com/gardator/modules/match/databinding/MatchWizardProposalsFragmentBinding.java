/*
 * Binds a ConstraintLayout-rooted screen made of a button, a text view, a filter top bar from this
 * module, a relative layout, a linear layout, a RecyclerView, a frame layout and a toolbar. The
 * caller passes the root, and bind searches for the eight children in a fixed order. It either
 * returns a binding holding all of them or throws, naming the first id that is missing. getRoot
 * then hands back the root that was bound, and the public final fields hold the children for the
 * binding's lifetime.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.gardator.modules.match.wizard.view.MatchWizardFilterTopBarView;
import com.synedor.components.toolbar.GardatorToolbar;

public final class MatchWizardProposalsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView textView;

  /**
   * Its type comes from com.gardator.modules.match.wizard.view, so the layout must declare that
   * class, or a subclass of it, under R.id.G0; otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MatchWizardFilterTopBarView filterTopBarView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The list's adapter and layout manager are not set here, so whoever holds the binding must set
   * them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The same constant R.id.f2 is also looked up as the toolbar in
   * MatchWizardProposalsMoreFiltersFragmentBinding, so both layouts must hold a GardatorToolbar
   * under that id.
   */
  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Private, so instances exist only through bind. The argument list in bind must follow this
   * parameter order.
   */
  private MatchWizardProposalsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button,
      @NonNull TextView textView, @NonNull MatchWizardFilterTopBarView filterTopBarView,
      @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout frameLayout,
      @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
    this.filterTopBarView = filterTopBarView;
    this.relativeLayout = relativeLayout;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A missing child anywhere stops binding. For example, if the list under R.id.m1 is missing, the
   * frame layout and toolbar are never searched, and R.id.m1 is reported.
   */
  @NonNull
  public static MatchWizardProposalsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.b;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.G0;
      MatchWizardFilterTopBarView filterTopBarView = ViewBindings.findChildViewById(rootView, id);
      if (filterTopBarView == null) {
        break missingId;
      }

      id = R.id.k1;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.m1;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.n1;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.f2;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight children were found.
      return new MatchWizardProposalsFragmentBinding((ConstraintLayout) rootView, button,
          textView, filterTopBarView, relativeLayout, linearLayout, recyclerView,
          frameLayout, toolbar);
    }
    // getResourceName resolves the failing id through the root's resources and throws
    // Resources.NotFoundException if that id is unknown to them.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package:id/entry name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
