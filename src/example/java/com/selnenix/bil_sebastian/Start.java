/*
 * Finds the app's launcher activity through the package manager, the way a home screen does, and
 * runs it under Robolectric with that same launch intent. It then prints the activity's class
 * name, the text of its message view and the latest toast. The view is looked up by
 * R.id.tvMessage, so the launcher activity must contain that view or the cast and getText fail.
 */
package com.selnenix.bil_sebastian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android's launcher would, under Robolectric, and prints what the screen then
 * shows. Not a test: it asserts nothing and runs only with `mvn -q -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName loads the class named by the launcher entry; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so the screen exists
        // before anything is read from it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Started: " + launcher.getSimpleName());
        System.out.println("Message: " + ((TextView) activity.findViewById(R.id.tvMessage)).getText());
        // Prints null when no toast has been shown.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
