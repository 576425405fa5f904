/*
 * Gives callers typed access to thirty-three child views of a RelativeLayout-rooted screen through
 * public final fields, instead of looking each one up by ID. The static bind method is the only
 * shown way to build an instance. It looks up each child in a fixed order, stops at the first one
 * that is absent and throws a NullPointerException naming that ID, so a returned binding has every
 * field set. The private constructor only stores the references it is given, and getRoot hands
 * back the root view that was passed to bind.
 */
package com.gardator.modules.notification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.modules.notification.R;
import com.synedor.components.button.GardatorAnimatedButton;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;
import com.synedor.components.slider.GardatorSlider;
import com.synedor.components.time.GardatorTimeGridView;
import com.synedor.components.user.GardatorUserView;

/**
 * Every public field is final and, for an instance built by bind, non-null, so code using the
 * binding can read views without null checks. The fields hold the live views themselves, so
 * changes made through a field act on the view in the layout.
 */
public final class NotificationAlertWizardFragmentBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot. bind fills it by casting rootView to
     * RelativeLayout after all children are found, so a root of another type fails with
     * ClassCastException only once every lookup has succeeded.
     */
    private final RelativeLayout rootLayout;

    /**
     * Set from the first lookup in bind; when this view is absent no later ID is looked up, and
     * the error names the ID used for it.
     */
    public final ImageButton backButton;
    public final ImageButton closeButton;
    /**
     * Typed as the Lottie animation view, so bind throws ClassCastException if the view found
     * under its ID belongs to another class.
     */
    public final LottieAnimationView animationView;
    public final Button actionButton;
    public final LinearLayout headerContainer;
    /**
     * A custom view type from the components library; like every field here, its class must match
     * the view found, or bind fails with ClassCastException before any binding is built.
     */
    public final GardatorUserView userView;
    public final NestedScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * The four options containers share one type, so type checking cannot tell them apart:
     * swapping two arguments in bind, or two constructor parameters, would still build and
     * silently bind the wrong layouts.
     */
    public final LinearLayout optionsContainer1;
    public final LinearLayout optionsContainer2;
    public final LinearLayout optionsContainer3;
    public final LinearLayout optionsContainer4;
    public final RelativeLayout inputLayout;
    public final EditText inputField;
    public final LinearLayout footerContainer;
    public final GardatorAnimatedButton submitButton;
    public final RelativeLayout bottomLayout;
    public final LinearLayout listContainer;
    public final GardatorShimmerFrameLayout loadingShimmer;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    /**
     * emptyText and emptyLayout are looked up one after the other in bind, so if both are absent
     * only the ID used for emptyText is reported.
     */
    public final TextView emptyText;
    public final RelativeLayout emptyLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout extraContainer;
    public final GardatorSlider slider;
    public final GardatorTimeGridView timeGridView;
    /**
     * timeContainer1 and timeContainer2, like summaryContainer1 and summaryContainer2 below, are
     * same-typed pairs whose argument order in bind must match the parameter order here.
     */
    public final LinearLayout timeContainer1;
    public final LinearLayout timeContainer2;
    public final TextView summaryText;
    public final LinearLayout summaryContainer1;
    public final LinearLayout summaryContainer2;

    /**
     * Private, so instances come only from bind. Parameters arrive in the same order as the field
     * declarations and the lookups in bind, and they are stored without checks because bind has
     * already rejected every null.
     */
    private NotificationAlertWizardFragmentBinding(
            RelativeLayout rootLayout,
            ImageButton backButton,
            ImageButton closeButton,
            LottieAnimationView animationView,
            Button actionButton,
            LinearLayout headerContainer,
            GardatorUserView userView,
            NestedScrollView scrollView,
            TextView titleText,
            TextView subtitleText,
            LinearLayout optionsContainer1,
            LinearLayout optionsContainer2,
            LinearLayout optionsContainer3,
            LinearLayout optionsContainer4,
            RelativeLayout inputLayout,
            EditText inputField,
            LinearLayout footerContainer,
            GardatorAnimatedButton submitButton,
            RelativeLayout bottomLayout,
            LinearLayout listContainer,
            GardatorShimmerFrameLayout loadingShimmer,
            ImageView firstIcon,
            ImageView secondIcon,
            TextView emptyText,
            RelativeLayout emptyLayout,
            RecyclerView recyclerView,
            LinearLayout extraContainer,
            GardatorSlider slider,
            GardatorTimeGridView timeGridView,
            LinearLayout timeContainer1,
            LinearLayout timeContainer2,
            TextView summaryText,
            LinearLayout summaryContainer1,
            LinearLayout summaryContainer2
    ) {
        // rootLayout is the same object as the rootView given to bind, not a child found by ID,
        // which is why bind has no lookup for it.
        this.rootLayout = rootLayout;
        // The assignments do not check for null; the non-null guarantee of the fields holds only
        // because bind rejects each missing view before calling this constructor.
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.animationView = animationView;
        this.actionButton = actionButton;
        this.headerContainer = headerContainer;
        this.userView = userView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.optionsContainer1 = optionsContainer1;
        this.optionsContainer2 = optionsContainer2;
        this.optionsContainer3 = optionsContainer3;
        this.optionsContainer4 = optionsContainer4;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.footerContainer = footerContainer;
        this.submitButton = submitButton;
        this.bottomLayout = bottomLayout;
        this.listContainer = listContainer;
        this.loadingShimmer = loadingShimmer;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.emptyText = emptyText;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.extraContainer = extraContainer;
        this.slider = slider;
        this.timeGridView = timeGridView;
        this.timeContainer1 = timeContainer1;
        this.timeContainer2 = timeContainer2;
        this.summaryText = summaryText;
        this.summaryContainer1 = summaryContainer1;
        this.summaryContainer2 = summaryContainer2;
    }

    /**
     * Resolves every required child of rootView in a fixed order and returns a binding only when
     * all thirty-three are present. Each step stores the next ID in viewId before the lookup. When
     * a lookup returns null, control falls out of every enclosing if, and viewId still holds the
     * failing ID for the message. Example: if R.id.b and R.id.c resolve but R.id.d does not,
     * viewId is R.id.d at the throw and the exception names that resource.
     */
    public static NotificationAlertWizardFragmentBinding bind(View rootView) {
        // viewId is the one piece of state shared between the lookups and the error path. It must
        // be assigned before each lookup so that it always equals the ID of the most recent one.
        int viewId = R.id.b;
        // findChildViewById yields null when no match exists, and the cast lets null through, so
        // absence takes the null branch. A match of another type throws ClassCastException here
        // instead of the missing-view error.
        ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, viewId);
        // Each nested if guards all later lookups; the nesting depth equals the number of lookups,
        // and the only return sits in the innermost block.
        if (backButton != null) {
            // Reassigned before every lookup and never after it, so that on failure it names the
            // view that was missing rather than the last one found.
            viewId = R.id.c;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, viewId);
            if (closeButton != null) {
                viewId = R.id.d;
                LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, viewId);
                if (animationView != null) {
                    viewId = R.id.e;
                    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, viewId);
                    if (actionButton != null) {
                        viewId = R.id.f;
                        LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                        if (headerContainer != null) {
                            viewId = R.id.g;
                            GardatorUserView userView = (GardatorUserView) ViewBindings.findChildViewById(rootView, viewId);
                            if (userView != null) {
                                viewId = R.id.h;
                                // Every lookup, before and after this one, starts from rootView
                                // rather than from a container found earlier, so the order of
                                // steps does not depend on how the layout nests the views.
                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, viewId);
                                if (scrollView != null) {
                                    viewId = R.id.i;
                                    // titleText and subtitleText are both TextView, so a layout
                                    // that gives them each other's IDs would bind without error
                                    // but with the two views swapped.
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                    if (titleText != null) {
                                        viewId = R.id.j;
                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                        if (subtitleText != null) {
                                            viewId = R.id.k;
                                            // First of four same-typed lookups; each has its own
                                            // ID, and a missing one stops the chain at that ID
                                            // even if the later ones exist.
                                            LinearLayout optionsContainer1 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                            if (optionsContainer1 != null) {
                                                viewId = R.id.l;
                                                LinearLayout optionsContainer2 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                if (optionsContainer2 != null) {
                                                    viewId = R.id.m;
                                                    LinearLayout optionsContainer3 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                    if (optionsContainer3 != null) {
                                                        viewId = R.id.n;
                                                        LinearLayout optionsContainer4 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                        if (optionsContainer4 != null) {
                                                            viewId = R.id.o;
                                                            RelativeLayout inputLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                            if (inputLayout != null) {
                                                                viewId = R.id.p;
                                                                // An EditText is required here; a plain TextView
                                                                // under this ID would pass the TextView lookups
                                                                // elsewhere but fails this cast with
                                                                // ClassCastException.
                                                                EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, viewId);
                                                                if (inputField != null) {
                                                                    viewId = R.id.q;
                                                                    LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (footerContainer != null) {
                                                                        viewId = R.id.r;
                                                                        GardatorAnimatedButton submitButton = (GardatorAnimatedButton) ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (submitButton != null) {
                                                                            viewId = R.id.s;
                                                                            RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (bottomLayout != null) {
                                                                                // From here the lookups continue with the IDs that
                                                                                // follow R.id.s. Only the first null is reported, so
                                                                                // when several views are absent each run of bind
                                                                                // reveals just one, and the order of these steps
                                                                                // decides which one.
                                                                                viewId = R.id.A;
                                                                                LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                                if (listContainer != null) {
                                                                                    viewId = R.id.C;
                                                                                    GardatorShimmerFrameLayout loadingShimmer = (GardatorShimmerFrameLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (loadingShimmer != null) {
                                                                                        viewId = R.id.E;
                                                                                        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (firstIcon != null) {
                                                                                            viewId = R.id.G;
                                                                                            // firstIcon and secondIcon are both ImageView, so
                                                                                            // their IDs and argument positions must stay paired;
                                                                                            // a swap would compile and bind the icons the wrong
                                                                                            // way round.
                                                                                            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                                                                                            if (secondIcon != null) {
                                                                                                viewId = R.id.H;
                                                                                                TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                if (emptyText != null) {
                                                                                                    viewId = R.id.I;
                                                                                                    RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                    if (emptyLayout != null) {
                                                                                                        viewId = R.id.L;
                                                                                                        // bind only locates the RecyclerView and sets
                                                                                                        // nothing on it; giving it an adapter or layout
                                                                                                        // manager is left to the code that uses the binding.
                                                                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                        if (recyclerView != null) {
                                                                                                            viewId = R.id.M;
                                                                                                            LinearLayout extraContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                            if (extraContainer != null) {
                                                                                                                viewId = R.id.P;
                                                                                                                // Both the slider and the time grid that follows are
                                                                                                                // custom component types, so a layout that uses a
                                                                                                                // standard view under either ID fails this cast
                                                                                                                // rather than the missing-view check.
                                                                                                                GardatorSlider slider = (GardatorSlider) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                if (slider != null) {
                                                                                                                    viewId = R.id.Q;
                                                                                                                    GardatorTimeGridView timeGridView = (GardatorTimeGridView) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                    if (timeGridView != null) {
                                                                                                                        viewId = R.id.R;
                                                                                                                        // First of the time container pair; a missing one
                                                                                                                        // here reports its own ID even when the second
                                                                                                                        // container exists.
                                                                                                                        LinearLayout timeContainer1 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                        if (timeContainer1 != null) {
                                                                                                                            viewId = R.id.S;
                                                                                                                            LinearLayout timeContainer2 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                            if (timeContainer2 != null) {
                                                                                                                                viewId = R.id.T;
                                                                                                                                TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                if (summaryText != null) {
                                                                                                                                    viewId = R.id.U;
                                                                                                                                    // The summary containers are the last same-typed
                                                                                                                                    // pair, looked up just before the binding is built.
                                                                                                                                    LinearLayout summaryContainer1 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                    if (summaryContainer1 != null) {
                                                                                                                                        viewId = R.id.V;
                                                                                                                                        // Last lookup; if this view alone is missing, viewId
                                                                                                                                        // holds its ID, and all thirty-two views already
                                                                                                                                        // found are discarded when the exception propagates.
                                                                                                                                        LinearLayout summaryContainer2 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                        if (summaryContainer2 != null) {
                                                                                                                                            // Reached only when all thirty-three lookups
                                                                                                                                            // returned non-null. rootView itself is cast to
                                                                                                                                            // RelativeLayout here, so a wrong root type is
                                                                                                                                            // detected last, after every child lookup.
                                                                                                                                            return new NotificationAlertWizardFragmentBinding(
                                                                                                                                                    (RelativeLayout) rootView,
                                                                                                                                                    backButton,
                                                                                                                                                    closeButton,
                                                                                                                                                    animationView,
                                                                                                                                                    actionButton,
                                                                                                                                                    headerContainer,
                                                                                                                                                    userView,
                                                                                                                                                    scrollView,
                                                                                                                                                    titleText,
                                                                                                                                                    subtitleText,
                                                                                                                                                    optionsContainer1,
                                                                                                                                                    optionsContainer2,
                                                                                                                                                    optionsContainer3,
                                                                                                                                                    optionsContainer4,
                                                                                                                                                    inputLayout,
                                                                                                                                                    inputField,
                                                                                                                                                    footerContainer,
                                                                                                                                                    submitButton,
                                                                                                                                                    bottomLayout,
                                                                                                                                                    listContainer,
                                                                                                                                                    loadingShimmer,
                                                                                                                                                    firstIcon,
                                                                                                                                                    secondIcon,
                                                                                                                                                    emptyText,
                                                                                                                                                    emptyLayout,
                                                                                                                                                    recyclerView,
                                                                                                                                                    extraContainer,
                                                                                                                                                    slider,
                                                                                                                                                    timeGridView,
                                                                                                                                                    timeContainer1,
                                                                                                                                                    timeContainer2,
                                                                                                                                                    summaryText,
                                                                                                                                                    summaryContainer1,
                                                                                                                                                    summaryContainer2
                                                                                                                                            );
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, since the success path returns inside the
        // innermost if. getResourceName turns the failing ID into its full resource name, in the
        // package:type/entry form, so the message can be traced back to the layout.
        String missingId = rootView.getResources().getResourceName(viewId);
        // NullPointerException is unchecked, so callers of bind are not forced to handle it; the
        // message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the RelativeLayout that was passed to bind, typed narrower than View, so callers can
     * use RelativeLayout methods without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
