/*
 * Checks that choosing Japan on the country screen opened from the home flag saves country code 81
 * for user 1 and switches the home list to that country's jobs. The intent the home screen started
 * is peeked before next consumes it, so it can be handed back together with the country screen's
 * result.
 */
package com.valvador.goglbo.home;

import android.content.Intent;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.country.CountryChangeIntentActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CountryChangeTest extends HomeBase {
    @Test
    public void switchCountryAndHomeListFollows() {
        HomeActivity home = home();
        waitFor(() -> page(home).contains("Elderly Caregiver"));
        home.findViewById(R.id.home_flag).performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        CountryChangeIntentActivity a = next(CountryChangeIntentActivity.class);
        waitFor(() -> texts(a).contains("Japan"));
        assertTrue(texts(a).contains("Singapore"));
        click(a.findViewById(R.id.wealt_area), "Japan");
        waitFor(a::isFinishing);
        assertEquals("81", store.user("1").s("workCountryCode"));
        // Robolectric does not pass results between activities on its own, so the country screen's
        // result code and intent are delivered to the home screen by hand.
        shadowOf(home).receiveResult(asked, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // the caregiver list now comes from Japan
        waitFor(() -> page(home).contains("Care Worker"));
        assertFalse(page(home).contains("Elderly Caregiver"));
    }
}
