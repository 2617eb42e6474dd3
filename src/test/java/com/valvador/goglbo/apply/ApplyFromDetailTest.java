/*
 * Tests the apply button on the detail screen for position 2 in three states of the logged-in
 * user. The detail helper logs in, opens the screen with the position id as its argument and waits
 * for the Apply label, so each test starts from a loaded page. Each test changes the store before
 * that helper runs. This steers the click to apply at once, to the basic info screen, or to the
 * education screen and then an apply when the result comes back.
 */
package com.valvador.goglbo.apply;

import android.app.Activity;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.account.InfoBasicAvtivity;
import com.valvador.goglbo.module.education.EducationAddActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ApplyFromDetailTest extends ApplyBase {
    private PositionDetialActivity detail(String positionId) {
        login();
        PositionDetialActivity a = open(PositionDetialActivity.class, "position", positionId);
        waitFor(() -> texts(a).contains("Apply"));
        return a;
    }

    @Test
    public void applyRecordsTheApplication() {
        PositionDetialActivity a = detail("2");
        TextView button = a.findViewById(R.id.tv_position_apply);
        button.performClick();
        waitFor(() -> store.application("1", "2") != null && "Applied".equals(button.getText().toString()));
        // A new application made from this screen is expected to carry status 1.
        assertEquals("1", store.application("1", "2").s("status"));
    }

    @Test
    public void incompleteResumeGoesToBasicInfo() {
        store.user("1").put("isBasicDone", "0");
        PositionDetialActivity a = detail("2");
        a.findViewById(R.id.tv_position_apply).performClick();
        next(InfoBasicAvtivity.class);
        assertNull(store.application("1", "2"));
    }

    @Test
    public void noEducationGoesToEducationThenApplies() {
        // Takes the first school out of the store before the screen loads, so the apply click
        // finds no education. The same entry is put back below before the result is delivered.
        Store.M school = store.schools.remove(0);
        PositionDetialActivity a = detail("2");
        a.findViewById(R.id.tv_position_apply).performClick();
        Activity edu = next(EducationAddActivity.class);
        assertNull(store.application("1", "2"));
        store.schools.add(school);
        // Delivers result code 4628 with no data for the education screen's intent, which makes
        // the detail screen retry and this time record the application.
        shadowOf(a).receiveResult(edu.getIntent(), 4628, null);
        waitFor(() -> store.application("1", "2") != null && texts(a).contains("Applied"));
    }
}
