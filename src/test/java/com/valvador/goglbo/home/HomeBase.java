package com.valvador.goglbo.home;

import android.app.Dialog;
import android.content.Intent;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.module.portlet.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvador.goglbo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A tall screen, so lists show all their rows. Logs the demo user in through the replacement, stores it as LoginActivity does, opens the home screen. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class HomeBase extends AppTest {
    /**
     * Set by login(), and used by call() for requests made as the user.
     */
    protected String token;

    protected void login() {
        token = login(store);
    }

    protected HomeActivity home(Intent intent) {
        login();
        return start(HomeActivity.class, intent);
    }

    protected HomeActivity home() {
        return home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Calls the replacement as the logged-in user (for set-up that other screens do). */
    protected Object call(String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        // kv alternates key and value; an odd count runs past the end of the array.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        // Element 2 of the call result is the response data.
        return store.call(path, p, token)[2];
    }

    /** The texts of the home list page the user sees (the pager keeps its neighbours too). */
    protected static List<String> page(HomeActivity a) {
        ViewPager vp = a.findViewById(R.id.launch_pager);
        for (int i = 0; i < vp.getChildCount(); i++)
            if (vp.getChildAt(i).getLeft() == vp.getCurrentItem() * vp.getWidth()) return texts(vp.getChildAt(i));
        return new ArrayList<>();
    }

    /** Clicks the shown text (or the nearest clickable parent) under root. */
    protected static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The rows of the home list before the popular positions (the positions that matched). */
    protected static List<String> matched(HomeActivity a) {
        List<String> p = page(a);
        int hot = p.indexOf("Popular positions");
        // With no "Popular positions" header, the whole page counts as matched.
        return hot < 0 ? p : p.subList(0, hot);
    }

    /** The shown dialog whose texts contain the text, or null. */
    protected static Dialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && String.join("\n", texts(d.getWindow().getDecorView())).contains(text)) return d;
        return null;
    }
}
