// The start, not a test: runs the stand-in launcher screen with the road-condition card under
// Robolectric (its host) and prints what the card shows and what the launcher's services received.
// Run: mvn -B test -Dtest=StartLauncher
package com.pridator.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The runner supplies the Android framework inside the JVM, so the activity, looper and broadcasts
 * all run in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    @Test
    public void start() {
        // setup() drives the activity through create, start, resume and visible in one call.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Runs main-looper tasks due within the next second, so delayed start-up work shows before
        // printing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("== The card shows:");
        print(launcher.get().card.getView(), "  ");
        System.out.println("== Broadcasts the card sent:");
        // Robolectric records every broadcast sent through the application, so these are all the
        // broadcasts sent so far.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            System.out.println("  " + i.getAction() + " " + i.getExtras());
        }
        System.out.println("== The launcher's services received:");
        // ShadowLog collects Log calls; the launcher's services write under the "Launcher" tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Launcher")) {
            System.out.println("  " + item.msg);
        }
        // Tears the activity down so the card can drop its registrations.
        launcher.pause().stop().destroy();
    }

    private static void print(View view, String indent) {
        // Skips both invisible and gone views, together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass, such as a Button, also prints its text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            // Recurses with two more spaces per level, so the indentation mirrors the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
