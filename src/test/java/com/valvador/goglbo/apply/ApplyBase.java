package com.valvador.goglbo.apply;

import com.valvador.goglbo.AppTest;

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
        return store.application("1", positionId).s("id");
    }

    protected <T extends android.app.Activity> T open(Class<T> cls, String tag, Object... args) {
        return start(cls, lib.frame.base.BaseFrameActivity.makeIntent(RuntimeEnvironment.getApplication(), cls, tag, args));
    }
}
