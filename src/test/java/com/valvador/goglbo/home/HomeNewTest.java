/*
 * Opens both older home variants in one test. HomeNewFragment is added by hand to the running home
 * activity and must fill its list. HomeNewActivity is then started directly and must stay open
 * with its bottom bar visible.
 */
package com.valvador.goglbo.home;

import android.content.Intent;

import com.valvador.goglbo.R;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.HomeNewActivity;
import com.valvador.goglbo.module.portlet.fragment.HomeNewFragment;

import org.junit.Test;

import lib.frame.view.recyclerView.WgList;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older copies nothing starts: they open without failing. */
public class HomeNewTest extends HomeBase {
    @Test
    public void oldCopiesOpen() {
        HomeActivity home = home();
        HomeNewFragment f = new HomeNewFragment();
        // commitNow attaches the fragment at once, so its view exists for the list lookup that
        // follows.
        home.getSupportFragmentManager().beginTransaction().add(R.id.publish_content, f).commitNow();
        waitFor(() -> ((WgList<?>) f.getView().findViewById(R.id.mFilterContentView)).getList().size() > 0);
        HomeNewActivity a = start(HomeNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeNewActivity.class));
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.publish_bottom_bar).isShown());
    }
}
