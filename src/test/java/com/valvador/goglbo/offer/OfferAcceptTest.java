/*
 * Works through answering an offer on the detail screen. Accepting a free offer swaps the buttons
 * for a welcome line. Declining an offer stores the reason picked in the bottom sheet. Both tests
 * check the offer and the application in the store afterwards.
 */
package com.valvador.goglbo.offer;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.module.offer.OfferDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.valvador.goglbo.offer.OfferDetailTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 2: accept a free offer at once; decline with a reason from the bottom sheet. */
public class OfferAcceptTest extends AppTest {

    @Test
    public void acceptFreeOffer() {
        String id = offer(store, login(store), "1", false);
        OfferDetailActivity a = open(id);
        click(a, R.id.accept_offer);
        waitFor(() -> texts(a).contains("Welcome to join us!"));
        assertFalse(texts(a).contains("Accept"));
        assertEquals("1", offerOf(store, id).s("cIsAccept"));
        // Accepting writes 1 to the offer's cIsAccept and 5 to the application status for position
        // 1, while declining below writes 2 and 6.
        assertEquals("5", store.application("1", "1").s("status"));
    }

    @Test
    public void declineWithReason() {
        // This offer carries a fee, yet declining it needs no payment page.
        String id = offer(store, login(store), "1", true);
        OfferDetailActivity a = open(id);
        click(a, R.id.refuse_offer);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.cause_group)).check(R.id.cause_two);
        waitFor(() -> texts(a).contains("You have declined this offer."));
        assertFalse(sheet.isShowing());
        assertEquals("2", offerOf(store, id).s("cIsAccept"));
        assertEquals("The salary does not meet my expectations", offerOf(store, id).s("reason"));
        assertEquals("6", store.application("1", "1").s("status"));
    }
}
