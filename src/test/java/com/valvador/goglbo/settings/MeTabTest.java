/*
 * Tests the Me tab of the home screen on a 360 by 640 dp phone configuration. It covers the
 * profile name, the application and favourite counters, coins, resume progress, the
 * invitation-code popup and the links to other screens. It also changes the avatar from the camera
 * and from the album and checks each upload in the backend store. meTab opens the tab through the
 * bottom bar, and the tests compare what it shows with user 1 in the store or with backend calls
 * made through call. A last test attaches the older MineFragment on its own.
 */
package com.valvador.goglbo.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.base.BaseWebViewActivity;
import com.valvador.goglbo.base.HtmlActivity;
import com.valvador.goglbo.home.HomeBase;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.fragment.MineFragment;
import com.valvador.goglbo.module.portlet.fragment.MineNewFragment;
import com.valvador.goglbo.module.position.PositionApplyNewActivity;
import com.valvador.goglbo.module.position.PositionCollectActivity;
import com.valvador.goglbo.module.resume.ResumeActivity;
import com.valvador.goglbo.module.setting.FeedbackActivity;
import com.valvador.goglbo.module.setting.SettingsActivity;
import com.valvador.goglbo.view.album.WkAlbumOneActivity;
import com.valvador.goglbo.signup.InfoUploadTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab on a phone's screen: profile, counters, invitation code, avatar, links; and the older Me tab. */
@Config(qualifiers = "w360dp-h640dp")
public class MeTabTest extends HomeBase {
    private HomeActivity meTab() {
        HomeActivity a = home();
        // Taps the third bottom-bar item through onScreen, then idles the main looper so the
        // fragment switch runs before the current fragment is checked.
        onScreen(((ViewGroup) a.findViewById(R.id.publish_bottom_bar)).getChildAt(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getCurFragment() instanceof MineNewFragment);
        return a;
    }

    private void invite(HomeActivity a, String code) {
        // Returns only after the popup closes, so the next invite works on the popup its own click
        // opens.
        onScreen(a.findViewById(R.id.invite_layout)).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) p.getContentView().findViewById(R.id.widget_input)).setText(code);
        p.getContentView().findViewById(R.id.widget_confirm).performClick();
        waitFor(() -> !p.isShowing());
    }

    @Test
    public void profileCountersAndInvitationCode() {
        login();
        // One application and two favourites, matching the counters My applications 1 and My
        // favourites 2 below.
        call("career/apply/add/1");
        call("career/collect/add/2");
        call("career/collect/add/3");
        store.user("1").put("coins", "25");
        HomeActivity a = meTab();
        // The expected percent comes from the backend's resume/check answer; the bar's progress
        // field is read by reflection and compared as an int.
        String percent = ((backend.Store.M) call("resume/check")).s("resumePercent");
        waitFor(() -> texts(a).containsAll(java.util.Arrays.asList("Ana Santos", "My applications 1", "My favourites 2", "GB10001"))
                && (int) ReflectionHelpers.getField(a.findViewById(R.id.resumeProgrss), "progress") == Integer.parseInt(percent));
        waitFor(() -> texts(a).contains(store.user("1").s("coins")));
        // an empty or unknown code is refused; a friend's code is kept and the entry goes away
        invite(a, "");
        invite(a, "NOPE");
        // After both refusals the user's invitationCode is still empty and the invitation entry
        // still shown.
        assertEquals("", store.user("1").s("invitationCode"));
        assertTrue(a.findViewById(R.id.invite_layout).isShown());
        java.util.Map<String, String> friend = new java.util.HashMap<>();
        friend.put("googleId", "g-friend");
        // A Google login creates a second account whose own invitation code is then entered as a
        // friend's code.
        store.call("user/google/login", friend, null);
        String code = store.userByAccount("googleId:g-friend").s("selfInvitationCode");
        invite(a, code);
        waitFor(() -> !a.findViewById(R.id.invite_layout).isShown());
        assertEquals(code, store.user("1").s("invitationCode"));
    }

    private String clickTo(Activity a, int id) {
        onScreen(a.findViewById(id)).performClick();
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The short class name is relative to the app package, hence the leading dot in the
        // expected names.
        return it.getComponent().getShortClassName();
    }

    @Test
    public void linksAndCameraAvatar() throws Exception {
        HomeActivity a = meTab();
        assertEquals(".module.position.PositionApplyNewActivity", clickTo(a, R.id.flow_applied));
        assertEquals(".module.position.PositionCollectActivity", clickTo(a, R.id.ll_collect));
        assertEquals(".module.resume.ResumeActivity", clickTo(a, R.id.myResume_layout));
        assertEquals(".module.setting.FeedbackActivity", clickTo(a, R.id.myfeedback_layout));
        assertEquals(".module.setting.SettingsActivity", clickTo(a, R.id.mysetting_layout));
        onScreen(a.findViewById(R.id.ll_my_coin)).performClick();
        BaseWebViewActivity coins = next(BaseWebViewActivity.class);
        assertTrue(texts(coins).contains("My G-coins"));
        assertEquals("http://www.jobsite.example/html5/gold/gold.html?languageId=1", shadowOf((android.webkit.WebView) coins.findViewById(R.id.web_view)).getLastLoadedUrl());
        onScreen(a.findViewById(R.id.rl_invite_friends)).performClick();
        assertTrue(texts(next(BaseWebViewActivity.class)).contains("Invite friends"));
        onScreen(a.findViewById(R.id.myhelp_layout)).performClick();
        HtmlActivity help = next(HtmlActivity.class);
        assertEquals("http://www.jobsite.example/html5/app/help.html", shadowOf((android.webkit.WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        // avatar from the camera, uploaded to OSS
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        onScreen(a.findViewById(R.id.user_edit)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_carmo).performClick();
        // The screen is expected to start an image-capture request; the result returns an 8 by 8
        // bitmap in the data extra, the thumbnail form of a camera result.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        int files = store.files.size();
        String seeded = store.user("1").s("headUrl");
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The upload completes later, so the test first waits for a new stored file, then for
        // headUrl to leave the seeded value and point at a stored file.
        waitFor(() -> store.files.size() > files);
        waitFor(() -> !store.user("1").s("headUrl").equals(seeded) && store.files.containsKey(store.user("1").s("headUrl").substring(server.baseUrl().length())));
        // then a picture from the album: that picture is uploaded and kept, and a new start shows it
        java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
        photo.getParentFile().mkdirs();
        java.nio.file.Files.write(photo.toPath(), new byte[]{4, 5, 6});
        // Registers InfoUploadTest.Media as the media provider for the new photo, so the album
        // shows one picture, the only child the wait below expects.
        InfoUploadTest.Media.photo = photo.getPath();
        org.robolectric.Robolectric.setupContentProvider(InfoUploadTest.Media.class, "media");
        onScreen(a.findViewById(R.id.user_edit)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_photo).performClick();
        WkAlbumOneActivity album = next(WkAlbumOneActivity.class);
        android.support.v7.widget.RecyclerView photos = album.findViewById(R.id.a_wk_album_body);
        waitFor(() -> photos.getChildCount() == 1);
        photos.getChildAt(0).performClick();
        // The album's result is handed to the home screen directly, the same way ResumeTest.back
        // does.
        shadowOf(a).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        waitFor(() -> java.util.Arrays.equals(new byte[]{4, 5, 6}, store.files.get(store.user("1").s("headUrl").substring(server.baseUrl().length()))));
        // After the tab opens again, the app's user header must match the stored headUrl.
        meTab();
        waitFor(() -> store.user("1").s("headUrl").equals(App.appInstance.getUserInfo().getHeader()));
    }

    @Test
    public void olderMeTabOpens() {
        HomeActivity a = home();
        MineFragment old = new MineFragment();
        // commitNow runs the transaction at once, attaching the fragment to the content view so
        // its view exists for the wait below.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        waitFor(() -> texts(old.getView()).contains("Ana Santos"));
    }
}
