/*
 * Drives the Settings screen through Robolectric, reaching it the way a user does: Home, the third
 * bottom-bar tab, then the settings row. Each test covers one area: cache clearing, the video
 * switch, the agreement page, log-out, the auto greeting, language, the about/update dialog and
 * feedback. Each checks both what the screen shows and what was persisted to the store, SpHelper
 * or the App singleton. Several tests relaunch through SplashActivity after setting frist_start to
 * false and granting the startup permissions, so the launch can only rely on data that was stored.
 */
package com.valvador.goglbo.settings;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.HtmlActivity;
import com.valvador.goglbo.config.Constant;
import com.valvador.goglbo.home.HomeBase;
import com.valvador.goglbo.module.account.login.LoginActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.SplashActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.setting.AboutZcqActivity;
import com.valvador.goglbo.module.setting.FeedbackActivity;
import com.valvador.goglbo.module.setting.LanguageActivity;
import com.valvador.goglbo.module.setting.SettingsActivity;
import com.valvador.goglbo.module.userinfo.SayHelloActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.nio.file.Files;

import io.rong.imlib.RongCloudHub;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import lib.frame.base.BaseFrameActivity;
import lib.frame.utils.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the Me tab: video switch, clear the cache, user agreement, log out. */
public class SettingsTest extends HomeBase {
    /**
     * The Robolectric application, used as the context for SpHelper, the cache directory, the
     * shadow permission grants and the intents built here.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the SettingsActivity started by the settings row. Child index 2 of the bottom bar is
     * the tab that holds that row.
     */
    protected SettingsActivity settings() {
        HomeActivity a = home();
        ((ViewGroup) a.findViewById(R.id.publish_bottom_bar)).getChildAt(2).performClick();
        // Idling the main looper lets the work posted by the tab switch run before the settings
        // row is looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.mysetting_layout).performClick();
        return next(SettingsActivity.class);
    }

