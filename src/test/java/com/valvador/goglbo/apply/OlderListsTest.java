/*
 * Runs the chatted and applied position lists through the same checks as the saved list. These are
 * rows and a count label after seeding the store, removal of a row with result code 4900, the
 * empty state, a count that holds across a second page, and the colour of an open row that moves
 * up. Chatted positions are seeded by a communicate/add call carrying careerPublishId, applied
 * ones through the base class's apply.
 */
package com.valvador.goglbo.apply;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.position.PositionApplyActivity;
import com.valvador.goglbo.module.position.PositionCommunicateActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** PositionCommunicateActivity and PositionApplyActivity: nothing live starts them; started, they list and delete. */
public class OlderListsTest extends ApplyBase {
    @Test
    public void chattedPositions() {
        String token = login();
        store.call("career/communicate/add", Collections.singletonMap("careerPublishId", "1"), token);
        store.call("career/communicate/add", Collections.singletonMap("careerPublishId", "2"), token);
        PositionCommunicateActivity a = open(PositionCommunicateActivity.class, null);
        waitFor(() -> texts(a).contains("Sous Chef") && texts(a).contains("Banquet Waiter") && texts(a).contains("Communicated:2"));
        a.findViewById(R.id.applied_delete).performClick();
        waitFor(() -> store.communicates.size() == 1 && texts(a).contains("Communicated:1"));
        // The chatted list sets the same result code after a delete as the saved list does.
        assertEquals(4900, shadowOf(a).getResultCode());
        a.findViewById(R.id.layout_front).performClick();
        next(PositionDetialActivity.class);
    }

    @Test
    public void appliedPositions() {
        String token = login();
        apply(token, "1");
        apply(token, "2");
        PositionApplyActivity a = open(PositionApplyActivity.class, null);
        waitFor(() -> texts(a).contains("Sous Chef") && texts(a).contains("Banquet Waiter") && texts(a).contains("Applied:2"));
        a.findViewById(R.id.applied_delete).performClick();
        // The delete removes the application from the store itself, not only from the view.
        waitFor(() -> store.applications.size() == 1 && texts(a).contains("Applied:1"));
        assertEquals(4900, shadowOf(a).getResultCode());
    }

    @Test
    public void emptyListsGoHome() {
        login();
        PositionApplyActivity applied = open(PositionApplyActivity.class, null);
        waitFor(() -> texts(applied).contains("No positions here yet. Go find jobs"));
        PositionCommunicateActivity a = open(PositionCommunicateActivity.class, null);
        waitFor(() -> texts(a).contains("No positions here yet. Go find jobs") && texts(a).contains("Communicated:0"));
        a.findViewById(R.id.search_pos).performClick();
        next(HomeActivity.class);
    }

    @Test
    public void appliedCountIsTheTotalOverPages() {
        String token = login();
        // Eleven positions, skipping 10, so the list needs more than its first load to show all 11
        // rows.
        for (String id : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "11", "12"}) apply(token, id);
        PositionApplyActivity a = open(PositionApplyActivity.class, null);
        android.widget.TextView count = a.findViewById(R.id.currentown);
        waitFor(() -> count.getText().toString().equals("Applied:11"));
        lib.frame.view.recyclerView.WgList list = a.findViewById(R.id.applied_list);
        // Scrolling far down makes the list fetch its next page; the count label must still read
        // the store total afterwards.
        list.getListView().scrollBy(0, 100000);
        waitFor(() -> list.getList().size() == 11);
        assertEquals("Applied:11", count.getText().toString());
        a.findViewById(R.id.applied_delete).performClick();
        // One delete lowers both the store and the label by one, from 11 to 10.
        waitFor(() -> store.applications.size() == 10 && count.getText().toString().equals("Applied:10"));
    }

    @Test
    public void chattedOpenRowAfterARemovedClosedOneIsNotGrey() {
        String token = login();
        store.call("career/communicate/add", Collections.singletonMap("careerPublishId", "2"), token);
        store.call("career/communicate/add", Collections.singletonMap("careerPublishId", "10"), token);// closed, listed first
        PositionCommunicateActivity a = open(PositionCommunicateActivity.class, null);
        waitFor(() -> texts(a).contains("Home Care Assistant") && texts(a).contains("Banquet Waiter"));
        // delete finds the row by its title, climbing parents until one holds the delete control,
        // and taps that control.
        delete(a, "Home Care Assistant");
        waitFor(() -> store.communicates.size() == 1 && !texts(a).contains("Home Care Assistant") && texts(a).contains("Banquet Waiter"));
        // The open row now takes the place of the removed closed one, and its title must not keep
        // the grey colour.
        assertNotGrey(a, "Banquet Waiter");
    }
}
