/*
 * Drives the job-intention screen opened from the resume under Robolectric and checks the backend
 * store and the resume's text afterwards. The test changes the seeded position, adds a position
 * and deletes it, then sets the salary range, the currency and the job status. The static helpers
 * imported from ResumeTest do the tapping and clicking. pick walks the three-level position
 * chooser and hands its result back to the screen that opened it.
 */
package com.valvador.goglbo.resume;

import android.view.View;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.intention.IntentionActivity;
import com.valvador.goglbo.module.intention.PositionTypeActivity;
import com.valvador.goglbo.module.intention.SelectCoinSortActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.view.pickerview.utils.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Store;

import static com.valvador.goglbo.resume.ResumeTest.back;
import static com.valvador.goglbo.resume.ResumeTest.click;
import static com.valvador.goglbo.resume.ResumeTest.find;
import static com.valvador.goglbo.resume.ResumeTest.login;
import static com.valvador.goglbo.resume.ResumeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class IntentionTest extends AppTest {

    /**
     * Returns the content of the most recently shown popup window, so each call made after a tap
     * sees the popup that tap opened.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Picks a position in PositionTypeActivity: level 1 in the list, then levels 2 and 3 in the side popup. */
    static void pick(android.app.Activity from, String l1, String l2, String l3) {
        // The caller's tap must already have started the chooser; after level 3 is tapped the
        // chooser is expected to finish, and back then delivers its result to from.
        PositionTypeActivity types = next(PositionTypeActivity.class);
        tap(types.getWindow().getDecorView(), l1);
        tap(popup(), l2);
        tap(popup(), l3);
        back(types, from);
    }

    @Test
    public void jobIntentions() {
        login(store);
        ResumeActivity a = start(ResumeActivity.class, null);
        click(a, R.id.ed_intentionList);
        IntentionActivity i = next(IntentionActivity.class);
        View root = i.getWindow().getDecorView();
        // Waits for the seeded intention to load: one Caregiver position, a 2k-3k salary and
        // Singapore Dollar.
        waitFor(() -> texts(i).containsAll(Arrays.asList("Caregiver", "2k-3k", "Singapore Dollar")));

        tap(root, "Caregiver");                                   // change
        pick(i, "Care & Logistics", "Healthcare", "Nurse");
        waitFor(() -> texts(i).contains("Nurse"));
        tap(root, "Add job intention");                           // add
        pick(i, "Hospitality", "Hotel", "Receptionist");
        // The Receptionist row's delete button is reached through the label's grandparent, the
        // view that holds both. After the delete only the changed Nurse entry should be stored,
        // with the code asserted below.
        waitFor(() -> texts(i).contains("Receptionist"));
        ((View) find(root, "Receptionist").getParent().getParent()).findViewById(R.id.position_delete).performClick();
        waitFor(() -> !texts(i).contains("Receptionist"));
        Store.M u = store.user("1");
        assertEquals(1, u.l("objectives").size());
        assertEquals("300102", u.l("objectives").get(0).s("positionCode"));

        click(i, R.id.add_position_pay);                          // salary range
        // The wheel indices 5 and 2 are the ones this picker is expected to turn into the 5k-8k
        // range, later stored as salaryMin 5 and salaryMax 8.
        View picker = popup();
        ((WheelView) picker.findViewById(R.id.wheelview1)).setCurrentItem(5);
        ((WheelView) picker.findViewById(R.id.wheelview2)).setCurrentItem(2);
        picker.findViewById(R.id.btnDoubleSubmit).performClick();
        waitFor(() -> texts(i).contains("5k-8k"));

        click(i, R.id.change_intent);                             // currency
        SelectCoinSortActivity coins = next(SelectCoinSortActivity.class);
        tap(coins.getWindow().getDecorView(), "Malaysian Ringgit");
        click(coins, R.id.save_select);
        back(coins, i);
        waitFor(() -> texts(i).contains("RM"));

        click(i, R.id.onjob_status);                              // job status, then back saves
        click(i, R.id.add_position_back);
        waitFor(i::isFinishing);
        // careerStatusCode 2 is the status the single click on onjob_status is expected to select;
        // the resume shows it as Employed, open to offers.
        assertEquals(Arrays.asList("2", "5", "8", "2"), Arrays.asList(u.s("careerStatusCode"), u.s("salaryMin"), u.s("salaryMax"), u.s("currencyId")));
        // The resume writes the range as 5k - 8k with spaces, unlike the intention screen's 5k-8k.
        waitFor(() -> texts(a).containsAll(Arrays.asList("Nurse", "5k - 8k", "Employed, open to offers", "RM")));
    }
}
