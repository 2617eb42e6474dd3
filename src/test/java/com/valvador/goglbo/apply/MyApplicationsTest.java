/*
 * Checks the three-tab applications screen. The first test uses the store's move and offer calls
 * to put one application in each tab. It then checks the tab labels with their unread counts,
 * which rows show on which page, and where a tap on a row leads. The second test checks that the
 * tabs show no counts when nothing exists.
 */
package com.valvador.goglbo.apply;

import android.support.v4.view.ViewPager;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.offer.OfferDetailActivity;
import com.valvador.goglbo.module.position.PositionApplyNewActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MyApplicationsTest extends ApplyBase {
    @Test
    public void threeTabsWithDotsAndRows() {
        String token = login();
        store.moveApplication(apply(token, "1"), 2);          // applied, viewed by the recruiter (unread)
        store.makeOffer(apply(token, "2"), false);           // pending offer (unread)
        String done = apply(token, "3");
        store.makeOffer(done, false);
        store.moveApplication(done, 6);                      // completed: offer rejected (unread)
        PositionApplyNewActivity a = open(PositionApplyNewActivity.class, "tag", "applied");
        waitFor(() -> texts(a).contains("Sous Chef") && texts(a).contains("Banquet Waiter"));
        // The first six texts are the tab labels, each followed by its count of 1; with no
        // applications the counts are absent, as emptyLists shows.
        assertEquals(java.util.Arrays.asList("Applied", "1", "Pending", "1", "Completed", "1"), texts(a).subList(0, 6));
        assertFalse(texts(a).contains("Hotel Receptionist"));
        ViewPager pager = a.findViewById(R.id.vp_apply_page_view);
        pager.setCurrentItem(2);
        waitFor(() -> texts(a).contains("Hotel Receptionist"));
        a.findViewById(R.id.tv_complete_click_view).performClick();
        next(OfferDetailActivity.class);
        pager.setCurrentItem(0);
        a.findViewById(R.id.cl_apply_content).performClick();
        // The detail intent carries its arguments as an Object array under lib.frame.objects; the
        // first entry is the id of the tapped position.
        assertEquals("1", ((Object[]) next(PositionDetialActivity.class).getIntent().getSerializableExtra("lib.frame.objects"))[0]);
    }

    @Test
    public void emptyLists() {
        login();
        PositionApplyNewActivity a = open(PositionApplyNewActivity.class, "tag", "applied");
        waitFor(() -> texts(a).contains("No positions here yet. Go find jobs"));
        assertEquals(java.util.Arrays.asList("Applied", "Pending", "Completed"), texts(a).subList(0, 3));
    }
}
