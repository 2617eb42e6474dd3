/*
 * Applies the home screen's filters one after another and checks which positions stay in the
 * matched part of the list. The area popup narrows the list by region and then by district. The
 * welfare popup then adds a benefit and a salary band on top of the area. A benefit that no
 * position offers leaves nothing matched, with only the popular block shown. popup returns the
 * latest popup's content, or a new empty view before any popup exists, so the polled conditions
 * can run at any time.
 */
package com.valvador.goglbo.home;

import android.view.View;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.portlet.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFilterTest extends HomeBase {
    private View popup() {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? new View(RuntimeEnvironment.getApplication()) : w.getContentView();
    }

    @Test
    public void areaThenWelfareAndSalaryThenNothing() {
        login();
        // Edits the first intention so that the list starts with the three positions the first
        // wait expects.
        call("career/objective/edit/1", "careerCode", "2001");
        HomeActivity a = home();
        waitFor(() -> matched(a).containsAll(Arrays.asList("Electrician", "Welder", "Site Electrician Assistant")));
        // The click is repeated inside the polled condition until the popup lists its regions,
        // since an early click may open it before the regions are there.
        waitFor(() -> { a.findViewById(R.id.locationLayout).performClick(); return texts(popup()).contains("East Region"); });
        // area: East Region → Tampines
        click(popup(), "East Region");
        waitFor(() -> texts(popup()).contains("Tampines"));
        click(popup(), "Tampines");
        // With one district chosen, the confirm button must read OK(1).
        assertTrue(texts(popup()).contains("OK(1)"));
        popup().findViewById(R.id.position_ok).performClick();
        // The district keeps the electrician and drops the welder, while the assistant also stays.
        waitFor(() -> matched(a).contains("Electrician") && !matched(a).contains("Welder"));
        assertTrue(matched(a).contains("Site Electrician Assistant"));
        // welfare housing allowance and salary 5k-7k, on top of the area
        a.findViewById(R.id.selectLayout).performClick();
        waitFor(() -> texts(popup()).contains("Housing allowance"));
        click(popup(), "Housing allowance");
        click(popup(), "5k–7k");
        popup().findViewById(R.id.pop_fuli_ok).performClick();
        // These filters add to the area: the assistant drops out while the electrician stays.
        waitFor(() -> !matched(a).contains("Site Electrician Assistant"));
        assertTrue(matched(a).contains("Electrician"));
        // a welfare no position offers: nothing matches, only the popular positions remain
        a.findViewById(R.id.selectLayout).performClick();
        waitFor(() -> texts(popup()).contains("Visa sponsorship"));
        click(popup(), "Visa sponsorship");
        popup().findViewById(R.id.pop_fuli_ok).performClick();
        waitFor(() -> matched(a).isEmpty());
        assertTrue(page(a).contains("Popular positions"));
    }
}
