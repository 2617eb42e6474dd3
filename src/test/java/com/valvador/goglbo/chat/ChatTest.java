/*
 * Exercises the chat and message screens against the store and the RongCloudHub the tests read
 * messages from. loginAndConnect logs in through the store's user/login call, saves the login and
 * user info through LoginActivity's static helpers and connects RongIM with the returned IM token,
 * and every test calls it first. sent lists what the recruiter side holds from the logged-in user.
 * openedChat takes the next started activity, checks that it resolves to the conversation screen
 * and starts it. The tests cover contacting from a position, sending text, a card and an image,
 * the conversation and notice lists, push taps and the push broadcast.
 */
package com.valvador.goglbo.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.SealAppContext;
import com.valvador.goglbo.bean.LoginBean;
import com.valvador.goglbo.bean.UserInfo;
import com.valvador.goglbo.imcontent.ConversationActivity;
import com.valvador.goglbo.imcontent.extensionIMcard.CResumeInfo;
import com.valvador.goglbo.module.account.login.LoginActivity;
import com.valvador.goglbo.module.position.PositionDetialActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.SplashActivity;
import com.valvador.goglbo.module.message.MessageAssistantActivity;
import com.valvador.goglbo.module.message.MessageSystemActivity;
import com.valvador.goglbo.module.offer.OfferDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongCloudHub;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import lib.frame.base.BaseFrameActivity;
import lib.frame.utils.SpHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTest {
    /**
     * IM ids of the logged-in user and of the recruiter that the chats go to.
     */
    static final String ME = "c1", BOSS = "b2001";

    /** Logs the demo user in through the replacement, stores it as the app does and connects IM as HomeActivity does. */
    static void loginAndConnect(Store store) {
        Map<String, String> p = new HashMap<>();
        p.put("account", "demo@goglbo.example");
        p.put("password", "123456");
        // call returns an array whose third entry is the user map; the token and IM credentials
        // are read from it.
        Store.M m = (Store.M) store.call("user/login", p, null)[2];
        LoginBean b = new LoginBean();
        b.token = m.s("token");
        b.rongCloudId = m.s("rongCloudId");
        b.rongCloudToken = m.s("rongCloudToken");
        b.isObjectiveDone = "1";
        LoginActivity.saveLoginData(RuntimeEnvironment.getApplication(), b);
        UserInfo u = new UserInfo();
        u.realName = "Ana Santos";
        u.id = "1";
        LoginActivity.saveUserInfo(u, b);
        // The connect callback comes from SealAppContext, so the app's own handler receives the
        // connection result.
        RongIM.connect(b.rongCloudToken, SealAppContext.getInstance().getConnectCallback());
    }

    static List<Message> sent() {
        // Read from the recruiter's side, the messages in BOSS's private conversation with ME, so
        // each message the app sends shows up here.
        return RongCloudHub.getMessages(BOSS, Conversation.ConversationType.PRIVATE, ME);
    }

    /** The chat the app opened through RongIM: the view intent must resolve to ConversationActivity. */
    static ConversationActivity openedChat() {
        Intent[] i = new Intent[1];
        // The array slot lets the lambda keep the intent it polls for; waitFor repeats until an
        // activity start has been recorded.
        waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Resolving through the package manager checks that the manifest maps this view intent to
        // the conversation screen, not only that some intent was started.
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(i[0], 0).activityInfo.name);
        return start(ConversationActivity.class, i[0]);
    }

    @Test
    public void contactRecruiterFromPosition() {
        loginAndConnect(store);
        PositionDetialActivity d = start(PositionDetialActivity.class,
                BaseFrameActivity.makeIntent(RuntimeEnvironment.getApplication(), PositionDetialActivity.class, "position", new Object[]{"1"}));
        waitFor(() -> texts(d).contains("Sous Chef"));
        // The click is repeated inside waitFor until a message reaches the recruiter's side.
        waitFor(() -> { d.findViewById(R.id.tv_position_chat).performClick(); return sent().size() > 0; });
        TextMessage first = (TextMessage) sent().get(0).getContent();
        assertEquals(d.getString(R.string.applyJobTips), first.getContent());
        // The position id travels in the message's JSON extra.
        assertTrue(first.getExtra().contains("\"positionId\":\"1\""));
        ConversationActivity c = openedChat();
        waitFor(() -> ((TextView) c.findViewById(R.id.im_position_name)).getText().toString().equals("Sous Chef"));
        waitFor(() -> texts(c).contains(d.getString(R.string.applyJobTips)));
        // the next time it only opens the chat
        d.findViewById(R.id.tv_position_chat).performClick();
        openedChat();
        assertEquals(1, sent().size());
    }

    @Test
    public void incompleteResumeCannotChat() {
        loginAndConnect(store);
        store.user("1").put("isBasicDone", "0");
        PositionDetialActivity d = start(PositionDetialActivity.class,
                BaseFrameActivity.makeIntent(RuntimeEnvironment.getApplication(), PositionDetialActivity.class, "position", new Object[]{"1"}));
        waitFor(() -> texts(d).contains("Sous Chef"));
        // As with sending, the click repeats until a dialog has been shown; getLatestDialog
        // returns the last one.
        waitFor(() -> { d.findViewById(R.id.tv_position_chat).performClick(); return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null; });
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(d.getString(R.string.chat_tips)));
        // Nothing reached the recruiter, so the block happens before any message is sent.
        assertTrue(sent().isEmpty());
    }

    @Test
    public void chatSendsTextResumeCardImageAndGetsReply() {
        loginAndConnect(store);
        // The chat is started through RongIM from a plain activity with a title string of
        // ampersand-separated fields, and openedChat catches the view intent this produces.
        RongIM.getInstance().startPrivateChat(Robolectric.setupActivity(Activity.class), BOSS, "Chat with&1&targetId&" + BOSS);
        ConversationActivity c = openedChat();
        waitFor(() -> ((TextView) c.findViewById(R.id.im_position_name)).getText().toString().equals("Sous Chef"));
        SealAppContext.getInstance().setSendExtra("{\"positionId\":\"1\"}"); // as the position screen does before opening it
        // typed text goes through RongIM: onSend stamps the position extra
        ((EditText) c.getWindow().getDecorView().findViewWithTag("rc_edit_text")).setText("Is housing provided?");
        c.getWindow().getDecorView().findViewWithTag("rc_send_toggle").performClick();
        waitFor(() -> texts(c).contains("Is housing provided?"));
        // The extra on the sent text must equal the string set on SealAppContext exactly.
        assertEquals("{\"positionId\":\"1\"}", ((TextMessage) sent().get(0).getContent()).getExtra());
        // apply: the application is recorded and the resume card is sent
        c.findViewById(R.id.apply_pos).performClick();
        // Applying sends a second message, the resume card, after the text.
        waitFor(() -> sent().size() == 2);
        CResumeInfo card = (CResumeInfo) sent().get(1).getContent();
        assertEquals("Ana Santos", card.getUserName());
        assertEquals("1", card.getPositionId());
        assertNotNull(store.application("1", "1"));
        waitFor(() -> texts(c).contains(c.getString(R.string.appliance_position)) && texts(c).contains(c.getString(R.string.job_applied)));
        // image plugin: pick an image, it is sent with the extra too
        clickText(c.getWindow().getDecorView(), "Image");
        // The image plugin starts a picker for result; the test takes that request and answers it
        // with the file made by picked.
        Intent pick = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked())));
        waitFor(() -> sent().size() == 3);
        ImageMessage image = (ImageMessage) sent().get(2).getContent();
        assertTrue(image.getExtra().contains("\"positionId\":\"1\""));
        // the recruiter replies
        store.recruiterReply("1", "1", "Yes, housing is provided.");
        // The reply is added through the store for user 1 and position 1 and must show up in the
        // open chat.
        waitFor(() -> texts(c).contains("Yes, housing is provided."));
    }

    @Test
    public void messagesTabListsOpensAndDeletesConversations() {
        loginAndConnect(store);
        // The home screen starts with no intent; the bottom bar's second child opens the messages
        // tab.
        HomeActivity h = start(HomeActivity.class, null);
        ((android.view.ViewGroup) h.findViewById(R.id.publish_bottom_bar)).getChildAt(1).performClick();
        waitFor(() -> texts(h).contains("No conversations yet"));
        store.recruiterReply("1", "1", "Hello Ana, are you available?");
        // The row shows the sender's name, the last message text and an unread count of 1.
        waitFor(() -> texts(h).containsAll(java.util.Arrays.asList("Grace Tan", "Hello Ana, are you available?", "1")));
        assertTrue(h.view_msg_ticker.isShown());
        ListView list = h.findViewById(R.id.conversation_list);
        list.getChildAt(0).findViewById(R.id.item_layout).performClick();
        ConversationActivity c = openedChat();
        // The title parameter joins the sender's name, a 1, the word Message and the recruiter id
        // with ampersands.
        assertEquals("Grace Tan&1&Message&" + BOSS, c.getIntent().getData().getQueryParameter("title"));
        waitFor(() -> texts(c).contains("Hello Ana, are you available?"));
        // Opening the chat clears the unread count kept by the hub; the tab's count and ticker
        // then go away.
        assertEquals(0, RongCloudHub.getConversation(ME, Conversation.ConversationType.PRIVATE, BOSS).getUnreadMessageCount());
        waitFor(() -> !texts(h).contains("1") && !h.view_msg_ticker.isShown());
        list.getChildAt(0).findViewById(R.id.delete_experience).performClick();
        waitFor(() -> !texts(h).contains("Grace Tan"));
        // Deleting the row removes the conversation from the hub, not only from the list.
        assertNull(RongCloudHub.getConversation(ME, Conversation.ConversationType.PRIVATE, BOSS));
    }

    @Test
    public void assistantAndSystemNoticesArriveAsPushesAndOpen() {
        loginAndConnect(store);
        HomeActivity h = start(HomeActivity.class, null);
        ((android.view.ViewGroup) h.findViewById(R.id.publish_bottom_bar)).getChildAt(1).performClick();
        Map<String, String> p = new HashMap<>();
        p.put("careerPublishId", "1");
        // The application is made with the saved user's token, so the offer made next has an
        // application to refer to.
        store.call("career/apply/add/1", p, App.appInstance.getUserInfo().token);
        String offerId = store.makeOffer(store.application("1", "1").s("id"), false);
        // The offer arrives as a push: the messages tab shows a count of 1 and the assistant dot.
        waitFor(() -> texts(h).contains("1") && h.findViewById(R.id.assistant_dot).isShown());
        assertTrue(texts(h).contains("Marina Bay Hospitality Group sent you an offer for Sous Chef."));
        String noticeId = store.addNotice("1", "2", "Position reopened", "Welder is hiring again.", "2", "6");
        waitFor(() -> h.findViewById(R.id.system_dot).isShown() && texts(h).contains("Welder is hiring again."));
        // One assistant push and one system notice so far, so each counter kept in SpHelper holds
        // 1.
        assertEquals(1, SpHelper.getInstance(h).getInt("pushNum", 0));
        assertEquals(1, SpHelper.getInstance(h).getInt("systemNum", 0));
        // assistant list: the offer notice opens the offer
        h.findViewById(R.id.ll_assistant).performClick();
        MessageAssistantActivity a = next(MessageAssistantActivity.class);
        waitFor(() -> texts(a).contains("Marina Bay Hospitality Group sent you an offer for Sous Chef."));
        a.findViewById(R.id.full_date_layout).performClick();
        // The offer detail gets the offer id as the first entry of its argument array.
        assertEquals(offerId, ((Object[]) next(OfferDetailActivity.class).getIntent().getSerializableExtra("lib.frame.objects"))[0]);
        // system list: the position notice opens the position; delete removes it
        h.findViewById(R.id.ll_system).performClick();
        MessageSystemActivity s = next(MessageSystemActivity.class);
        waitFor(() -> texts(s).contains("Position reopened"));
        s.findViewById(R.id.full_date_layout).performClick();
        // The last argument given to addNotice, 6, is what reaches the position detail screen.
        assertEquals("6", ((Object[]) next(PositionDetialActivity.class).getIntent().getSerializableExtra("lib.frame.objects"))[0]);
        s.findViewById(R.id.system_delete).performClick();
        waitFor(() -> !texts(s).contains("Position reopened"));
        // The delete also removes the notice from the store's messages, matched by the id
        // addNotice returned.
        assertFalse(store.messages.stream().anyMatch(m -> m.is("id", noticeId)));
        // a tap on the push notification opens the message screen of its type
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        // A running task whose top activity is the home screen makes the app count as open for the
        // push taps below.
        task.topActivity = h.getComponentName();
        shadowOf((android.app.ActivityManager) h.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        List<android.app.Notification> shown = shadowOf((android.app.NotificationManager) h.getSystemService(Activity.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two notifications, one for the offer and one for the system notice.
        assertEquals(2, shown.size());
        for (android.app.Notification n : shown) {
            try { n.contentIntent.send(); } catch (Exception e) { throw new RuntimeException(e); }
            String title = n.extras.getString(android.app.Notification.EXTRA_TITLE);
            // The notification title decides which screen a tap should open; the system screen
            // must also get type 2 in its intent.
            Class<? extends Activity> want = title.equals("Position reopened") ? MessageSystemActivity.class : MessageAssistantActivity.class;
            Activity opened = next(want);
            if (opened instanceof MessageSystemActivity) assertEquals("2", opened.getIntent().getStringExtra("type"));
        }
        // a tap while the app is not running starts it from its launcher, which goes on to the job assistant
        shadowOf((android.app.ActivityManager) h.getSystemService(Activity.ACTIVITY_SERVICE)).setTasks(java.util.Collections.emptyList());
        // The cleared flag and the granted permissions let this launch run from splash to home to
        // the assistant list, as the three next calls expect.
        SpHelper.getInstance(h).setBoolean("frist_start", false);
        shadowOf(h.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the assistant notification is tapped this time.
        for (android.app.Notification n : shown) if (!n.extras.getString(android.app.Notification.EXTRA_TITLE).equals("Position reopened"))
            try { n.contentIntent.send(); } catch (Exception e) { throw new RuntimeException(e); }
        next(SplashActivity.class);
        next(HomeActivity.class);
        next(MessageAssistantActivity.class);
    }

    @Test
    public void recycledRowsShowTheirOwnTitleAndLastMessage() {
        loginAndConnect(store);
        HomeActivity h = start(HomeActivity.class, null);
        android.view.ViewGroup bar = h.findViewById(R.id.publish_bottom_bar);
        bar.getChildAt(1).performClick();
        store.recruiterReply("1", "1", "Hello Ana, are you available?");
        waitFor(() -> texts(h).contains("Grace Tan"));
        // a newer conversation from a sender without a name, whose latest message is a card the list has no text for
        RongCloudHub.sendFrom("b9999", ME, io.rong.message.RichContentMessage.obtain("Card", "card", ""));
        // Switching to the third tab and back makes the list rebuild its rows.
        bar.getChildAt(2).performClick();
        bar.getChildAt(1).performClick();
        ListView list = h.findViewById(R.id.conversation_list);
        waitFor(() -> list.getChildCount() == 2);
        List<String> first = texts(list.getChildAt(0));
        // The newer conversation sorts first, and its row must not show the older conversation's
        // name or text left in a reused view.
        assertFalse(first.toString(), first.contains("Grace Tan"));
        assertFalse(first.toString(), first.contains("Hello Ana, are you available?"));
        assertTrue(texts(list.getChildAt(1)).contains("Grace Tan"));
    }

    @Test
    public void pushNoticeIsBroadcastOnlyWithinTheApp() {
        loginAndConnect(store);
        store.addNotice("1", "2", "Position reopened", "Welder is hiring again.", "2", "6");
        // The wait ends once the notice has been counted.
        waitFor(() -> SpHelper.getInstance(RuntimeEnvironment.getApplication()).getInt("systemNum", 0) == 1);
        int sent = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (!"rong_yun_receiveraction".equals(i.getAction())) continue;
            // Each broadcast with this action must name the app's own package.
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), i.getPackage());
            sent++;
        }
        // At least one such broadcast must exist, so the loop cannot pass by finding none.
        assertTrue(sent > 0);
    }

    /**
     * Writes the bytes decoded from the embedded Base64 text to a new temporary .png file and
     * returns it; an IOException is rethrown as a RuntimeException.
     */
    static java.io.File picked() {
        try {
            java.io.File f = java.io.File.createTempFile("picked", ".png");
            java.nio.file.Files.write(f.toPath(), java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
            return f;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks the view tree depth first and clicks every text view whose text equals the given one.
     * The return only ends the current branch, so matches among later siblings are clicked too.
     */
    static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) { v.performClick(); return; }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickText(((android.view.ViewGroup) v).getChildAt(i), text);
    }
}
