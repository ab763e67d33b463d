/*
 * Runs member sign-in against a CtiosuWebsiteStub server that is started before each test and
 * whose address goes into the ctiosu.portal.url property. launch resolves the activity that
 * answers the manifest's launcher intent. signIn types the credentials, clicks login and waits
 * until the request has ended. The tests cover a good sign-in that leads to the dashboard, a wrong
 * password, a stopped server, empty fields, and a web page loaded with the session cookie that
 * sign-in left behind. The account values can be overridden with system properties.
 */
package com.example.ctiosumembershipportal;

import static com.example.ctiosumembershipportal.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ctiosumembershipportal.activities.LoginActivity;
import com.example.ctiosumembershipportal.activities.MemberDashboardActivity;
import com.example.ctiosumembershipportal.activities.WebPortalActivity;
import com.example.ctiosumembershipportal.stubs.CtiosuWebsiteStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Member sign-in through the website stand-in. Run alone, the first test is the app's start: it
 * opens the launcher activity and prints the login screen and then the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Each account value falls back to a default when its system property is unset, so the suite
     * runs with no setup.
     */
    private static final String USERNAME = System.getProperty("member.username", "kofi");
    private static final String PASSWORD = System.getProperty("member.password", "secret123");
    private static final String FULL_NAME = System.getProperty("member.name", "Kofi Mensah");
    /**
     * Integer.getInteger reads the property as a number with 42 as the default, and the dashboard
     * later shows it padded, so 42 becomes CTIOSU-000042.
     */
    private static final int MEMBER_ID = Integer.getInteger("member.id", 42);

    private CtiosuWebsiteStub website;

    @Before
    public void startWebsite() throws Exception {
        // Each test gets a new server, so stopping it in the failure test cannot affect the
        // others.
        website = new CtiosuWebsiteStub();
        website.addAccount(USERNAME, PASSWORD, FULL_NAME, MEMBER_ID);
        System.setProperty("ctiosu.portal.url", website.url());
    }

    @After
    public void stopWebsite() {
        website.stop();
        System.clearProperty("ctiosu.portal.url");
    }

    /** Starts the app as Android does: the activity that answers the manifest's launcher intent. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity with flags 0 returns the activity in this package registered for MAIN
        // with the LAUNCHER category. If there is none it returns null, and the next line fails.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        return start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent);
    }

    private Activity signIn(String username, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.etUsername, username);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        // A good sign-in finishes the login screen and a failed one enables the button again.
        // Waiting for either one covers both outcomes without a fixed delay.
        waitUntil(() -> login.isFinishing() || login.findViewById(R.id.btnLogin).isEnabled());
        return login;
    }

    @Test
    public void signInOpensDashboardWithWebsiteNameAndId() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // The screen description is printed so that a run of this test alone shows the login
        // layout.
        System.out.println("Login screen:\n" + describe(login.getWindow().getDecorView()));

        login = signIn(USERNAME, PASSWORD);
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MemberDashboardActivity.class.getName(), next.getComponent().getClassName());

        // The dashboard is started with the login's own intent, so the name and ID it shows are
        // the extras the sign-in built from the website's reply.
        MemberDashboardActivity dashboard = start(MemberDashboardActivity.class, next);
        System.out.println("Dashboard:\n  " + text(dashboard, R.id.txtWelcome) + "\n  " + text(dashboard, R.id.txtMemberID));
        assertEquals("Welcome, " + FULL_NAME, text(dashboard, R.id.txtWelcome));
        // %06d pads the ID to six digits, as in CTIOSU-000042.
        assertEquals(String.format("Membership ID: CTIOSU-%06d", MEMBER_ID), text(dashboard, R.id.txtMemberID));
    }

    @Test
    public void refusedOrUnreachableSignInShowsFailureDialog() throws Exception {
        Activity login = signIn(USERNAME, "wrong-password");
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Invalid username or password."));

        // With the server stopped, the next attempt cannot connect and must show a different
        // message from a refused password.
        website.stop();
        // signIn launches a new login activity, so the earlier failed screen does not carry over.
        login = signIn(USERNAME, PASSWORD);
        assertFalse(login.isFinishing());
        message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("could not be reached"));
    }

    @Test
    public void emptyUsernameOrPasswordIsMarkedWithoutSigningIn() throws Exception {
        Activity login = launch();
        click(login, R.id.btnLogin);
        // Username is checked before password, so with both fields empty only the username shows
        // an error.
        assertEquals("Enter Username", error(login, R.id.etUsername));

        type(login, R.id.etUsername, USERNAME);
        click(login, R.id.btnLogin);
        assertEquals("Enter Password", error(login, R.id.etPassword));
        // No dialog appears, which shows no sign-in request was sent for incomplete input.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void webPortalLoadsPageSignedInThroughWebsiteSession() throws Exception {
        // Signing in first leaves the session cookie in CookieManager for the web page to use.
        signIn(USERNAME, PASSWORD);
        String url = website.url() + "/profile";
        Intent intent = new Intent().putExtra("TITLE", "My Profile").putExtra("URL", url);

        WebPortalActivity portal = start(WebPortalActivity.class, intent);
        WebView webView = portal.findViewById(R.id.webView);
        assertEquals("My Profile", text(portal, R.id.title));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The cookie for the page URL must hold the website's session, so the page opens already
        // signed in.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("CTIOSU_SESSION="));
    }
}
