/*
 * Walks through the position detail screen for position 5, which is passed as the framework
 * argument. The first test grants location permissions and sets the user's currency. It then
 * checks the shown fields, the company marker on the map, the rate popup, a media pager whose last
 * page is a video, the fee page, and collecting. It also shares through a package registered on
 * the shadow package manager, after which pausing and resuming the activity brings up the share
 * reward. The second test shows that the marker still appears without location permissions.
 */
package com.valvador.goglbo.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseWebViewActivity;
import com.valvador.goglbo.module.portlet.home.ShowImgFragment;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.position.view.ShowImgActivity;

import android.content.ComponentName;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import lib.frame.base.BaseFrameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PositionDetailTest extends HomeBase {
    @Test
    public void fieldsMediaMapRateFeeCollectAndShare() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Only this test grants location permissions, and the second test leaves them out to show
        // the company marker appears either way.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        login();
        call("currency/save", "currencyId", "6");// the user's currency: peso
        ActivityController<PositionDetialActivity> c = Robolectric.buildActivity(PositionDetialActivity.class,
                BaseFrameActivity.makeIntent(app, PositionDetialActivity.class, "position", new Object[]{"5"})).setup();
        PositionDetialActivity a = c.get();
        waitFor(() -> texts(a).contains("Electrician"));
        List<String> seen = texts(a);
        // The second currency sign is expected because of the user currency saved above, next to
        // the position's own S$.
        for (String t : new String[]{"S$", "4k-6k", "₱", "3-5 years", "Lion City Builders Pte Ltd", "21 Tampines Street 92, Singapore 528880",
                "Health insurance", "Housing allowance", "S$ 500", "S$ 300", "Apply", "Chat"})
            assertTrue(t + " in " + seen, seen.contains(t));
        // map marker at the company
        SupportMapFragment mf = (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.company_map);
        GoogleMap[] map = new GoogleMap[1];
        // The map arrives through a callback, so a one-element array holds it where the polled
        // condition can read it.
        mf.getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        // The latitude is a double, so it is compared with a tolerance of 1e-4.
        assertEquals(1.3496, map[0].getMarkers().get(0).getPosition().latitude, 1e-4);
        assertEquals("Lion City Builders Pte Ltd", map[0].getMarkers().get(0).getTitle());
        // exchange-rate popup
        a.findViewById(R.id.show_rate).performClick();
        // The rate button's popup is the latest popup window, and it is dismissed after its first
        // text is checked.
        PopupWindow rate = shadowOf(app).getLatestPopupWindow();
        assertTrue(texts(rate.getContentView()).get(0).startsWith("Current exchange rate S$:₱="));
        rate.dismiss();
        // images and videos pager
        ViewPager banner = HomeBrowseTest.findPager(a.findViewById(R.id.detial_banner));
        waitFor(() -> banner.getChildCount() > 0);
        // Clicking the first media page opens the viewer, whose adapter must hold three items.
        banner.getChildAt(0).performClick();
        ShowImgActivity imgs = next(ShowImgActivity.class);
        ViewPager pager = imgs.findViewById(R.id.launch_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to index 2 and idling lets that page be built, and instantiateItem then hands
        // back its fragment so its video and image views can be checked.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = ((ShowImgFragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        assertTrue(page.findViewById(R.id.video_view).isShown());
        assertFalse(page.findViewById(R.id.img_view).isShown());
        // fee page
        a.findViewById(R.id.ll_cost_details_root).performClick();
        // The fee page's address arrives as the first of the framework's object extras on the web
        // view activity.
        Object[] fee = (Object[]) next(BaseWebViewActivity.class).getIntent().getSerializableExtra("lib.frame.objects");
        assertEquals("http://www.jobsite.example/html5/gold/timeFree.html?languageId=1", fee[0]);
        // collect, uncollect
        android.widget.ImageView collect = a.findViewById(R.id.iv_position_detail_collect);
        collect.performClick();
        // Besides one collect record, the icon must switch to the selected drawable, read from the
        // resource id it was created from.
        waitFor(() -> store.collects.size() == 1 && shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.btn_collect_selected);
        collect.performClick();
        waitFor(() -> store.collects.isEmpty());
        // share through WhatsApp, back in the app the share coin shows
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(wa);
        ComponentName send = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(send);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType declares a checked exception, which is rethrown unchecked because the type
        // string here is fixed.
        try { filter.addDataType("text/plain"); } catch (IntentFilter.MalformedMimeTypeException e) { throw new RuntimeException(e); }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(send, filter);
        a.findViewById(R.id.iv_position_detail_share).performClick();
        waitFor(() -> texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("WhatsApp"));
        click(shadowOf(app).getLatestPopupWindow().getContentView(), "WhatsApp");
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text must carry the share page with this position's id.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("share.html?positionId=5"));
        // The reward shows on return to the app, so each poll pauses and resumes the activity
        // until the dialog appears; the user then has 5 coins and a share event is logged.
        waitFor(() -> { c.pause().resume(); return dialog("Shared successfully +5") != null; });
        assertEquals("5", store.user("1").s("coins"));
        assertTrue(store.events.stream().anyMatch(e -> e.is("eventName", "WhatsApp_share")));
    }

    /**
     * Opens the same screen with no location permissions granted and expects the company marker to
     * be placed anyway.
     */
    @Test
    public void companyMapWithoutLocationPermission() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        login();
        PositionDetialActivity a = Robolectric.buildActivity(PositionDetialActivity.class,
                BaseFrameActivity.makeIntent(app, PositionDetialActivity.class, "position", new Object[]{"5"})).setup().get();
        waitFor(() -> texts(a).contains("Electrician"));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.company_map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        assertEquals("Lion City Builders Pte Ltd", map[0].getMarkers().get(0).getTitle());
    }
}
