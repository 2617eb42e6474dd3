package com.valvador.goglbo.apply;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Logs the demo user in through the replacement and stores it as LoginActivity does. */
public abstract class ApplyBase extends AppTest {
    protected String login() {
        return login(store);
    }

    /** The demo user (logged in with token) applies to a position through the replacement; returns the application id. */
    protected String apply(String token, String positionId) {
        store.call("career/apply/add/" + positionId, new HashMap<>(), token);
        // The application is looked up under user "1", the demo user's id in the store; its id is
        // returned.
        return store.application("1", positionId).s("id");
    }

    protected <T extends android.app.Activity> T open(Class<T> cls, String tag, Object... args) {
        return start(cls, lib.frame.base.BaseFrameActivity.makeIntent(RuntimeEnvironment.getApplication(), cls, tag, args));
    }

    /** Taps delete in the row that shows the text. */
    protected static void delete(android.app.Activity a, String text) {
        android.view.View v = find(a.getWindow().getDecorView(), text);
        while (v.findViewById(R.id.applied_delete) == null) v = (android.view.View) v.getParent();
        v.findViewById(R.id.applied_delete).performClick();
    }

    protected static void assertNotGrey(android.app.Activity a, String text) {
        // The row's text must not keep the grey that the screen uses for closed positions.
        int grey = a.getResources().getColor(R.color.gray_828588);
        org.junit.Assert.assertNotEquals(grey, ((android.widget.TextView) find(a.getWindow().getDecorView(), text)).getCurrentTextColor());
    }
}
