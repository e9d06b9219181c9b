/*
 * Builds the about screen. onCreate inflates activity_about and looks up each required card, row
 * and the toolbar, grouping them into holder objects. If any lookup returns null, it fails with
 * that view's resource name. Once every view is found, it stores the grouped holder in binding,
 * makes the toolbar the action bar, attaches a click listener to each row and subscribes to two
 * view-model streams. The presenter and view model sit behind SynchronizedLazy delegates built in
 * the constructor. onResult picks one of three About themes from the flags in the state it
 * receives.
 */
package com.jalbevio.dnotes.clean.presentation.about;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalbevio.bergnotes.R;

import unnamed.BillingActivity;
import unnamed.AppStateHolder;
import unnamed.AboutClickListener;
import unnamed.AboutActivityInitializer;
import unnamed.SynchronizedLazy;
import unnamed.AboutClickHandler;
import unnamed.ObserverAdapter;
import unnamed.ThemeUtils;
import unnamed.AboutViewModel;
import unnamed.ThemedAttributes;
import unnamed.ReportCoordinator;
import unnamed.EventChannel;
import unnamed.ThemeSelector;
import unnamed.NoteSyncHelper;
import unnamed.Preconditions;
import unnamed.ObjectUtils;

public final class AboutActivity extends BillingActivity {

    /**
     * Built in the constructor from an AboutActivityInitializer with tag 0; it is the presenter
     * counterpart of viewModel$delegate.
     */
    public final SynchronizedLazy presenter$delegate;

    /**
     * Built from an AboutActivityInitializer with tag 1, and read through getValue on each
     * getViewModel call.
     */
    public final SynchronizedLazy viewModel$delegate;

    /**
     * Null until onCreate has found every required view. After that, its first to fourth slots
     * hold the developer group, the app group, the support group and the toolbar, and the casts in
     * onCreate depend on that order.
     */
    public NoteSyncHelper binding;


    /**
     * The constructor only builds the two delegates. Both initializers receive this activity and
     * differ only in the byte tag: 0 for the presenter and 1 for the view model.
     */
    public AboutActivity() {
        AboutActivityInitializer eVar = new AboutActivityInitializer(this, (byte) 0);

        this.presenter$delegate = new SynchronizedLazy(eVar);

        AboutActivityInitializer eVar2 = new AboutActivityInitializer(this, (byte) 1);

        this.viewModel$delegate = new SynchronizedLazy(eVar2);
    }

    /**
     * Casts whatever the delegate yields to AboutViewModel, so the tag-1 initializer must produce
     * that type or a ClassCastException follows. onCreate calls this method twice, once for each
     * stream it observes.
     */
    public final AboutViewModel getViewModel() {
        return (AboutViewModel) this.viewModel$delegate.getValue();
    }



    @Override
    public final Integer getLayoutResId() {
        // This screen supplies no layout resource id: onCreate inflates activity_about itself.
        return null;
    }

