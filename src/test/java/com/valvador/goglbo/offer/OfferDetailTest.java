/*
 * Supplies the helpers the offer tests share and checks what the offer letter shows. offer applies
 * through the store as the logged-in user and then has the store make an offer for that
 * application. offerOf finds an offer record by id. open starts the detail screen with the id in
 * the mOfferId extra and waits for the position name. click presses a view by id. The tests check
 * the letter's fields, and that setting the language id to 1 makes the screen use the English card
 * image.
 */
package com.valvador.goglbo.offer;

import android.app.Activity;
import android.content.Intent;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.module.offer.OfferDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import lib.frame.base.BaseFrameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the offer letter, opened as the assistant notices and the application tabs open it. */
public class OfferDetailTest extends AppTest {


    /** The user applies to a position and its recruiter makes an offer; returns the offer id. */
    static String offer(Store store, String token, String positionId, boolean withFee) {
        Map<String, String> q = new HashMap<>();
        q.put("careerPublishId", positionId);
        // The application has to exist before the offer, because the offer is made against its id,
        // looked up for user 1, so the token must belong to that user.
        store.call("career/apply/add/" + positionId, q, token);
        return store.makeOffer(store.application("1", positionId).s("id"), withFee);
    }

    static Store.M offerOf(Store store, String id) {
        for (Store.M o : store.offers) if (o.is("id", id)) return o;
        // Returns null when no offer has the given id.
        return null;
    }

    /** OfferDetailActivity started with the extras MessageAssistantActivity passes. */
    static OfferDetailActivity open(String offerId) {
        Intent i = BaseFrameActivity.makeIntent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class, "mOfferId", new String[]{offerId});
        OfferDetailActivity a = start(OfferDetailActivity.class, i);
        // Waiting on this position name assumes the offer is for position 1, which is the case for
        // every caller in these tests.
        waitFor(() -> texts(a).contains("Sous Chef"));
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void seeOffer() {
        String id = offer(store, login(store), "1", false);
        List<String> t = texts(open(id));
        // The entry time is taken from the stored offer rather than fixed, so the check follows
        // whatever the store set when it made the offer.
        for (String s : new String[]{"Marina Bay Hospitality Group", "Dear Ana Santos",
                "Marina Bay Hospitality Group thanks you for your interest and is pleased to offer you the position below.", "Sous Chef", "3k", "S$", "10 Bayfront Avenue, Singapore 018956",
                "+65 81234501", "2 years", "3 months", "Accommodation is provided near the workplace.", offerOf(store, id).s("positionEntryTime"), "Decline", "Accept"})
            assertTrue(s + " in " + t, t.contains(s));
    }

    @Test
    public void englishCard() {
        String id = offer(store, login(store), "1", false);
        // The language is stored before open, so the screen finds it when it sets the card image.
        lib.frame.utils.SpHelper.getInstance(RuntimeEnvironment.getApplication()).setString("sysLanguageId", "1");
        android.widget.ImageView card = open(id).findViewById(com.valvador.goglbo.R.id.company_offer_logo);
        assertEquals(com.valvador.goglbo.R.mipmap.bg_card_en, org.robolectric.Shadows.shadowOf(card.getDrawable()).getCreatedFromResId());
    }
}
