/*
 * Drives the home screen end to end under Robolectric. In the first test, a release in the store
 * and a push bundle in the launch intent make the activity forward to the system messages screen.
 * The test then expects a login bonus, an update dialog and a notification prompt, and afterwards
 * exercises the tabs and the back confirmation. The second test shows that a forced release leaves
 * only the download button, which starts a view of a download address carrying the version.
 */
package com.valvador.goglbo.home;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.message.MessageSystemActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.fragment.MineNewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends HomeBase {
    @Test
    public void shellTabsUpdateCoinPromptPushAndBack() {
        // Releasing 1.5.0 with false gives an optional update, so the version dialog keeps its no
        // button, unlike the forced 2.0.0 release in the second test.
        store.releaseVersion("1.5.0", false);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Notifications are turned off on the shadow manager so that the permission prompt checked
        // below is expected to appear.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Bundle push = new Bundle();
        push.putString("isPush", "isPush");
        push.putString("type", "2");
        // The push bundle travels under the extra key, and its isPush marker must reach the intent
        // of the next started activity.
        HomeActivity a = home(new Intent(app, HomeActivity.class).putExtra("extra", push));
        assertEquals("isPush", next(MessageSystemActivity.class).getIntent().getStringExtra("isPush"));
        // daily login coin, optional update, notification prompt
        waitFor(() -> dialog("Login bonus +10") != null && dialog("New version: 1.5.0") != null);
        assertEquals("10", store.user("1").s("coins"));
        assertTrue(dialog("New version: 1.5.0").findViewById(R.id.no).isShown());
        MaterialDialog prompt = (MaterialDialog) dialog("还没有开启通知权限");
        // Confirming the prompt must start the system screen for this app's notification settings,
        // read from the shadow application's queue of started activities.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // tabs
        ((android.view.ViewGroup) a.findViewById(R.id.publish_bottom_bar)).getChildAt(2).performClick();
        // Idling the main looper lets the fragment transaction from the tab click run before the
        // current fragment is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.getCurFragment() instanceof MineNewFragment);
        assertFalse(a.getCurFragment().isHidden());
        ((android.view.ViewGroup) a.findViewById(R.id.publish_bottom_bar)).getChildAt(0).performClick();
        waitFor(() -> texts(a).contains("Elderly Caregiver"));
        // back asks first
        a.onBackPressed();
        MaterialDialog exit = (MaterialDialog) dialog("Are you sure you want to exit");
        // The back press only brings up the confirmation, and the activity is expected to be
        // finishing once its positive button is pressed.
        exit.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void forcedUpdateHasOnlyDownload() {
        store.releaseVersion("2.0.0", true);
        HomeActivity a = home();
        waitFor(() -> dialog("New version: 2.0.0") != null);
        Dialog d = dialog("New version: 2.0.0");
        // A forced release hides the no button, leaving yes as the only way out of the dialog.
        assertFalse(d.findViewById(R.id.no).isShown());
        d.findViewById(R.id.yes).performClick();
        // Yes must start an activity whose data string is the download address built from the
        // version number.
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals("http://www.jobsite.example/download/goglbo-2.0.0.apk", it.getDataString());
    }
}
