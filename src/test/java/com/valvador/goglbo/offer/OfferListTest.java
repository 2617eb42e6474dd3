/*
 * Covers the offer list screens. row walks a RecyclerView inside the list widget item by item and
 * returns the first attached child whose texts contain the position name, failing with the
 * screen's texts when none does. The tests accept and decline from rows after checking the header
 * counts, and open an offer from the newer list. They also check that a reused row for a new offer
 * shows fresh buttons after a refresh, and that an empty probation salary hides the salary line.
 */
package com.valvador.goglbo.offer;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.offer.OfferActivity;
import com.valvador.goglbo.module.offer.OfferDetailActivity;
import com.valvador.goglbo.module.offer.OfferDetailNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import lib.frame.view.recyclerView.WgList;

import static com.valvador.goglbo.offer.OfferDetailTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: the offer lists that only the unused MineFragment starts. */
public class OfferListTest extends AppTest {

    /** The list row showing the position's name. */
    static View row(android.app.Activity a, String position) {
        RecyclerView rv = ((WgList<?>) a.findViewById(R.id.offer_list)).getListView();
        for (int n = 0; n < rv.getAdapter().getItemCount(); n++) {
            // Only attached children can be searched, so each adapter position is scrolled into
            // view, and the empty wait gives the scroll a chance to lay out before the children
            // are read.
            rv.scrollToPosition(n);
            waitFor(() -> true);
            // The returned view is the row as it is at this moment, which is why the tests look it
            // up again after every change.
            for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(position)) return rv.getChildAt(i);
        }
        throw new AssertionError(position + " not in " + texts(a));
    }

    @Test
    public void acceptAndDeclineOnRows() {
        String token = login(store);
        // Two offers, for positions 1 and 2, give the header counts of 2 checked next.
        String first = offer(store, token, "1", false), second = offer(store, token, "2", false);
        OfferActivity a = start(OfferActivity.class, null);
        waitFor(() -> texts(a).contains("Banquet Waiter") && texts(a).contains("Received offers:2"));
        assertTrue(texts(a).toString(), texts(a).contains("Total offers:2"));

        row(a, "Sous Chef").findViewById(R.id.accept_offer).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The row is looked up again inside the condition because the list may rebind its views
        // when it reloads.
        waitFor(() -> offerOf(store, first).is("cIsAccept", "1") && texts(row(a, "Sous Chef")).contains("Accepted"));

        row(a, "Banquet Waiter").findViewById(R.id.refuse_offer).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.cause_group)).check(R.id.cause_four);
        waitFor(() -> offerOf(store, second).is("cIsAccept", "2") && texts(row(a, "Banquet Waiter")).contains("Declined"));
        assertEquals("Personal reasons", offerOf(store, second).s("reason"));
    }

    @Test
    public void newListOpensTheOffer() {
        offer(store, login(store), "1", false);
        OfferDetailNewActivity a = start(OfferDetailNewActivity.class, null);
        waitFor(() -> texts(a).contains("Sous Chef"));
        row(a, "Sous Chef").performClick();
        OfferDetailActivity d = next(OfferDetailActivity.class);
        waitFor(() -> texts(d).contains("Dear Ana Santos"));
    }

    /** A new offer, listed first after a refresh, lands in the row that showed a declined one and can still be answered. */
    @Test
    public void newOfferInDeclinedRowCanBeAnswered() {
        String token = login(store);
        offer(store, token, "1", false);
        OfferActivity a = start(OfferActivity.class, null);
        waitFor(() -> texts(a).contains("Sous Chef"));
        row(a, "Sous Chef").findViewById(R.id.refuse_offer).performClick();
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.cause_group)).check(R.id.cause_four);
        waitFor(() -> texts(row(a, "Sous Chef")).contains("Declined"));
        // The second offer is made only after the decline has shown, so the refresh rebinds the
        // row that held the declined state.
        offer(store, token, "2", false);
        ((WgList<?>) a.findViewById(R.id.offer_list)).refresh();
        waitFor(() -> texts(a).contains("Banquet Waiter"));
        View b = row(a, "Banquet Waiter");
        // Both buttons must be back and the declined label gone, so no state from the earlier
        // binding is left in the row.
        assertTrue(texts(b).toString(), texts(b).containsAll(java.util.Arrays.asList("Decline", "Accept")) && !texts(b).contains("Declined"));
    }

    /** An offer without a probation salary shows no salary line. */
    @Test
    public void offerWithoutSalaryShowsNone() {
        // The salary is emptied in the stored offer after it is made and before the list first
        // loads.
        offerOf(store, offer(store, login(store), "1", false)).put("probationSalary", "");
        OfferActivity a = start(OfferActivity.class, null);
        waitFor(() -> texts(a).contains("Sous Chef"));
        // No text in the row may start with the currency sign that a salary line would begin with.
        for (String t : texts(row(a, "Sous Chef"))) assertFalse(t, t.startsWith("S$"));
    }
}