    @Override
    public final void onResult(AppStateHolder state) {
        // The cast needs the state's delegate to be a ThemeSelector.
        ThemeSelector themeSelector = (ThemeSelector) state.delegate;
        boolean isDarkTheme = themeSelector.isDarkTheme;
        boolean isAmoledTheme = themeSelector.isAmoledTheme;
        // Dark is tested before AMOLED, so when both flags are set the dark style wins; when
        // neither is set, the light style is applied.
        if (isDarkTheme) {
            setTheme(R.style.About_DarkTheme);
        } else if (isAmoledTheme) {
            setTheme(R.style.About_AmoledTheme);
        } else {
            setTheme(R.style.About_LightTheme);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The view is inflated with no parent and not attached, so it stays detached until
        // setContentView, after all lookups succeed, makes it the content.
        View inflate = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // Tracks the id of the view being looked up, for the error message if it is missing
        int i = R.id.about_card_developer;
        // Each nesting level checks one view, and every card follows the same pattern: find the
        // card in the root, then find its rows inside the card. The id goes into i just before
        // each lookup, so a failure can name it.
        View g2 = ThemeUtils.findChildViewById(inflate, R.id.about_card_developer);
        if (g2 != null) {
            i = R.id.imageView5;
            ImageView imageView2 = (ImageView) ThemeUtils.findChildViewById(g2, R.id.imageView5);
            if (imageView2 != null) {
                i = R.id.layout_developer;
                LinearLayout linearLayout = (LinearLayout) ThemeUtils.findChildViewById(g2, R.id.layout_developer);
                if (linearLayout != null) {
                    i = R.id.layout_github;
                    LinearLayout linearLayout2 = (LinearLayout) ThemeUtils.findChildViewById(g2, R.id.layout_github);
                    if (linearLayout2 != null) {
                        i = R.id.layout_linkedin;
                        LinearLayout linearLayout3 = (LinearLayout) ThemeUtils.findChildViewById(g2, R.id.layout_linkedin);
                        if (linearLayout3 != null) {
                            // The card's own view must be a CardView or this cast throws; its
                            // three rows are then bundled into a ThemedAttributes with tag 2.
                            CardView developerCard = (CardView) g2;
                            ThemedAttributes themedAttributes = new ThemedAttributes(linearLayout, linearLayout2, linearLayout3, (byte) 2);
                            i = R.id.about_card_dnotes;
                            View g3 = ThemeUtils.findChildViewById(inflate, R.id.about_card_dnotes);
                            if (g3 != null) {
                                i = R.id.app_version_name_text_view;
                                TextView textView = (TextView) ThemeUtils.findChildViewById(g3, R.id.app_version_name_text_view);
                                if (textView != null) {
                                    i = R.id.layout_change_log;
                                    LinearLayout linearLayout4 = (LinearLayout) ThemeUtils.findChildViewById(g3, R.id.layout_change_log);
                                    if (linearLayout4 != null) {
                                        i = R.id.layout_licenses;
                                        LinearLayout linearLayout5 = (LinearLayout) ThemeUtils.findChildViewById(g3, R.id.layout_licenses);
                                        if (linearLayout5 != null) {
                                            i = R.id.layout_privacy_policy;
                                            LinearLayout linearLayout6 = (LinearLayout) ThemeUtils.findChildViewById(g3, R.id.layout_privacy_policy);
                                            if (linearLayout6 != null) {
                                                i = R.id.layout_rate;
                                                LinearLayout linearLayout7 = (LinearLayout) ThemeUtils.findChildViewById(g3, R.id.layout_rate);
                                                if (linearLayout7 != null) {
                                                    i = R.id.layout_support_development;
                                                    LinearLayout linearLayout8 = (LinearLayout) ThemeUtils.findChildViewById(g3, R.id.layout_support_development);
                                                    if (linearLayout8 != null) {
                                                        CardView dnotesCard = (CardView) g3;
                                                        // Bundles the version text view and the five rows of
                                                        // the app card. The holder's fields are read back
                                                        // later to attach five of the twelve click
                                                        // listeners.
                                                        ReportCoordinator reportCoordinator = new ReportCoordinator(textView, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8);
                                                        i = R.id.about_card_support_development;
                                                        View g4 = ThemeUtils.findChildViewById(inflate, R.id.about_card_support_development);
                                                        if (g4 != null) {
                                                            i = R.id.layout_feedback;
                                                            LinearLayout linearLayout9 = (LinearLayout) ThemeUtils.findChildViewById(g4, R.id.layout_feedback);
                                                            if (linearLayout9 != null) {
                                                                i = R.id.layout_share_app;
                                                                LinearLayout linearLayout10 = (LinearLayout) ThemeUtils.findChildViewById(g4, R.id.layout_share_app);
                                                                if (linearLayout10 != null) {
                                                                    i = R.id.layout_survey;
                                                                    LinearLayout linearLayout11 = (LinearLayout) ThemeUtils.findChildViewById(g4, R.id.layout_survey);
                                                                    if (linearLayout11 != null) {
                                                                        i = R.id.layout_translator;
                                                                        LinearLayout linearLayout12 = (LinearLayout) ThemeUtils.findChildViewById(g4, R.id.layout_translator);
                                                                        if (linearLayout12 != null) {
                                                                            CardView supportCard = (CardView) g4;
                                                                            // The four support-card rows go into a
                                                                            // NoteSyncHelper with tag 2; a five-argument
                                                                            // NoteSyncHelper built below becomes the binding.
                                                                            NoteSyncHelper bVar = new NoteSyncHelper(linearLayout9, linearLayout10, linearLayout11, linearLayout12, (byte) 2);
                                                                            i = R.id.toolbar;
                                                                            Toolbar toolbar = (Toolbar) ThemeUtils.findChildViewById(inflate, R.id.toolbar);
                                                                            if (toolbar != null) {
                                                                                // The inflated root must be a CoordinatorLayout. The
                                                                                // binding is stored only when this point is reached
                                                                                // with every view found, which also avoids the
                                                                                // failure at the end of the method.
                                                                                CoordinatorLayout root = (CoordinatorLayout) inflate;
                                                                                NoteSyncHelper bVar2 = new NoteSyncHelper(root, themedAttributes, reportCoordinator, bVar, toolbar);
                                                                                this.binding = bVar2;
                                                                                // binding is set before setContentView, so it is
                                                                                // already non-null when the code below reads it
                                                                                // back.
                                                                                setContentView(root);
                                                                                NoteSyncHelper bVar3 = this.binding;
                                                                                // binding was assigned just above, so the else
                                                                                // branch, which reports binding as uninitialized,
                                                                                // runs only if that assignment no longer comes
                                                                                // first.
                                                                                if (bVar3 != null) {
                                                                                    ThemedAttributes aVar = (ThemedAttributes) bVar3.first;
                                                                                    NoteSyncHelper bVar4 = (NoteSyncHelper) bVar3.third;
                                                                                    ReportCoordinator reportCoordinator2 = (ReportCoordinator) bVar3.second;
                                                                                    // fourth holds the toolbar, which was passed last to
                                                                                    // the holder constructor.
                                                                                    setSupportActionBar((Toolbar) bVar3.fourth);
                                                                                    ActionBar actionBar = getSupportActionBar();
                                                                                    // getSupportActionBar may return null, so the
                                                                                    // home-as-up flag is set only when an action bar
                                                                                    // exists.
                                                                                    if (actionBar != null) {
                                                                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                                                                    }

                                                                                    ((LinearLayout) reportCoordinator2.sink).setOnClickListener(new AboutClickListener(this, (byte) 0));
                                                                                    ((LinearLayout) reportCoordinator2.secondary).setOnClickListener(new AboutClickListener(this, (byte) 5));
                                                                                    ((LinearLayout) reportCoordinator2.fileStore).setOnClickListener(new AboutClickListener(this, (byte) 6));
                                                                                    ((LinearLayout) reportCoordinator2.reportSource).setOnClickListener(new AboutClickListener(this, (byte) 7));
                                                                                    ((LinearLayout) reportCoordinator2.delegate).setOnClickListener(new AboutClickListener(this, (byte) 8));

                                                                                    ((LinearLayout) aVar.first).setOnClickListener(new AboutClickListener(this, (byte) 9));
                                                                                    ((LinearLayout) aVar.third).setOnClickListener(new AboutClickListener(this, (byte) 10));
                                                                                    ((LinearLayout) aVar.second).setOnClickListener(new AboutClickListener(this, (byte) 11));

                                                                                    ((LinearLayout) bVar4.third).setOnClickListener(new AboutClickListener(this, (byte) 1));
                                                                                    ((LinearLayout) bVar4.first).setOnClickListener(new AboutClickListener(this, (byte) 2));
                                                                                    ((LinearLayout) bVar4.fourth).setOnClickListener(new AboutClickListener(this, (byte) 3));
                                                                                    ((LinearLayout) bVar4.second).setOnClickListener(new AboutClickListener(this, (byte) 4));

                                                                                    // The twelve row listeners above each carry a
                                                                                    // distinct byte tag from 0 to 11, with no tag used
                                                                                    // twice. Here the version stream is observed through
                                                                                    // handler tag 1, wrapped in an ObserverAdapter with
                                                                                    // tag 0.
                                                                                    EventChannel event = getViewModel().versionLiveData;
                                                                                    AboutClickHandler handler = new AboutClickHandler(this, (byte) 1);
                                                                                    event.observe(this, new ObserverAdapter(handler, (byte) 0));

                                                                                    // The selected-item stream uses handler tag 0 with
                                                                                    // the same adapter tag; both streams register with
                                                                                    // this activity as the first argument of observe.
                                                                                    EventChannel selectedEvent = getViewModel().selectedItemLiveData;
                                                                                    AboutClickHandler selectedHandler = new AboutClickHandler(this, (byte) 0);
                                                                                    selectedEvent.observe(this, new ObserverAdapter(selectedHandler, (byte) 0));
                                                                                } else {
                                                                                    ObjectUtils.throwUninitialized("binding");
                                                                                    throw null;
                                                                                }
                                                                                // Success leaves the method here. Any null lookup
                                                                                // instead drops out of the nesting to the failure
                                                                                // below.
                                                                                return;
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
        // i still holds the id of the first view that was not found. For example, if layout_rate
        // is missing, i was set to R.id.layout_rate just before the failed lookup, so the message
        // names that resource.
        Preconditions.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item id is passed to the superclass unchanged.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        // For the matching id the activity closes itself and returns true, marking the item as
        // handled.
        finish();
        return true;
    }
}
