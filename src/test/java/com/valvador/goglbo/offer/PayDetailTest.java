/*
 * Follows an offer that carries a fee into its payment page. payPage accepts the offer on the
 * detail screen and waits for the order page to load. The first test presses pay and sees the
 * order stay unpaid. It then marks the order paid in the store and reaches the paid order again
 * from the offer. The second test opens customer service in a web view and rejects the offer from
 * the order page with a reason.
 */
package com.valvador.goglbo.offer;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseWebViewActivity;
import com.valvador.goglbo.module.offer.OfferDetailActivity;
import com.valvador.goglbo.module.pay.PayDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.valvador.goglbo.offer.OfferDetailTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the service fee of an offer. */
public class PayDetailTest extends AppTest {

    /** Accepting an offer with a fee opens its order, awaiting payment. */
    static PayDetailActivity payPage(String offerId) {
        click(open(offerId), R.id.accept_offer);
        PayDetailActivity p = next(PayDetailActivity.class);
        waitFor(() -> texts(p).contains("Sous Chef"));
        return p;
    }

    @Test
    public void payingLeavesOrderUnpaid() {
        String id = offer(store, login(store), "1", true);
        PayDetailActivity p = payPage(id);
        List<String> t = texts(p);
        assertTrue(t.toString(), t.contains("Waiting for payment") && t.contains("Service fee") && t.contains("S$ 100") && t.contains("Pay now"));
        ((TextView) p.findViewById(R.id.tv_pay_result)).setText("");
        click(p, R.id.tv_pay_amount_payable_submit);
        waitFor(() -> texts(p).contains("Waiting for payment"));
        // After pay, the order status and the offer's cIsAccept both stay 0, so pressing pay alone
        // accepts nothing.
        assertEquals("0", store.orders.get(0).s("status"));
        assertEquals("0", offerOf(store, id).s("cIsAccept"));

        // Once the store marks the order paid, the reopened offer must show payment details that
        // lead to an order page reading Paid.
        store.markOrderPaid(id);
        OfferDetailActivity a = open(id);
        waitFor(() -> texts(a).contains("Payment details"));
        click(a, R.id.tv_check_pay_detail);
        PayDetailActivity paid = next(PayDetailActivity.class);
        waitFor(() -> texts(paid).contains("Paid") && texts(paid).contains("Sous Chef"));
    }

    @Test
    public void rejectOfferAndContactService() {
        String id = offer(store, login(store), "1", true);
        PayDetailActivity p = payPage(id);
        click(p, R.id.rl_pay_contact_customer);
        BaseWebViewActivity w = next(BaseWebViewActivity.class);
        assertTrue(texts(w).contains("Contact customer service"));
        // The web view's last loaded address must contain sendEmails.
        assertTrue(shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl().contains("sendEmails"));

        click(p, R.id.tv_pay_reject_offer);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.cause_group)).check(R.id.cause_one);
        // Rejecting from the order page sets the order status to 2 with the chosen reason as its
        // remark, and the offer's cIsAccept to 2, the same value a plain decline writes.
        waitFor(() -> texts(p).contains("Rejected"));
        assertEquals("2", store.orders.get(0).s("status"));
        assertEquals("I have accepted another offer", store.orders.get(0).s("remark"));
        assertEquals("2", offerOf(store, id).s("cIsAccept"));
    }
}