    /**
     * Finds the dialog showing the given text and presses its positive button. The cast assumes a
     * MaterialDialog, so any other dialog type fails here with a ClassCastException.
     */
    private static void confirm(String text) {
        ((MaterialDialog) dialog(text)).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Reads the device-side copy of the video switch, which is false when the key was never
     * written.
     */
    private boolean videoOn() {
        return SpHelper.getInstance(app).getBoolean(Constant.VideoSwitch, false);
    }

    /**
     * Seeds 20480 zero bytes in the cache directory and sets the stored user's videoSwitch to "0"
     * before opening Settings. The shown size is then at least 20 KB (20480 / 1024 = 20), and the
     * first checkbox click turns the switch on.
     */
    @Test
    public void videoSwitchCacheAndAgreement() throws Exception {
        File cached = new File(app.getCacheDir(), "photo.cache");
        Files.write(cached.toPath(), new byte[20480]);
        store.user("1").put("videoSwitch", "0");
        SettingsActivity s = settings();
        TextView size = s.findViewById(R.id.clean_store_num);
        String before = size.getText().toString();
        // The label ends in "KB". Stripping the unit leaves a number to compare, and the raw label
        // is the failure message.
        assertTrue(before, Double.parseDouble(before.replace("KB", "")) >= 20);
        s.findViewById(R.id.clean_store).performClick();
        confirm("Clear the cache?");
        // After confirming, the label reads zero with two decimals and the seeded file is deleted.
        assertEquals("0.00KB", size.getText().toString());
        assertFalse(cached.exists());
        // the stored login stays: a new start (user read again from storage) goes home
        org.robolectric.util.ReflectionHelpers.setField(App.appInstance, "userInfo", null);
        // With frist_start false and these permissions granted, the splash start can only reach
        // Home by finding the stored login, because the in-memory user was just cleared.
        SpHelper.getInstance(app).setBoolean("frist_start", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(SplashActivity.class, new Intent(app, SplashActivity.class));
        next(HomeActivity.class);
        // video switch, kept by the replacement and on the device
        CheckBox video = s.findViewById(R.id.cb_offline_type);
        // Each click has to reach both copies before the next one: waitFor polls until the stored
        // user record and SpHelper agree, so the second click starts from a confirmed on state.
        video.performClick();
        waitFor(() -> store.user("1").is("videoSwitch", "1") && videoOn());
        video.performClick();
        waitFor(() -> store.user("1").is("videoSwitch", "0") && !videoOn());
        // user agreement
        s.findViewById(R.id.user_protocl).performClick();
        // The agreement opens in the shared HtmlActivity. The title text and the WebView's last
        // loaded address confirm both the heading and the page.
        HtmlActivity h = next(HtmlActivity.class);
        assertTrue(texts(h).contains("User agreement"));
        assertEquals("http://www.sample-portal.example/html5/app/agreement.html", shadowOf((WebView) h.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Sets both third-party login flags on App's config before logging out, so log-out runs with
     * them on.
     */
    @Test
    public void logOutGoesToLoginNowAndOnNextStart() {
        SettingsActivity s = settings();
        // Waits for the IM client to have a current user. The later null check then shows that
        // log-out disconnected it, not that it never connected.
        waitFor(() -> RongIMClient.getCurrentUserId() != null);
        App.appInstance.config.isGoogleLogin = true;
        App.appInstance.config.isFaceBookLogin = true;
        s.findViewById(R.id.logout).performClick();
        confirm("Are you sure you want to exit / log out?");
        // Log-out must open LoginActivity, finish Settings, drop the IM user and empty the token
        // that App holds; the last wait is for the exact toast text shown after that.
        next(LoginActivity.class);
        assertTrue(s.isFinishing());
        assertNull(RongIMClient.getCurrentUserId());
        assertTrue(TextUtils.isEmpty(App.appInstance.getUserInfo().getToken()));
        waitFor(() -> "断开成功".equals(ShadowToast.getTextOfLatestToast()));
        // the next start of the app goes to the login screen
        SpHelper.getInstance(app).setBoolean("frist_start", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(SplashActivity.class, new Intent(app, SplashActivity.class));
        next(LoginActivity.class);
    }

    /**
     * Resets the JVM default locale after every test, because the language test moves the app to
     * Chinese and Japanese while other tests match English text.
     */
    @After
    public void englishAgain() {
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Taps the shown text: the nearest view around it that takes clicks. */
    private static void clickText(View v, String text) {
        // Collects every view whose shown text matches. found.get(0) throws when the text is
        // absent.
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View c = found.get(0);
        while (!c.hasOnClickListeners() && !c.isClickable()) c = (View) c.getParent();
        c.performClick();
    }

    /**
     * Turns the auto greeting on and picks a greeting. It then checks that the choice lands in
     * App's config, survives a fresh SayHelloActivity, and becomes the first message of a chat
     * opened from a position detail.
     */
    @Test
    public void autoGreeting() {
        SettingsActivity s = settings();
        s.findViewById(R.id.sayHello).performClick();
        SayHelloActivity h = next(SayHelloActivity.class);
        // The list of greetings stays hidden until the checkbox is switched on.
        assertFalse(h.findViewById(R.id.cause_group).isShown());
        h.findViewById(R.id.cb_offline_type).performClick();
        assertTrue(h.findViewById(R.id.cause_group).isShown());
        clickText(h.getWindow().getDecorView(), "Hi, I would like to know more about this job.");
        // sayHi is 1 once the feature is on, and sayHiContent holds the exact greeting text.
        assertEquals(1, App.appInstance.config.sayHi);
        assertEquals("Hi, I would like to know more about this job.", App.appInstance.config.sayHiContent);
        // A new instance shows the checkbox as checked with no click, so it reads the saved state.
        SayHelloActivity again = start(SayHelloActivity.class, new Intent(app, SayHelloActivity.class));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_offline_type)).isChecked());
        // a new chat with a recruiter begins with the chosen greeting
        PositionDetialActivity d = start(PositionDetialActivity.class, BaseFrameActivity.makeIntent(app, PositionDetialActivity.class, "position", new Object[]{"1"}));
        waitFor(() -> texts(d).contains("Sous Chef"));
        // Clicking inside waitFor retries the chat button until the private conversation "c1"
        // under "b2001" holds a message. The first stored message must carry the chosen greeting.
        waitFor(() -> { d.findViewById(R.id.tv_position_chat).performClick(); return !RongCloudHub.getMessages("b2001", Conversation.ConversationType.PRIVATE, "c1").isEmpty(); });
        assertEquals("Hi, I would like to know more about this job.",
                ((TextMessage) RongCloudHub.getMessages("b2001", Conversation.ConversationType.PRIVATE, "c1").get(0).getContent()).getContent());
    }

    /** Chooses the language in Settings → language; the app restarts on Home, whose tabs and Me tab read in it. */
    private HomeActivity chooseLanguage(SettingsActivity s, String language, String... shown) {
        s.findViewById(R.id.language_layouts).performClick();
        LanguageActivity l = next(LanguageActivity.class);
        // Waits for all three language rows before tapping one.
        waitFor(() -> texts(l).containsAll(Arrays.asList("English", "简体中文", "日本語")));
        clickText(l.getWindow().getDecorView(), language);
        // title_op confirms the choice. The result is a new HomeActivity, with both the language
        // screen and Settings finishing.
        l.findViewById(R.id.title_op).performClick();
        HomeActivity h = next(HomeActivity.class);
        assertTrue(l.isFinishing() && s.isFinishing());
        ((ViewGroup) h.findViewById(R.id.publish_bottom_bar)).getChildAt(2).performClick();
        // Switches to the Me tab and idles so its labels are drawn in the new language. On
        // failure, the message lists every text found.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(h).toString(), texts(h).containsAll(Arrays.asList(shown)));
        return h;
    }

    /**
     * Switches to Simplified Chinese and then to Japanese, checking after each restart that Home
     * shows translated labels. sysLanguageId, the resources locale and App's language code must
     * agree: "2" for Chinese, "3" for Japanese.
     */
    @Test
    public void languageFromReplacementRestartsOnHome() {
        SettingsActivity s = settings();
        assertTrue(texts(s).contains("English"));
        HomeActivity h = chooseLanguage(s, "简体中文", "首页", "消息", "我的", "我的简历", "意见反馈", "帮助", "邀请好友", "设置");
        assertEquals("2", SpHelper.getInstance(app).getString("sysLanguageId", ""));
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("2", App.appInstance.getLanguageCode());
        h.findViewById(R.id.mysetting_layout).performClick();
        // The second switch starts from the restarted Home's settings row, so it also shows that
        // the new stack still reaches Settings.
        chooseLanguage(next(SettingsActivity.class), "日本語", "ホーム", "メッセージ", "マイページ", "マイ履歴書", "ヘルプ", "友達を招待", "設定");
        assertEquals("3", SpHelper.getInstance(app).getString("sysLanguageId", ""));
    }

    @Test
    public void aboutVersionAndUpdate() {
        // Publishes 1.5.0 in the store while the About screen shows V1.4.0, so the version check
        // has a newer release to offer.
        store.releaseVersion("1.5.0", false);
        login();
        SettingsActivity s = start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        s.findViewById(R.id.about_zcq).performClick();
        AboutZcqActivity about = next(AboutZcqActivity.class);
        assertTrue(texts(about).contains("V1.4.0"));
        // The check row is tapped inside the poll, so taps repeat until the dialog titled with the
        // new version appears.
        waitFor(() -> {
            about.findViewById(R.id.myCollect_layout).performClick();
            return dialog("New version: 1.5.0") != null;
        });
        assertTrue(texts(dialog("New version: 1.5.0").getWindow().getDecorView()).contains("Faster job search and new resume video."));
        // Pressing yes starts an activity whose data string is the APK address for 1.5.0.
        dialog("New version: 1.5.0").findViewById(R.id.yes).performClick();
        assertEquals("http://www.jobsite.example/download/goglbo-1.5.0.apk", shadowOf(about).getNextStartedActivity().getDataString());
    }

    /**
     * Submitting while empty only shows a prompt toast. After typing 25 characters the counter
     * reads 25/200, and the second submit finishes the screen once the store holds the content
     * tied to user 1.
     */
    @Test
    public void feedback() {
        login();
        FeedbackActivity f = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        f.findViewById(R.id.title_op).performClick();
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.feed_des)).setText("More jobs in Osaka please");
        assertTrue(texts(f).contains("25/200"));
        f.findViewById(R.id.title_op).performClick();
        waitFor(f::isFinishing);
        assertEquals("More jobs in Osaka please", store.feedback.get(0).s("content"));
        assertEquals("1", store.feedback.get(0).s("userId"));
    }

    /**
     * Pastes 250 characters (25 copies of the 10-character "Jobs Osaka") at the cursor. The field
     * keeps the first 200, the counter shows 200/200 with the cursor at the end, and a further "!"
     * changes nothing.
     */
    @Test
    public void feedbackPasteOverLimitKeepsTwoHundred() {
        FeedbackActivity f = start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
        EditText e = f.findViewById(R.id.feed_des);
        String text = String.join("", java.util.Collections.nCopies(25, "Jobs Osaka"));
        // Inserting into the Editable at the cursor acts like a paste, rather than replacing the
        // whole text with setText.
        e.getText().insert(e.getSelectionEnd(), text);
        assertEquals(text.substring(0, 200), e.getText().toString());
        assertTrue(texts(f).contains("200/200") && e.getSelectionEnd() == 200);
        e.getText().insert(e.getSelectionEnd(), "!");
        assertEquals(text.substring(0, 200), e.getText().toString());
    }
}
