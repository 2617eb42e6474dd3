/*
 * Exercises the saved-positions list opened with the applied tag. Each test logs in, seeds
 * favourites through the store's collect/add call with the returned token, opens the list and
 * waits for its rows. The tests then cover deleting a row, the empty state's link to home, a count
 * label that keeps the store total across pages, and the text colour of an open row that moves up
 * after a closed row above it is removed.
 */
package com.valvador.goglbo.apply;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.position.PositionCollectActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends ApplyBase {
    @Test
    public void listAndSwipeToRemove() {
        String token = login();
        store.call("career/collect/add/1", new HashMap<>(), token);
        store.call("career/collect/add/2", new HashMap<>(), token);
        PositionCollectActivity a = open(PositionCollectActivity.class, "tag", "applied");
        waitFor(() -> texts(a).contains("Sous Chef") && texts(a).contains("Banquet Waiter") && texts(a).contains("Saved positions:2"));
        a.findViewById(R.id.applied_delete).performClick();
        // Exactly one of the two titles may remain: the two contains results differ only when one
        // title is shown and the other is not.
        waitFor(() -> store.collects.size() == 1 && texts(a).size() > 0 && texts(a).contains("Sous Chef") != texts(a).contains("Banquet Waiter"));
        // The screen is expected to set result code 4900 once a row is removed.
        assertEquals(4900, shadowOf(a).getResultCode());
        a.findViewById(R.id.layout_front).performClick();
        next(PositionDetialActivity.class);
    }

    @Test
    public void emptyGoesHome() {
        login();
        PositionCollectActivity a = open(PositionCollectActivity.class, "tag", "applied");
        waitFor(() -> texts(a).contains("No positions here yet. Go find jobs"));
        a.findViewById(R.id.search_pos).performClick();
        next(HomeActivity.class);
    }

    @Test
    public void countIsTheTotalOverPages() {
        String token = login();
        // Eleven favourites, so the list has to load further rows as it is scrolled before it
        // holds all 11.
        for (int i = 1; i <= 11; i++) store.call("career/collect/add/" + i, new HashMap<>(), token);
        PositionCollectActivity a = open(PositionCollectActivity.class, "tag", "applied");
        android.widget.TextView count = a.findViewById(R.id.currentown);
        waitFor(() -> count.getText().toString().equals("Saved positions:11"));
        lib.frame.view.recyclerView.WgList list = a.findViewById(R.id.addedPos_list);
        // A scroll far past the end makes the list fetch its next page; the count label must not
        // change when that page arrives.
        list.getListView().scrollBy(0, 100000);
        waitFor(() -> list.getList().size() == 11);
        assertEquals("Saved positions:11", count.getText().toString());
        a.findViewById(R.id.applied_delete).performClick();
        waitFor(() -> store.collects.size() == 10 && count.getText().toString().equals("Saved positions:10"));
    }

    @Test
    public void openRowAfterARemovedClosedOneIsNotGrey() {
        String token = login();
        store.call("career/collect/add/2", new HashMap<>(), token);
        store.call("career/collect/add/10", new HashMap<>(), token);// closed, listed first
        PositionCollectActivity a = open(PositionCollectActivity.class, "tag", "applied");
        waitFor(() -> texts(a).contains("Home Care Assistant") && texts(a).contains("Banquet Waiter"));
        delete(a, "Home Care Assistant");
        waitFor(() -> store.collects.size() == 1 && !texts(a).contains("Home Care Assistant") && texts(a).contains("Banquet Waiter"));
        assertNotGrey(a, "Banquet Waiter");
    }
}
