/*
 * Base activity that builds a navigation drawer by hand on first creation and routes drawer picks
 * to screens. onCreate configures a DrawerBuilder, moves the activity's content into a
 * DrawerLayout, and adds a slider holding a RecyclerView list, an optional header image and an
 * optional sticky footer. It then stores the result in drawerHolder and starts an async load of
 * the drawer entries. handleNavigationSelection reads selectedDrawerId and either swaps fragments
 * or starts an activity, using lastSelectedId to skip repeat picks. Event-bus handlers lock the
 * drawer during multi-note selection and reload or prune entries after a pro purchase, and
 * onSaveInstanceState writes the keys that onCreate restores.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Pair;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ObjectKey;
import com.jalbevio.dnotes.BackupActivity;
import com.jalbevio.dnotes.DNApplication;
import com.jalbevio.dnotes.FeedbackActivity;
import com.jalbevio.dnotes.SettingsActivity;
import com.jalbevio.dnotes.clean.presentation.about.AboutActivity;
import com.jalbevio.dnotes.model.DCategory;
import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import np.NPFog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NavigationDrawerActivity extends BillingActivity {

    /**
     * Set only as the last step of the drawer build in onCreate, so it stays null if the build
     * returns early. Its primary field is the DrawerBuilder, which later methods cast back to
     * reach the adapter, toggle and layout.
     */
    public NoteQueryBuilder drawerHolder = null;
    /**
     * Created on the first runDrawerTask call and reused for every later load or badge task.
     */
    public VoiceRecordingTask drawerTask;
    /**
     * Id acted on by handleNavigationSelection: 600 to 615 are fixed entries, and any other value
     * is looked up as a category id.
     */
    public long selectedDrawerId = 0;

    /**
     * Last id handled; the note-list and trash cases do nothing when the same id is picked again.
     */
    public long lastSelectedId = 0;

    /**
     * Id of the category the CategoryFragment is showing, compared so the same category is not
     * shown again.
     */
    public int currentCategoryId = 0;
    public boolean pendingRefresh = false;
    /**
     * Mirrors the latest MultiNoteSelectionEvent and decides the drawer lock mode and toolbar
     * indicator.
     */
    public boolean multiNoteSelectionActive = false;

    /**
     * Source of the header image path, read both when the header is built and in
     * updateHeaderImage.
     */
    public final AppSettings profileImageStore = AppComponentProvider.get(DNApplication.appContext).appSettings();

    /**
     * Shared by the header build in onCreate and by updateHeaderImage. A new time-based key is
     * used on each call, so an image replaced at the same path is not served from the cache.
     */
    public static void loadImage(Context context, String path, ImageView view) {
        RequestManager requestManager = Glide.with(context);
        // The timestamp signature forces a fresh load every time
        requestManager.asDrawable().load(path)
                .signature(new ObjectKey(System.currentTimeMillis())).into(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppGuard.INSTANCE.attach(this);
        // The drawer build below requires this.toolbar to be non-null, so it must already be set
        // once super.onCreate returns.
        super.onCreate(savedInstanceState);

        // Builds the drawer only when there is no holder yet; runDrawerTask at the end still runs
        // on every onCreate.
        if (drawerHolder == null) {
            // Create the drawer
            DrawerBuilder setup = new DrawerBuilder();
            setup.used = false;
            // -1 means no footer item is selected; onSaveInstanceState writes this value, and the
            // restore step only acts on values above -1.
            setup.stickyFooterSelection = -1;
            // One handler instance is shared by the header, item and footer adapters below.
            AppStateHolder handler = new AppStateHolder((byte) 19);
            setup.translucentStatusBar = true;
            // -1 asks for the width to be computed from the screen further down; a header image
            // replaces it with an explicit pixel width.
            setup.drawerWidth = -1;
            // Used both for the drawer and for the slider layout params.
            Integer gravity = Gravity.START;
            setup.drawerGravity = gravity;
            setup.headerDivider = true;
            setup.headerPadding = true;
            setup.headerHeight = null;
            setup.stickyFooterShadow = true;
            setup.headerOffset = false;
            setup.hasStableIds = false;
            ItemListAdapter headerAdapter = new ItemListAdapter();
            headerAdapter.handler = handler;
            setup.headerAdapter = headerAdapter;
            ItemListAdapter itemAdapter = new ItemListAdapter();
            itemAdapter.handler = handler;
            setup.itemAdapter = itemAdapter;
            ItemListAdapter footerAdapter = new ItemListAdapter();
            footerAdapter.handler = handler;
            setup.footerAdapter = footerAdapter;
            DrawerExtension extension = new DrawerExtension();
            new SparseIntArray();
            setup.extension = extension;
            DefaultItemAnimator animator = new DefaultItemAnimator();
            // This list stays empty, so the sticky footer build further down is skipped.
            ArrayList stickyItems = new ArrayList<>();
            setup.closeOnClick = true;
            setup.closeDelay = 50;
            // Runs after all three adapters are assigned; setup.adapter, which is read below
            // without a null check after this block, comes from this call.
            setup.setupAdapter();
            // The first child of this content view is later moved into the drawer layout.
            setup.rootView = (ViewGroup) findViewById(android.R.id.content);
            setup.activity = this;
            setup.layoutManager = new LinearLayoutManager(this);
            // Overrides the earlier true, so both window-flag blocks further down are skipped.
            setup.translucentStatusBar = false;
            Toolbar toolbar = this.toolbar;
            // Throws NullPointerException here when the activity has no toolbar, before any view
            // is moved.
            Objects.requireNonNull(toolbar);
            setup.toolbar = toolbar;
            setup.hasStableIds = true;
            DrawerItemAdapter baseAdapter = setup.adapter;
            if (baseAdapter != null) {
                baseAdapter.setHasStableIds(true);
            }
            setup.itemClickListener = new DrawerActivityListener(this);
            setup.itemLongClickListener = new DrawerActivityListener(this);
            setup.navigationListener = new DrawerListenerAdapter(this, (byte) 24);
            setup.drawerListener = new DrawerActivityListener(this);
            // Kept so the selection and footer state can be restored near the end of the build.
            setup.savedInstance = savedInstanceState;

            String headerImage = profileImageStore.getHeaderImage();
            // The header view, its click handler and its explicit drawer width are set up only
            // when a header image path is stored.
            if (!TextUtils.isEmpty(headerImage)) {
                FrameLayout header = (FrameLayout) getLayoutInflater()
                        .inflate(com.jalbevio.bergnotes.R.layout.drawer_header, null, false);
                header.findViewById(NPFog.d(2142628794)).setOnClickListener(new ViewClickListener(this, (byte) 3));
                // The pixel dimension is turned into whole dp and then back into pixels. For
                // example, 301 px at density 2.0 gives 150 dp (truncated) and then 300 px, so any
                // fraction is dropped.
                int widthDp = (int) (getResources().getDimension(com.jalbevio.bergnotes.R.dimen.nav_drawer_width)
                        / getResources().getDisplayMetrics().density);
                NavigationDrawerActivity headerActivity = setup.activity;
                if (headerActivity == null) {
                    // Each fail-and-return in this build abandons it with drawerHolder still null.
                    Logger2.fail("please pass an activity first to use this call");
                    return;
                }
                setup.drawerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                        headerActivity.getResources().getDisplayMetrics());
                setup.headerView = header;
                setup.headerHeight = DimensionHolder.fromDp((int) (getResources()
                        .getDimension(com.jalbevio.bergnotes.R.dimen.nav_drawer_height)
                        / getResources().getDisplayMetrics().density));
                loadImage(header.getContext(), headerImage, (ImageView) header.findViewById(NPFog.d(2142628776)));
            }
            // A builder may run this build only once; the flag is set only after the activity
            // check passes.
            if (setup.used) {
                Logger2.fail("you must not reuse a DrawerBuilder builder");
                return;
            }
            Activity activity = setup.activity;
            if (activity == null) {
                Logger2.fail("please pass an activity");
                return;
            }
            setup.used = true;
            // Inflated without attaching, because it is added to the root by hand once the content
            // has been moved into it.
            if (setup.drawerLayout == null) {
                setup.drawerLayout = (DrawerLayout) activity.getLayoutInflater()
                        .inflate(NPFog.d(2142431877), setup.rootView, false);
            }
            NavigationDrawerActivity host = setup.activity;
            ViewGroup contentView = (ViewGroup) host.findViewById(android.R.id.content);
            ViewGroup rootView = setup.rootView;
            boolean translucent = setup.translucentStatusBar;
            ViewGroup container = setup.drawerLayout;
            if (container == null) {
                Logger2.fail("please pass a container");
                return;
            }
            // Move the activity content into the drawer layout
            View childAt = rootView.getChildAt(0);
            rootView.removeView(childAt);
            // Both layout params use -1 (MATCH_PARENT). The old content becomes the drawer
            // layout's first child, which DrawerLayout needs for its main content; the slider is
            // added at index 1 at the end.
            container.addView(childAt, new FrameLayout.LayoutParams(-1, -1));
            rootView.addView(container, new ViewGroup.LayoutParams(-1, -1));
            if (translucent) {
                host.getWindow().addFlags(Integer.MIN_VALUE);
            }
            if (translucent) {
                Window window = host.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Clears the 0x04000000 bit of the window flags and keeps all other bits.
                attributes.flags &= 0xfbffffff;
                window.setAttributes(attributes);
                host.getWindow().setStatusBarColor(0);
            }
            NavigationDrawerActivity toggleHost = setup.activity;
            // Variant 0 handles taps on the toolbar navigation icon, whether or not a toggle is
            // made.
            DrawerItemClickListener navigationClick = new DrawerItemClickListener(setup, (byte) 0);
            if (setup.drawerToggle == null) {
                Toolbar setupToolbar = setup.toolbar;
                if (setupToolbar != null) {
                    DrawerToggle newToggle = new DrawerToggle(setup, toggleHost, setup.drawerLayout, setupToolbar);
                    setup.drawerToggle = newToggle;
                    DrawerLayout drawerLayout = newToggle.drawerLayout;
                    // 8388611 is the same value as the Gravity.START used for the slider, so the
                    // toggle's start position matches whether that drawer is already open.
                    if (drawerLayout.isDrawerOpen(8388611)) {
                        newToggle.setPosition(1.0F);
                    } else {
                        newToggle.setPosition(0.0F);
                    }
                    if (newToggle.isDrawerIndicatorEnabled()) {
                        // Picks the close description while the drawer is open and the open
                        // description otherwise.
                        int description = drawerLayout.isDrawerOpen(8388611)
                                ? newToggle.closeDescription : newToggle.openDescription;
                        newToggle.setUpIndicator(newToggle.slider, description);
                    }
                }
            }
            Toolbar setupToolbar = setup.toolbar;
            if (setupToolbar != null) {
                setupToolbar.setNavigationOnClickListener(navigationClick);
            }
            DrawerToggle toggle = setup.drawerToggle;
            // With a toggle, it receives the drawer's slide events; without one, a plain listener
            // is registered instead.
            if (toggle != null) {
                toggle.setToolbarNavigationClickListener(navigationClick);
                setup.drawerLayout.addDrawerListener(toggle);
            } else {
                setup.drawerLayout.addDrawerListener(new DrawerListenerImpl(setup));
            }
            (setup.sliderLayout = (ScrimInsetsRelativeLayout) setup.activity.getLayoutInflater()
                    .inflate(NPFog.d(2142431849), setup.drawerLayout, false))
                    .setBackgroundColor(ColorUtils.resolveColor(com.jalbevio.bergnotes.R.attr.material_drawer_background,
                    com.jalbevio.bergnotes.R.color.material_drawer_background, setup.activity));
            DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) setup.sliderLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.gravity = gravity;
                // With the START gravity set above, this branch is not taken.
                if (gravity.intValue() == Gravity.RIGHT || gravity.intValue() == Gravity.END) {
                    layoutParams.rightMargin = 0;
                    layoutParams.setMarginEnd(0);
                    layoutParams.leftMargin = setup.activity.getResources()
                            .getDimensionPixelSize(com.jalbevio.bergnotes.R.dimen.material_drawer_margin);
                    layoutParams.setMarginEnd(setup.activity.getResources()
                            .getDimensionPixelSize(com.jalbevio.bergnotes.R.dimen.material_drawer_margin));
                }
                int drawerWidth = setup.drawerWidth;
                // A width set by the header branch wins. Otherwise the width is the smaller of
                // screen width minus action bar height and the material drawer width. For example,
                // 1080 - 168 = 912 against 840 gives 840.
                if (drawerWidth > -1) {
                    layoutParams.width = drawerWidth;
                } else {
                    NavigationDrawerActivity widthHost = setup.activity;
                    int widthPixels = widthHost.getResources().getDisplayMetrics().widthPixels;
                    TypedArray array = null;
                    int actionBarSize;
                    try {
                        // The TypedArray is recycled on both paths: in the catch before the
                        // exception is rethrown, and after a normal read.
                        array = widthHost.getTheme().obtainStyledAttributes(
                                new int[]{com.jalbevio.bergnotes.R.attr.actionBarSize});
                        actionBarSize = array.getDimensionPixelSize(0, 0);
                    } catch (Throwable throwable) {
                        if (array != null) {
                            array.recycle();
                        }
                        throw throwable;
                    }
                    array.recycle();
                    // A theme action bar size of 0 falls back to the default material action bar
                    // height.
                    layoutParams.width = Math.min(widthPixels - (actionBarSize == 0
                            ? widthHost.getResources()
                            .getDimensionPixelSize(com.jalbevio.bergnotes.R.dimen.abc_action_bar_default_height_material)
                            : actionBarSize),
                            widthHost.getResources().getDimensionPixelSize(com.jalbevio.bergnotes.R.dimen.material_drawer_width));
                }
                setup.sliderLayout.setLayoutParams(layoutParams);
            }
            View content = setup.recyclerView;
            // The list is inflated only when the builder has none.
            if (content == null) {
                content = LayoutInflater.from(setup.activity).inflate(NPFog.d(2142431848), setup.sliderLayout, false);
                (setup.recyclerView = (RecyclerView) content.findViewById(NPFog.d(2142628622))).setItemAnimator(animator);
                setup.recyclerView.setFadingEdgeLength(0);
                setup.recyclerView.setClipToPadding(false);
                setup.recyclerView.setLayoutManager(setup.layoutManager);
                NavigationDrawerActivity paddingHost = setup.activity;
                int identifier = paddingHost.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int topPadding;
                // The top padding is the status bar height, but 0 when tool_bar_top_padding
                // resolves to 0, and that toolbar padding when the status bar dimen is missing.
                // For example, 63 and 24 give 63, 63 and 0 give 0, and missing and 24 give 24.
                if (identifier > 0) {
                    topPadding = paddingHost.getResources().getDimensionPixelSize(identifier);
                } else {
                    topPadding = 0;
                }
                int toolbarTopPadding = paddingHost.getResources()
                        .getDimensionPixelSize(com.jalbevio.bergnotes.R.dimen.tool_bar_top_padding);
                if (toolbarTopPadding == 0) {
                    topPadding = 0;
                } else if (topPadding == 0) {
                    topPadding = toolbarTopPadding;
                }
                int orientation = setup.activity.getResources().getConfiguration().orientation;
                setup.recyclerView.setPadding(0, topPadding, 0, 0);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            // A weight of 1 lets the list take the space left in the slider.
            params.weight = 1.0F;
            setup.sliderLayout.addView(content, params);
            FrameLayout headerView = setup.headerView;
            if (headerView != null) {
                if (setup.recyclerView == null) {
                    Logger2.fail("can't use a headerView without a recyclerView");
                    return;
                }
                // Wraps the header view as the first item of the header adapter, so it scrolls
                // with the list. headerPadding is true here, so position 1 is used.
                if (setup.headerPadding) {
                    ContainerDrawerItem headerItem = new ContainerDrawerItem();
                    headerItem.view = headerView;
                    headerItem.height = setup.headerHeight;
                    headerItem.divider = setup.headerDivider;
                    headerItem.position = 1;
                    headerAdapter.add(new DrawerItem[]{headerItem});
                } else {
                    ContainerDrawerItem headerItem = new ContainerDrawerItem();
                    headerItem.view = headerView;
                    headerItem.height = setup.headerHeight;
                    headerItem.divider = setup.headerDivider;
                    headerItem.position = 3;
                    headerAdapter.add(new DrawerItem[]{headerItem});
                }
                View recycler = setup.recyclerView;
                // The top padding is zeroed because the header item now sits at the top of the
                // list.
                recycler.setPadding(recycler.getPaddingLeft(), 0, setup.recyclerView.getPaddingRight(),
                        setup.recyclerView.getPaddingBottom());
            }
            // Variant 1 handles taps on sticky footer items.
            DrawerItemClickListener footerClick = new DrawerItemClickListener(setup, (byte) 1);
            Context context = setup.sliderLayout.getContext();
            if (stickyItems.size() > 0) {
                LinearLayout footer = new LinearLayout(context);
                footer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                footer.setOrientation(1);
                footer.setBackgroundColor(ColorUtils.resolveColor(com.jalbevio.bergnotes.R.attr.material_drawer_background,
                        com.jalbevio.bergnotes.R.color.material_drawer_background, context));
                int size = stickyItems.size();
                int i = 0;
                while (i < size) {
                    Object next = stickyItems.get(i);
                    i++;
                    DrawerItem item = (DrawerItem) next;
                    Context itemContext = footer.getContext();
                    // Each footer item builds and binds its own view holder directly, outside the
                    // RecyclerView. It is tagged with the item, and it gets the footer click
                    // listener only when enabled.
                    DrawerViewHolder holder = item.createViewHolder(
                            LayoutInflater.from(itemContext).inflate(item.getLayoutId(), footer, false));
                    item.bind(holder, Collections.EMPTY_LIST);
                    View itemView = holder.rootView;
                    itemView.setTag(item);
                    if (item.isEnabled()) {
                        itemView.setOnClickListener(footerClick);
                    }
                    footer.addView(itemView);
                    int padding = itemView.getContext().getResources()
                            .getDimensionPixelSize(com.jalbevio.bergnotes.R.dimen.material_drawer_vertical_padding);
                    itemView.setPadding(padding, 0, padding, 0);
                }
                footer.setPadding(0, 0, 0, 0);
                setup.stickyFooterView = footer;
            }
            if (setup.stickyFooterView != null) {
                RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, -2);
                // Rule 12 (ALIGN_PARENT_BOTTOM) pins the footer to the bottom of the slider. Rule
                // 2 (ABOVE), keyed on the footer id set next, keeps the list and the shadow above
                // it.
                footerParams.addRule(12, 1);
                setup.stickyFooterView.setId(com.jalbevio.bergnotes.R.id.material_drawer_sticky_footer);
                setup.sliderLayout.addView(setup.stickyFooterView, footerParams);
                RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) setup.recyclerView.getLayoutParams();
                recyclerParams.addRule(2, com.jalbevio.bergnotes.R.id.material_drawer_sticky_footer);
                setup.recyclerView.setLayoutParams(recyclerParams);
                if (setup.stickyFooterShadow) {
                    (setup.stickyFooterShadowView = new View(context))
                            .setBackgroundResource(com.jalbevio.bergnotes.R.drawable.material_drawer_shadow_top);
                    setup.sliderLayout.addView(setup.stickyFooterShadowView, -1,
                            context.getResources()
                            .getDimensionPixelSize(com.jalbevio.bergnotes.R.dimen.material_drawer_sticky_footer_elevation));
                    RelativeLayout.LayoutParams shadowParams =
                            (RelativeLayout.LayoutParams) setup.stickyFooterShadowView.getLayoutParams();
                    shadowParams.addRule(2, com.jalbevio.bergnotes.R.id.material_drawer_sticky_footer);
                    setup.stickyFooterShadowView.setLayoutParams(shadowParams);
                }
                View recycler = setup.recyclerView;
                // Bottom padding keeps the last list item clear of the footer area.
                recycler.setPadding(recycler.getPaddingLeft(), setup.recyclerView.getPaddingTop(),
                        setup.recyclerView.getPaddingRight(),
                        context.getResources().getDimensionPixelSize(com.jalbevio.bergnotes.R.dimen.material_drawer_padding));
            }
            DrawerItemAdapter adapter = setup.adapter;
            setup.recyclerView.setAdapter(adapter);
            boolean headerOffset = setup.headerOffset;
            // A header forces the offset, so the first real entry is at position 1.
            if (setup.headerView != null && !headerOffset) {
                setup.headerOffset = true;
            }
            // Clears any selection, then selects the first entry after the header without firing a
            // selection event (false).
            setup.adapter.selection.deselectAll();
            DrawerItemAdapter selectionAdapter = setup.adapter;
            int position = setup.headerOffset ? 1 : 0;
            SelectionExtension selection = selectionAdapter.selection;
            DrawerItem selectedItem = (DrawerItem) selection.owner.getRelativeInfo(position).item;
            if (selectedItem != null) {
                selection.select(selectedItem, position, false);
            }
            DrawerItemAdapter listenerAdapter = setup.adapter;
            // The adapter listeners are attached after the initial selection, so that selection
            // does not reach them.
            listenerAdapter.onClickListener = new DrawerHandler(setup);
            listenerAdapter.onLongClickListener = new DrawerItemListener(setup, (byte) 22);
            RecyclerView recyclerView = setup.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            if (setup.savedInstance != null) {
                // Restore adapter extensions and sticky footer selection
                setup.adapter.selection.deselectAll();
                DrawerItemAdapter restoreAdapter = setup.adapter;
                Bundle saved = setup.savedInstance;
                Iterator iterator = restoreAdapter.extensions.values().iterator();
                while (true) {
                    Iterator mapIterator = iterator;
                    if (!mapIterator.hasNext()) {
                        break;
                    }
                    ((AdapterExtension) mapIterator.next()).restoreState(saved);
                }
                int footerSelection = setup.savedInstance.getInt("bundle_sticky_footer_selection", -1);
                if (footerSelection > -1) {
                    ViewGroup footer = setup.stickyFooterView;
                    if (footer != null && footer.getChildCount() > footerSelection && footerSelection >= 0) {
                        DrawerBuilder.selectFooterItem(setup,
                                (DrawerItem) footer.getChildAt(footerSelection).getTag(com.jalbevio.bergnotes.R.id.material_drawer_item),
                                footer.getChildAt(footerSelection), null);
                    }
                }
            }
            // Wraps the finished builder; the holder's primary field is how later methods reach
            // it.
            NoteQueryBuilder holder = new NoteQueryBuilder(setup);
            BaseBundle savedState = setup.savedInstance;
            if (savedState != null && savedState.getBoolean("bundle_drawer_content_switched", false)) {
                throw null;
            }
            setup.activity = null;
            setup.sliderLayout.setId(com.jalbevio.bergnotes.R.id.material_drawer_slider_layout);
            // Index 1 places the slider after the content child, as DrawerLayout expects.
            setup.drawerLayout.addView(setup.sliderLayout, 1);
            // Assigned only after every earlier check passed.
            drawerHolder = holder;
            setup.recyclerView.setVerticalScrollBarEnabled(false);
        }

        // 600 is the first note-list id and also the fallback id used after a pro purchase.
        runDrawerTask(1, new DrawerLoadRequest(false, 600L), AppComponentProvider.get(this).appSettings());
    }

    /**
     * Action 1 runs the first-load task and needs a non-null request. With a null request it falls
     * through to the unknown-id report, because it is not 2. Action 2 runs the badge task. The
     * recording flag is set before dispatch in every case.
     */
    public final void runDrawerTask(int action, DrawerLoadRequest request, AppSettings prefs) {
        if (drawerTask == null) {
            // The task is built with whatever drawerHolder is at its first call and is never
            // rebuilt.
            drawerTask = new VoiceRecordingTask(getApplicationContext(), drawerHolder, prefs);
        }
        AppLog.trace();
        drawerTask.recording = true;
        if (action == 1 && request != null) {
            new DrawerFirstTask(drawerTask).execute(request);
            return;
        }
        if (action == 2) {
            new DrawerBadgeTask(drawerTask).execute();
            return;
        }
        Logger2.report("Unknown drawer async task with id: " + action);
    }

    /**
     * Returns the fragment in the list container, or null when the container is empty.
     */
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(com.jalbevio.bergnotes.R.id.layout_fragment_container_recycler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiNoteSelectionEvent(MultiNoteSelectionEvent event) {
        AppLog.trace();
        multiNoteSelectionActive = event.selectionActive;
        if (multiNoteSelectionActive) {
            ((DrawerBuilder) drawerHolder.primary).drawerToggle.setDrawerIndicatorEnabled(false);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            ((DrawerBuilder) drawerHolder.primary).drawerToggle.setDrawerIndicatorEnabled(true);
        }
        ((DrawerBuilder) drawerHolder.primary).drawerLayout.setDrawerLockMode(multiNoteSelectionActive ? 1 : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProPurchasedEvent(UpgradeToProPurchaseSuccessEvent event) {
        AppLog.trace();
        Pair proUpgradeLookup = ((DrawerBuilder) drawerHolder.primary).adapter.getItemById(613L);
        boolean proUpgradeLoaded =
                (proUpgradeLookup != null ? (DrawerItem) proUpgradeLookup.first : null) != null;

        if (proUpgradeLoaded) {
            AppLog.trace();
            drawerHolder.removeMatchingEntries();
        } else {
            if (((ArrayList) ((DrawerBuilder) drawerHolder.primary).itemAdapter.itemList.secondary).isEmpty()) {
                AppLog.trace();
                runDrawerTask(1,
                        new DrawerLoadRequest(true,
                                drawerHolder.getCurrentId() == -1L ? 600L : drawerHolder.getCurrentId()),
                        profileImageStore);
            } else {
                AppLog.trace();
            }
        }
    }

    /**
     * Ends by closing the drawer and clearing pendingRefresh for every id. Picking list 600 twice
     * rebuilds nothing the second time, but the drawer still closes.
     */
    public final void handleNavigationSelection() {
        AppLog.trace();
        LaunchSource trigger = LaunchSource.NAVIGATION_DRAWER_ITEM;
        SessionSource screen = SessionSource.NOTE_LIST;
        switch ((int) selectedDrawerId) {
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
                // Note lists
                if (selectedDrawerId != lastSelectedId) {
                    NotesListFragment notesListFragment;
                    if (!(getCurrentFragment() instanceof NotesListFragment)) {
                        notesListFragment = new NotesListFragment();
                        replaceFragment(notesListFragment, "intent_fragment_main_list");
                    } else {
                        notesListFragment = (NotesListFragment) getCurrentFragment();
                    }
                    notesListFragment.selectNavigation((int) selectedDrawerId);
                    commitTransaction();
                    lastSelectedId = selectedDrawerId;
                }
                break;
            case 606:
                // Trash
                AppLog.trace();
                if (selectedDrawerId != lastSelectedId) {
                    // The back stack is cleared only when the trash list is not already shown.
                    if (!(getCurrentFragment() instanceof TrashListFragment)) {
                        clearFragmentBackStack();
                        replaceFragment(new TrashListFragment(), "intent_fragment_trash_list");
                    }
                    lastSelectedId = selectedDrawerId;
                }
                break;
            case 608:
                AppLog.trace();
                ArrayUtils.startAddCategory(this, -1);
                clearFragmentBackStack();
                lastSelectedId = selectedDrawerId;
                break;
            case 609: {
                // Backup
                AppLog.trace();
                int flags = ChainUtils.flags;
                // Each activity entry uses its own request code (Backup 5, Feedback 4, Settings 2,
                // About 3) and clears the fragment back stack. Setting lastSelectedId means a
                // later list pick is not treated as a repeat.
                startActivityForResult(new Intent(this, BackupActivity.class), 5);
                clearFragmentBackStack();
                lastSelectedId = selectedDrawerId;
                break;
            }
            case 610: {
                // Feedback
                AppLog.trace();
                int flags = ChainUtils.flags;
                startActivityForResult(new Intent(this, FeedbackActivity.class), 4);
                clearFragmentBackStack();
                lastSelectedId = selectedDrawerId;
                break;
            }
            case 611: {
                // Settings
                AppLog.trace();
                int flags = ChainUtils.flags;
                startActivityForResult(new Intent(this, SettingsActivity.class), 2);
                clearFragmentBackStack();
                lastSelectedId = selectedDrawerId;
                break;
            }
            case 612: {
                // About
                AppLog.trace();
                int flags = ChainUtils.flags;
                startActivityForResult(new Intent(this, AboutActivity.class), 3);
                clearFragmentBackStack();
                lastSelectedId = selectedDrawerId;
                break;
            }
            case 613:
                // Pro upgrade
                AppLog.trace();
                showUpgradeSheet(screen, trigger);
                lastSelectedId = selectedDrawerId;
                break;
            case 614:
                AppLog.trace();
                PurchaseLauncherJob purchaseJob = new PurchaseLauncherJob(this, screen, trigger, null);
                // Launches the purchase job on the activity's coroutine scope; the job gets the
                // same note-list screen and drawer trigger as the upgrade sheet.
                CoroutineLauncher.launch(scope, null, purchaseJob, 3);
                lastSelectedId = selectedDrawerId;
                break;
            case 615: {
                // Navigation drawer image selection
                AppLog.trace();
                int flags = ChainUtils.flags;
                Intent profileIntent = new Intent(this, SettingsActivity.class);
                // Opens the same settings activity under request code 2, with an action string
                // that tells the request apart from a plain settings launch.
                profileIntent.setAction("action_select_navigation_drawer_image");
                startActivityForResult(profileIntent, 2);
                clearFragmentBackStack();
                lastSelectedId = selectedDrawerId;
                break;
            }
            default:
                // Note categories
                AppLog.trace();
                // Any id outside the fixed cases is looked up as a category.
                DCategory category = CategoryUtils.findCategory(this, (int) selectedDrawerId);
                AppLog.trace();
                GeneralUtils.logCategory(category, "MainActivity", true);
                // Outside a CategoryFragment, the back stack is popped and a new category
                // fragment, carrying the category as a parcel, replaces the list. Failures are
                // logged and not rethrown.
                if (!(getCurrentFragment() instanceof CategoryFragment)) {
                    AppLog.trace();
                    AppLog.trace();
                    currentCategoryId = category.getId();
                    lastSelectedId = category.getId();
                    final Bundle data = new Bundle();
                    data.putParcelable("key_dcategory_parcel", category);
                    Fragment newInstance = new CategoryFragment();
                    newInstance.setArguments(data);
                    try {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.popBackStack();
                        FragmentManager manager = getSupportFragmentManager();
                        TransactionRecord transaction = new TransactionRecord(manager);
                        transaction.replace(com.jalbevio.bergnotes.R.id.layout_fragment_container_recycler, newInstance,
                                "intent_fragment_category_list");
                        transaction.commit(false);
                    } catch (Exception e) {
                        AppLog.error("MainActivity", "Exception managing fragment stack", e);
                    }
                } else {
                    // Inside a CategoryFragment, the view changes only when the category id
                    // differs from the one shown.
                    if (currentCategoryId != category.getId()) {
                        AppLog.trace();
                        ((CategoryFragment) getCurrentFragment()).showCategory(category);
                        currentCategoryId = category.getId();
                        commitTransaction();
                    } else {
                        AppLog.trace();
                    }
                }
                lastSelectedId = selectedDrawerId;
                break;
        }
        drawerHolder.closeDrawer();
        pendingRefresh = false;
    }

    public abstract void clearFragmentBackStack();

    public final void updateHeaderImage() {
        // Returns quietly when the drawer was never built, or when there is no header view or
        // header image view.
        if (drawerHolder == null) {
            AppLog.trace();
            return;
        }
        final View headerAccount = ((DrawerBuilder) drawerHolder.primary).headerView;
        final ImageView imageView = headerAccount == null
                ? null : (ImageView) headerAccount.findViewById(NPFog.d(2142628776));
        if (imageView == null) {
            AppLog.trace();
            return;
        }
        final String headerImage = profileImageStore.getHeaderImage();
        // An empty stored path clears the image; otherwise the image is reloaded through
        // loadImage.
        if (TextUtils.isEmpty(headerImage)) {
            imageView.setImageDrawable(null);
        } else {
            loadImage(headerAccount.getContext(), headerImage, imageView);
        }
    }

    public abstract void replaceFragment(BaseFragment fragment, String tag);

    public abstract void commitTransaction();

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        NoteQueryBuilder holder = this.drawerHolder;
        DrawerBuilder setup = (DrawerBuilder) holder.primary;
        if (bundle != null) {
            Iterator iterator = setup.adapter.extensions.values().iterator();
            while (true) {
                Iterator mapIterator = iterator;
                if (!mapIterator.hasNext()) {
                    break;
                }
                ((AdapterExtension) mapIterator.next()).saveState(bundle);
            }
            bundle.putInt("bundle_sticky_footer_selection", setup.stickyFooterSelection);
            bundle.putBoolean("bundle_drawer_content_switched", (List) holder.secondary != null);
        }
        super.onSaveInstanceState(bundle);
    }
}
