/*
 * Launches the app as the launcher would, from the manifest's launcher entry, and prints the
 * screen's title and activity class, then a tree of the text the screen shows.
 */
package com.solsator.simplenote;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity as Android
 * does and prints what its screen shows. Not a test; the test run leaves it out.
 */

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.solsator.simplenote");
        // The activity class is loaded by name from the Intent's component, so the code names no
        // activity of its own.
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        System.out.println("== " + activity.getTitle() + " (" + home.getName() + ")");
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Prints each TextView, including EditText and Button, with its text, or with its hint in
     * brackets when the text is empty. ViewGroups are walked with two more spaces of indent for
     * each level, and any other view prints nothing.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + ": "
                    + (tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
