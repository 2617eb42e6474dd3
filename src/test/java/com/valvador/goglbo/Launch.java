/*
 * Starts the app the way a launcher would. It grants all permissions, places a GPS fix, resolves
 * the launcher activity from the package manager and runs it, then runs the next activity that one
 * starts. Each screen's class and visible texts are printed rather than asserted, so the test
 * fails only on an exception or a timed-out wait.
 */
package com.valvador.goglbo;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The start: runs the launcher activity in its host against the backend replacement and prints the screen reached. */
public class Launch extends AppTest {
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.29);
        here.setLongitude(103.85);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is looked up by name from the launch intent, so the test follows whichever
        // activity the manifest marks as the launcher.
        Activity screen = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        print(screen);
        final Intent[] next = new Intent[1];
        // Unlike next, this takes the first started intent without skipping ones that have no
        // component.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        print(start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]));
    }

    private static void print(Activity a) {
        System.out.println("Screen: " + a.getClass().getName());
        for (String t : texts(a)) System.out.println("  " + t);
    }
}
