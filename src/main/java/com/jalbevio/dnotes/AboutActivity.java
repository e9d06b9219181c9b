/*
 * Shows the app's about screen. It fills in the installed version name and turns each tappable row
 * into an action: opening a link, showing a dialog, or calling a shared AppLinks helper. onCreate
 * wires the rows before writing the version text, so the text view is known before it is used.
 * Every handled tap ends by recording one analytics event through logEvent, built from an action
 * name and the "about_app" category.
 */
package com.jalbevio.dnotes;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.helpers.AppLinks;
import com.jalbevio.dnotes.utils.DependencyGraph;
import com.jalbevio.dnotes.utils.Logger;
import com.jalbevio.dnotes.utils.dialogs.ChangeLogDialog;

import licenses.dialog.ui.LicensesDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private static final String logTag = BaseActivity.class.getSimpleName();

    private TextView versionNameTextView;

    /**
     * Registers this activity as the click listener for ten rows. A row added to the layout does
     * nothing until its id is both registered here and handled in onClick.
     */
    private void initViews() {
        versionNameTextView = findViewById(R.id.app_version_name_text_view);
        findViewById(R.id.layout_rate).setOnClickListener(this);
        findViewById(R.id.layout_survey_google_form).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_licenses).setOnClickListener(this);
        findViewById(R.id.layout_change_log).setOnClickListener(this);
        findViewById(R.id.layout_linkedin).setOnClickListener(this);
        findViewById(R.id.layout_translator).setOnClickListener(this);
        findViewById(R.id.layout_github).setOnClickListener(this);
        findViewById(R.id.layout_share_app).setOnClickListener(this);
        findViewById(R.id.layout_privacy_policy_google_site).setOnClickListener(this);
    }

    /**
     * Reads the version name of the installed package. If the package manager cannot find this
     * package, it falls back to the version string resource, so the label still gets text in that
     * case.
     */
    private void showVersionName() {
        String versionName;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(logTag, "Could find find package version name of app", e);
            versionName = getResources().getString(R.string.app_version_code);
        }

        versionNameTextView.setText(versionName);
    }

    @Override
    public void injectComponent(DependencyGraph.Injector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    /**
     * Maps the tapped view's id to one action, runs it, and stores a short name for it. That name
     * feeds the single logEvent call at the end, so every case must assign action before its
     * break.
     */
    @Override
    public void onClick(View view) {
        String action;
        switch (view.getId()) {
            case R.id.layout_change_log:
                new ChangeLogDialog(this, dialogStyle).show(false);
                action = "AA_change_log";
                break;
            case R.id.layout_feedback:
                AppLinks.sendFeedback(this);
                action = "AA_feedback";
                break;
            case R.id.layout_github:
                AppLinks.openUrl("http://links.example/developer_github");
                action = "AA_go_to_github";
                break;
            case R.id.layout_licenses:
                new LicensesDialog.Builder(this)
                        .setNotices(R.raw.notices)
                        .setTitle(R.string.licenses)
                        .setCloseText(R.string.ok)
                        .build()
                        .show();
                action = "AA_open_source_licenses";
                break;
            case R.id.layout_linkedin:
                AppLinks.openUrl("http://links.example/developer_linkedin");
                action = "AA_go_to_linkedin";
                break;
            case R.id.layout_privacy_policy_google_site:
                AppLinks.openUrl("http://links.example/privacy_policy");
                action = "AA_go_to_privacy_policy";
                break;
            case R.id.layout_rate:
                AppLinks.rateApp(this);
                action = "AA_rate_app";
                break;
            case R.id.layout_share_app:
                AppLinks.shareApp(this);
                action = "AA_share_app";
                break;
            case R.id.layout_survey_google_form:
                AppLinks.openUrl("http://links.example/feedback_survey");
                action = "AA_go_to_survey";
                break;
            case R.id.layout_translator:
                new MaterialDialog.Builder(this)
                        .a(R.string.about_translators)
                        .c(R.array.translators)
                        .c();
                action = "AA_translators";
                break;
            // Taps from any other view return here, so they run nothing and log no event.
            default:
                return;
        }

        logEvent(action, "about_app", logTag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before showVersionName runs, because it writes into
        // versionNameTextView and would hit a null reference if the order were swapped.
        initViews();
        showVersionName();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/home closes the screen, but the item is still passed to the superclass, and its
        // return value is the one used.
        if (item.getItemId() == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }
}
