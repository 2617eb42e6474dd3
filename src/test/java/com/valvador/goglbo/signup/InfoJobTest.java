/*
 * Walks the last sign-up step for a just-registered user whose work country code 60 is already
 * stored. The user opens the two-level position picker, chooses Hospitality then Waiter, and
 * finishes. Each picker hands its result back, innermost first, before the chosen name appears.
 * Finishing must mark the objective done on the server record and in SpHelper, and a later splash
 * start must go straight to Home.
 */
package com.valvador.goglbo.signup;

import android.Manifest;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.account.info.InfoJobActivity;
import com.valvador.goglbo.module.account.info.job.SelectPositionOneActivity;
import com.valvador.goglbo.module.account.info.job.SelectPositionTwoActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import lib.frame.utils.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class InfoJobTest extends SignupBase {

    @Test
    public void choosePositionFinishesSignUp() {
        register();
        SpHelper sp = SpHelper.getInstance(RuntimeEnvironment.getApplication());
        // Both codes are set before the screen starts, and the same code 60 is expected on the
        // server record after finishing.
        sp.setString("intlCode", "60");
        sp.setString("workCountryCode", "60");
        InfoJobActivity a = start(InfoJobActivity.class, null);
        // no position yet: finishing is refused
        assertFalse(a.findViewById(R.id.finish_pos).isEnabled());
        click(a, R.id.select_pos_layout);
        SelectPositionOneActivity one = next(SelectPositionOneActivity.class);
        waitFor(() -> texts(one).contains("Hospitality"));
        clickText(one, "Hospitality");
        SelectPositionTwoActivity two = next(SelectPositionTwoActivity.class);
        clickText(two, "Waiter");
        click(two, R.id.select_position_submit);
        // Results are delivered innermost first, so the first picker has the choice before passing
        // it on to InfoJobActivity.
        result(one, two);
        result(a, one);
        assertEquals("Waiter", ((TextView) a.findViewById(R.id.select_pos_value)).getText().toString());
        click(a, R.id.finish_pos);
        assertEquals(HomeActivity.class.getName(), nextName());
        assertEquals("1", user.s("isObjectiveDone"));
        assertEquals("60", user.s("workCountryCode"));
        // One objective for the single position chosen.
        assertEquals(1, user.l("objectives").size());
        assertEquals("1", sp.getString("isDone", ""));
        // the next start goes straight home
        sp.setBoolean("frist_start", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(SplashActivity.class, null);
        assertEquals(HomeActivity.class.getName(), nextName());
    }
}
