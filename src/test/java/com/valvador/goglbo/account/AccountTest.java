/*
 * Exercises the account screens end to end against the backend replacement. Each test starts a
 * real activity, types into and clicks its views through onScreen, then waits for toasts, saved
 * preferences, store records or the next started activity. Results are checked in preferences read
 * through sp and in the store's user records. Google and Facebook sign-in are set up through their
 * static account setters, and signOut clears these after every test so the next one starts signed
 * out.
 */
package com.valvador.goglbo.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvador.goglbo.AppTest;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.App;
import com.valvador.goglbo.module.account.base.InternationalActivity;
import com.valvador.goglbo.module.account.info.InfoUploadActivity;
import com.valvador.goglbo.module.account.login.LoginActivity;
import com.valvador.goglbo.module.account.register.RegisterManagerActivity;
import com.valvador.goglbo.module.portlet.HomeActivity;
import com.valvador.goglbo.module.portlet.SplashActivity;
import com.valvador.goglbo.module.portlet.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import lib.frame.utils.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, register, phone codes, Google and Facebook sign-in, password reset: driven on the real screens. */
public class AccountTest extends AppTest {
    /**
     * Robolectric's list of started activities on this application is consumed by nextName and
     * next, so each read removes one entry.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        GoogleSignIn.setAccount(null);
        LoginManager.setAccountUserId(null);
    }

    /**
     * Missing keys read as the empty string, so a check for "1" fails cleanly when the value was
     * never saved.
     */
    private static String sp(String key) {
        return SpHelper.getInstance(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /**
     * onScreen fails the test when the field is not fully shown, so typing into a hidden or
     * off-screen field cannot pass quietly.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) onScreen(a.findViewById(id))).setText(text);
    }

    private static void click(Activity a, int id) {
        onScreen(a.findViewById(id)).performClick();
        // An already-true condition still idles the main looper once for 20 ms, which lets work
        // posted by the click run.
        waitFor(() -> true);
    }

    private static void toast(String text) {
        // Only the latest toast counts, so the wait ends once a toast with exactly this text is
        // the most recent one.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Class name of the next activity the app started (not started here). */
    private String nextName() {
        // Takes whatever start comes first, including one with no component, which getComponent
        // would then not handle.
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0].getComponent().getClassName();
    }

    private SplashActivity splash() {
        // Each call makes a fresh splash, which is how the tests check where a later start of the
        // app is routed.
        return start(SplashActivity.class, new Intent(app, SplashActivity.class));
    }

    @Test
    public void start() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(3.1);
        here.setLongitude(101.7);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        SplashActivity s = splash();
        // Discards any start the splash made before permissions were answered, so the next read
        // finds the one that follows them.
        shadowOf(app).getNextStartedActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains("android.permission.ACCESS_FINE_LOCATION"));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Permissions are granted in the shadow first, then the result callback is called by hand,
        // as the system would do after its dialog.
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        WelcomeActivity w = next(WelcomeActivity.class);
        // The wait covers values that are saved after the welcome screen shows. The expected +60
        // matches the location placed at the start of this test.
        waitFor(() -> "+60".equals(sp("defaultCode")) && "0".equals(sp("isUpdate")) && "1".equals(sp("isNeedCode")));
        click(w, R.id.welcome_login);
        next(LoginActivity.class);
        // A later start, now past the welcome screen and not yet signed in, is expected to route
        // to login.
        splash();
        assertEquals(LoginActivity.class.getName(), nextName());
        // a stored user with a finished sign-up (the demo user) goes home
        LoginActivity l = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(l, R.id.login_email_tab);
        type(l, R.id.login_email, "demo@goglbo.example");
        type(l, R.id.login_password, "123456");
        click(l, R.id.login_submit);
        // Signing in stores the demo user, so the splash start that follows goes straight home.
        assertEquals(HomeActivity.class.getName(), nextName());
        splash();
        assertEquals(HomeActivity.class.getName(), nextName());
    }

    @Test
    public void deniedPermissionsSaySo() {
        SplashActivity s = splash();
        ShadowActivity.PermissionsRequest asked = shadowOf(s).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        s.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        toast("Permissions were denied; please grant them in Settings");
    }

    @Test
    public void leftSplashStartsNothing() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The splash is run through its whole lifecycle and destroyed. Idling three seconds
        // afterwards checks that nothing it scheduled still starts a screen.
        org.robolectric.Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Also gives work on other threads time to post a start.
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logIn() {
        LoginActivity l = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(l, R.id.login_submit);
        toast("Please fill in all fields");
        click(l, R.id.login_email_tab);
        type(l, R.id.login_email, "demo@goglbo.example");
        // A wrong password must toast and start nothing; the correct one below then goes home.
        type(l, R.id.login_password, "654321");
        click(l, R.id.login_submit);
        toast("Wrong account or password");
        assertNull(shadowOf(app).getNextStartedActivity());
        type(l, R.id.login_password, "123456");
        click(l, R.id.login_submit);
        assertEquals(HomeActivity.class.getName(), nextName());
        Store.M demo = store.userByAccount("demo@goglbo.example");
        assertEquals(demo.s("token"), App.appInstance.getUserInfo().getToken());
        assertEquals(demo.s("rongCloudToken"), App.appInstance.getUserInfo().rongCloudToken);
        assertEquals("1", sp("isDone"));
        assertEquals(demo.s("workCountryCode"), sp("intlCode"));// the work country that the job step sends
        assertTrue(l.isFinishing());
    }

    @Test
    public void registerByPhone() {
        RegisterManagerActivity r = start(RegisterManagerActivity.class, new Intent(app, RegisterManagerActivity.class));
        // Waits for isNeedCode to be saved as 1, the state in which the form below sends and
        // checks a code.
        waitFor(() -> "1".equals(sp("isNeedCode")));
        click(r, R.id.register_submit);
        toast("Please fill in all fields");
        type(r, R.id.register_account, "91234567");
        click(r, R.id.register_send_code);
        waitFor(() -> store.smsCode("91234567") != null);
        // A wrong code is tried first, and no user may exist until the real code from the store is
        // entered.
        type(r, R.id.register_code, "000000");
        type(r, R.id.register_password, "secret1");
        click(r, R.id.register_submit);
        toast("Wrong verification code");
        assertNull(store.userByAccount("91234567"));
        type(r, R.id.register_code, store.smsCode("91234567"));
        click(r, R.id.register_submit);
        next(InfoUploadActivity.class);
        Store.M u = store.userByAccount("91234567");
        assertEquals("secret1", u.s("password"));
        assertEquals("+65", u.s("intlNumber"));
        assertEquals(u.s("token"), App.appInstance.getUserInfo().getToken());
        // isBasicDone stays 0 because the profile step on InfoUploadActivity has not been done
        // yet.
        assertEquals("0", sp("isBasicDone"));
        // the next start resumes the sign-up where it stopped
        SpHelper.getInstance(app).setBoolean("frist_start", false);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        splash();
        assertEquals(InfoUploadActivity.class.getName(), nextName());
    }

    @Test
    public void registerByEmail() {
        RegisterManagerActivity r = start(RegisterManagerActivity.class, new Intent(app, RegisterManagerActivity.class));
        // Switches the form to email, so the code is sent for the address and the address ends up
        // in the user's eMail field.
        click(r, R.id.email_regigster);
        type(r, R.id.register_account, "new@goglbo.example");
        click(r, R.id.register_send_code);
        waitFor(() -> store.smsCode("new@goglbo.example") != null);
        type(r, R.id.register_code, store.smsCode("new@goglbo.example"));
        type(r, R.id.register_password, "secret2");
        click(r, R.id.register_submit);
        next(InfoUploadActivity.class);
        assertEquals("new@goglbo.example", store.userByAccount("new@goglbo.example").s("eMail"));
    }

    @Test
    public void pickCountryCode() {
        RegisterManagerActivity r = start(RegisterManagerActivity.class, new Intent(app, RegisterManagerActivity.class));
        click(r, R.id.register_country_layout);
        // peek leaves the start request in the list so next can still take it. Its intent is
        // needed later to hand the result back.
        Intent asked = shadowOf(r).peekNextStartedActivityForResult().intent;
        InternationalActivity i = next(InternationalActivity.class);
        waitFor(() -> texts(i).contains("Malaysia"));
        // Clicks every touchable country row whose texts include Malaysia; choosing it finishes
        // the picker with a result.
        for (android.view.View v : i.getWindow().getDecorView().getTouchables())
            if (v.getId() == R.id.country_layout && texts(v).contains("Malaysia")) v.performClick();
        assertTrue(i.isFinishing());
        // Results are not delivered automatically here, so the picker's result code and intent are
        // passed to the register screen by hand.
        shadowOf(r).receiveResult(asked, shadowOf(i).getResultCode(), shadowOf(i).getResultIntent());
        assertEquals("+60", ((TextView) r.findViewById(R.id.register_country_code)).getText().toString());
        assertEquals("+60", sp("defaultCode"));
    }

    @Test
    public void googleAndFacebook() {
        // The static account is what the Google sign-in result reports, so its id g-77 shows up in
        // the store as the account googleId:g-77.
        GoogleSignIn.setAccount(new GoogleSignInAccount("g-77", "Ann Lee", "ann@gmail.example", "Lee", "Ann"));
        RegisterManagerActivity r = start(RegisterManagerActivity.class, new Intent(app, RegisterManagerActivity.class));
        click(r, R.id.register_google);
        Intent signIn = shadowOf(app).getNextStartedActivity();
        // An empty OK result is enough, because the account itself comes from the static setter.
        shadowOf(r).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        next(InfoUploadActivity.class);
        Store.M g = store.userByAccount("googleId:g-77");
        assertEquals(g.s("token"), App.appInstance.getUserInfo().getToken());
        assertEquals("0", sp("isBasicDone"));
        // Facebook from the login screen; the account already finished its sign-up
        Store.M demo = store.userByAccount("demo@goglbo.example");
        // Linking fb-9 to the demo user makes the Facebook sign-in land on an account that has
        // already finished sign-up, so it goes home with isDone set to 1.
        demo.put("facebookId", "fb-9");
        LoginManager.setAccountUserId("fb-9");
        LoginActivity l = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(l, R.id.login_facebook);
        assertEquals(HomeActivity.class.getName(), nextName());
        assertEquals(demo.s("token"), App.appInstance.getUserInfo().getToken());
        assertEquals("1", sp("isDone"));
    }

    @Test
    public void resetPassword() {
        LoginActivity l = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Switches the login screen to its reset form; the same activity holds both forms.
        click(l, R.id.login_forget);
        click(l, R.id.login_email_tab);
        type(l, R.id.login_email, "demo@goglbo.example");
        click(l, R.id.login_send_code);
        waitFor(() -> store.smsCode("demo@goglbo.example") != null);
        type(l, R.id.login_code, "000000");
        type(l, R.id.login_password, "newpass");
        click(l, R.id.login_reset_submit);
        toast("Wrong verification code");
        type(l, R.id.login_code, store.smsCode("demo@goglbo.example"));
        click(l, R.id.login_reset_submit);
        toast("Updated successfully");
        assertEquals("newpass", store.userByAccount("demo@goglbo.example").s("password"));
        // Logs in with the fields still holding the demo address and the new password, which
        // proves the reset took effect.
        click(l, R.id.login_submit);
        assertEquals(HomeActivity.class.getName(), nextName());
    }
}
