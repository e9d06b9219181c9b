/*
 * Drives the About screen, the feedback form and the text viewer under Robolectric, each test
 * starting only after AfterStartUp has waited out the application's start-up work. About rows are
 * clicked one at a time and clickedUrl reads back the data of the activity each click started.
 * viewer writes a file into the cache directory and returns an unstarted TextViewerActivity
 * controller whose ACTION_VIEW intent carries the file's uri and a chosen MIME type. When a screen
 * throws during setup, the test checks which frame threw with SettingsTest.appFrame, then fills
 * the fields the failed lookup would have set and carries on with the controller's activity.
 */
package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.clean.presentation.about.AboutActivity;
import com.jalbevio.dnotes.clean.presentation.model.UIModelNote;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.FeedbackClickListener;

/**
 * The About screen (drawer 612), feedback and the text viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndViewerTest extends AfterStartUp {

    /**
     * Each link row must start a view intent with its own address. getNextStartedActivity removes
     * what it returns, so every clickedUrl call reads only the activity its own click started.
     */
    @Test
    public void aboutRowsStartTheirIntentsAndDialogs() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("2.6.2", ((TextView) about.findViewById(R.id.app_version_name_text_view)).getText());

        assertEquals("market://details?id=com.jalbevio.bergnotes", clickedUrl(about, R.id.layout_rate));
        assertEquals("https://developer.example/notes/privacy/", clickedUrl(about, R.id.layout_privacy_policy));
        assertEquals("https://short.example/developer-website", clickedUrl(about, R.id.layout_developer));
        assertEquals("http://short.example/developer-linkedin", clickedUrl(about, R.id.layout_linkedin));
        assertEquals("http://short.example/developer-github", clickedUrl(about, R.id.layout_github));
        assertEquals("http://short.example/notes-feedback-survey", clickedUrl(about, R.id.layout_survey));

        about.findViewById(R.id.layout_feedback).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult feedback = shadowOf(about).getNextStartedActivityForResult();
        assertEquals(FeedbackActivity.class.getName(), feedback.intent.getComponent().getClassName());
        // The feedback row starts FeedbackActivity for a result, not with a plain start, so it is
        // read from the for-result queue with request code 4.
        assertEquals(4, feedback.requestCode);

        about.findViewById(R.id.layout_change_log).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The licences dialog's title is a hidden string: the handler logs the failure, no dialog.
        ShadowDialog.reset();
        // Without this reset, getLatestDialog would still return the change-log dialog opened
        // above and the null check would fail.
        about.findViewById(R.id.layout_licenses).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Sharing the app stops at its hidden subject text.
        try {
            about.findViewById(R.id.layout_share_app).performClick();
            fail("the share subject is a hidden string");
        } catch (Resources.NotFoundException expected) {
            // The frame SettingsTest.appFrame picks must belong to the About click handler, which
            // shows the exception came from the share row's own code.
            assertEquals("unnamed.AboutClickHandler", SettingsTest.appFrame(expected).getClassName());
        }
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() {
        // With activity checking on, startActivity throws when no activity resolves the intent.
        // Only the web store address gets a resolving browser, so the rate row's store-app intent
        // fails and the row has to fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.jalbevio.bergnotes";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The registered intent must match the fallback's action and data exactly for the package
        // manager to resolve it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(web, clickedUrl(about, R.id.layout_rate));
    }

    @Test
    public void feedbackStopsAtItsHiddenViewsThenRefusesAnEmptyMessageAndMailsTheRest() {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class);
        try {
            controller.setup();
            fail("the send button is looked up with a hidden id");
        } catch (NullPointerException expected) {
            assertEquals("unnamed.ButtonStyler", SettingsTest.appFrame(expected).getClassName());
            // The second frame shows that FeedbackActivity itself made the throwing call.
            assertEquals("com.jalbevio.dnotes.FeedbackActivity", expected.getStackTrace()[1].getClassName());
        }
        // Past the stop: the listener with the form's views (what the hidden ids name).
        FeedbackActivity feedback = controller.get();
        // The activity object still exists after onCreate threw, so its form fields get fresh
        // views and the send listener (kind 0) is called directly with a null view.
        feedback.messageInputLayout = new TextInputLayout(feedback);
        feedback.messageInput = new EditText(feedback);
        feedback.feedbackTypeGroup = new RadioGroup(feedback);
        RadioButton bug = new RadioButton(feedback);
        bug.setId(android.view.View.generateViewId());
        bug.setText("Bug");
        feedback.feedbackTypeGroup.addView(bug);
        // One checked radio button supplies the feedback type, whose text ends the mail subject in
        // parentheses.
        feedback.feedbackTypeGroup.check(bug.getId());
        FeedbackClickListener send = new FeedbackClickListener(feedback, (byte) 0);

        // A message of only spaces counts as empty: the layout shows an error and the form stays
        // open.
        feedback.messageInput.setText("   ");
        send.onClick(null);
        assertNotNull(feedback.messageInputLayout.getError());
        assertFalse(feedback.isFinishing());

        // Surrounding spaces are trimmed in the mail body. The started intent wraps the mailto
        // intent in EXTRA_INTENT, so the mail intent is taken out of it.
        feedback.messageInput.setText(" Works well ");
        send.onClick(null);
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Works well", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("(Bug)"));
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void viewerReadsTheFileStopsAtItsHiddenNameViewAndImportsTheTextAsANote() throws IOException {
        // The file is read before onCreate throws, so fileText and fileName are already set and
        // the import action can still be tested.
        ActivityController<TextViewerActivity> controller = viewer("shopping.txt", "milk\neggs\n", "text/plain");
        try {
            controller.setup();
            fail("the file name view is looked up with a hidden id");
        } catch (NullPointerException expected) {
            assertEquals("onCreate", SettingsTest.appFrame(expected).getMethodName());
        }
        TextViewerActivity activity = controller.get();
        assertEquals("milk\neggs\n", activity.fileText);
        assertEquals("shopping.txt", activity.fileName);

        // The import menu item opens the editor with the file's text as a parcelled note and
        // finishes the viewer.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_external_import)));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        UIModelNote note = editor.getParcelableExtra("key_dnote_parcel");
        assertEquals("milk\neggs\n", note.content);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewerRefusesFilesOverTheLimitAndOtherTypes() throws IOException {
        // Exactly the limit (each line read ends with '\n') is shown, and stops at the hidden view
        // like any file.
        ActivityController<TextViewerActivity> atLimit = viewer("a.txt", "x".repeat(199999) + "\n", "text/xml");
        // 199999 characters plus the newline is 200000, which is still accepted. text/xml is
        // accepted as a text type, so setup reaches the same name-view throw.
        try {
            atLimit.setup();
            fail();
        } catch (NullPointerException expected) {
            // The activity is not finishing, so the size and type checks passed and the throw came
            // later.
            assertFalse(atLimit.get().isFinishing());
        }
        // Past the limit the viewer closes (its toast text is hidden; onCreate's catch finishes).
        ActivityController<TextViewerActivity> tooLong = viewer("b.txt", "x".repeat(200000) + "\n", "text/plain");
        // 200001 characters is one over the limit, and text/html is refused. Neither case throws:
        // setup returns with the activity already finishing.
        assertTrue(tooLong.setup().get().isFinishing());
        assertTrue(viewer("c.html", "<p>", "text/html").setup().get().isFinishing());
    }

    /**
     * Writes the text with the platform's default charset and does not start the activity, so each
     * test calls setup itself and can catch a throw.
     */
    private static ActivityController<TextViewerActivity> viewer(String name, String text, String type) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return Robolectric.buildActivity(TextViewerActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type));
    }

    private static String clickedUrl(AboutActivity about, int row) {
        about.findViewById(row).performClick();
        // Idling the main looper runs any start that the click handler posted rather than made at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(about).getNextStartedActivity().getDataString();
    }
}
