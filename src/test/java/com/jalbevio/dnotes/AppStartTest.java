package com.jalbevio.dnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;

import com.jalbevio.bergnotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start: the manifest's application, then the launcher. The launcher stops where its
 * toolbar is looked up by an id that NPFog hides (EditorBaseActivity.onCreate), at the drawer set-up in
 * NavigationDrawerActivity.onCreate. Run alone, it prints what the screen shows at that point:
 *     mvn -B -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AfterStartUp {

    @Test
    public void startsTheApplicationAndOpensMainActivityUpToTheHiddenToolbarId() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DNApplication);
        assertEquals(RuntimeEnvironment.getApplication(), DNApplication.appContext);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.setup();
            fail("MainActivity was expected to stop at the hidden toolbar id");
        } catch (NullPointerException e) {
            // Objects.requireNonNull(toolbar) in the drawer set-up
            StackTraceElement top = e.getStackTrace()[1];
            assertEquals("unnamed.NavigationDrawerActivity", top.getClassName());
            assertEquals("onCreate", top.getMethodName());
        }
        MainActivity activity = controller.get();
        // The layout was set and the theme chosen before the stop.
        assertNotNull(activity.findViewById(R.id.layout_fragment_container_recycler));
        assertNotNull(activity.appContainer);

        StringBuilder screen = new StringBuilder("MainActivity stopped in NavigationDrawerActivity.onCreate "
                + "(toolbar looked up with NPFog.d(2142628264) in EditorBaseActivity.onCreate is null); "
                + "the screen holds:\n");
        describe(activity.getWindow().getDecorView(), 0, screen);
        System.out.println(screen);
    }

    private static void describe(View view, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
