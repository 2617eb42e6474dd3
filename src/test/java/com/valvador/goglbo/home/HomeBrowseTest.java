/*
 * Checks the home list after a career intention is added through the store before the screen
 * opens, so the spinner offers two. The positions follow the intention picked in the spinner. A
 * row's collect button adds and then removes one collect record in the store. A banner page opens
 * a web view whose address depends on which banner is current, with a matching event logged.
 * findPager is a depth-first search for the first ViewPager under a view, and the detail test
 * reuses it.
 */
package com.valvador.goglbo.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseWebViewActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeBrowseTest extends HomeBase {
    @Test
    public void listPerIntentionAndBanner() {
        login();
        // The intention is added before home() so that the first load of the home screen already
        // includes it.
        call("career/objective/add", "careerCode", "100101");
        HomeActivity a = home();
        // first intention (caregiver): its positions, then the popular ones of the country
        waitFor(() -> page(a).contains("Elderly Caregiver"));
        List<String> seen = page(a);
        assertTrue(seen.contains("Home Care Assistant"));
        assertFalse(seen.contains("Commis Cook"));
        // collect and uncollect on a row
        View row = find(a.findViewById(R.id.launch_pager), "Elderly Caregiver");
        while (row.findViewById(R.id.home_iscollent) == null) row = (View) row.getParent();
        row.findViewById(R.id.home_iscollent).performClick();
        // The first click must leave exactly one collect record, for position 8, and the second
        // click on the same view must empty the list again.
        waitFor(() -> store.collects.size() == 1 && store.collects.get(0).is("positionId", "8"));
        row.findViewById(R.id.home_iscollent).performClick();
        waitFor(() -> store.collects.isEmpty());
        // second intention (cook) through the spinner
        Spinner spinner = a.findViewById(R.id.mSpinner);
        assertEquals(2, spinner.getCount());
        // Index 1 picks the second intention, after which the page must show its positions and
        // none of the first one's.
        spinner.setSelection(1);
        waitFor(() -> page(a).contains("Commis Cook") && !page(a).contains("Home Care Assistant"));
        // banner opens its link
        ViewPager vp = findPager(a.findViewById(R.id.home_banner));
        waitFor(() -> vp.getChildCount() > 0);
        // Only the child whose left edge equals the pager's scroll offset is on screen, so the
        // banner clicked is the one the user sees, and it can be either banner.
        for (int i = 0; i < vp.getChildCount(); i++)
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) { vp.getChildAt(i).performClick(); break; }
        BaseWebViewActivity web = next(BaseWebViewActivity.class);
        Intent it = web.getIntent();
        Object[] args = (Object[]) it.getSerializableExtra("lib.frame.objects");
        // Because the current banner is not fixed, the expected address is chosen by the title in
        // the second framework argument, and an event with that title must be logged.
        boolean first = "Hotel jobs in Singapore".equals(args[1]);
        assertEquals(first ? "http://www.jobsite.example/html5/app/help.html" : "http://www.jobsite.example/html5/gold/invitation.html?languageId=1", args[0]);
        assertTrue(store.events.stream().anyMatch(e -> e.is("eventName", (String) args[1])));
    }

    static ViewPager findPager(View v) {
        // Returns the view itself when it is a pager, otherwise searches the children in order,
        // returning the first match or null when none is found.
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }
}
