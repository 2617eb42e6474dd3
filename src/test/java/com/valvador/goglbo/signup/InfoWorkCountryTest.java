/*
 * Picks Malaysia as the work country during sign-up. Next must open InfoJobActivity, code 60 must
 * reach both the server record and SpHelper, and back must finish the screen.
 */
package com.valvador.goglbo.signup;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.account.info.InfoJobActivity;
import com.valvador.goglbo.module.account.info.InfoWorkCountryActivity;

import org.junit.Test;

import lib.frame.utils.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InfoWorkCountryTest extends SignupBase {

    @Test
    public void chooseWorkCountry() {
        register();
        InfoWorkCountryActivity a = start(InfoWorkCountryActivity.class, null);
        // The country list fills in after start, so the test waits for its rows.
        waitFor(() -> texts(a).contains("Malaysia"));
        // nothing chosen yet: next is refused
        assertFalse(a.findViewById(R.id.new_selsect_next).isEnabled());
        clickText(a, "Malaysia");
        click(a, R.id.new_selsect_next);
        next(InfoJobActivity.class);
        assertEquals("60", user.s("workCountryCode"));
        assertEquals("60", SpHelper.getInstance(a).getString("workCountryCode", ""));
        click(a, R.id.selse_back);
        assertTrue(a.isFinishing());
    }
}
