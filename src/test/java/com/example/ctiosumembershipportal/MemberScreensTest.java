package com.example.ctiosumembershipportal;

import static com.example.ctiosumembershipportal.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;

import com.example.ctiosumembershipportal.activities.DonationActivity;
import com.example.ctiosumembershipportal.activities.DonationHistoryActivity;
import com.example.ctiosumembershipportal.activities.MemberDashboardActivity;
import com.example.ctiosumembershipportal.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's screens after sign-in: dashboard, donation, donation history and settings. */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensTest {

    /**
     * The dashboard and settings show the same message when a page needs a member ID that is not
     * known.
     */
    private static final String UNAVAILABLE = "Member details are unavailable. Please sign in again.";

    private static Intent member(String username) {
        return new Intent().putExtra("USERNAME", username);
    }

    private static void assertLogsOut(android.app.Activity activity) {
        // The cookie is set first, so the null check afterwards proves logout removed it rather
        // than that it was never there.
        CookieManager.getInstance().setCookie("https://portal.example", "CTIOSU_SESSION=abc");
        click(activity, R.id.btnLogout);
        assertNull(CookieManager.getInstance().getCookie("https://portal.example"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(".activities.LoginActivity", next.getComponent().getShortClassName());
        // The flags must be exactly these two, so login opens as a new task with no earlier
        // screens behind it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dashboardShowsMemberAndOpensEachTile() {
        addMember("ama", "Ama Owusu");
        // A local member's name and ID come from its database row, and the first row gives
        // CTIOSU-000001.
        MemberDashboardActivity local = start(MemberDashboardActivity.class, member("ama"));
        assertEquals("Welcome, Ama Owusu", text(local, R.id.txtWelcome));
        assertEquals("Membership ID: CTIOSU-000001", text(local, R.id.txtMemberID));

        MemberDashboardActivity site = start(MemberDashboardActivity.class, member("kofi")
                .putExtra(MemberDashboardActivity.EXTRA_MEMBER_NAME, "Kofi Mensah")
                .putExtra(MemberDashboardActivity.EXTRA_MEMBER_ID, 42));
        assertEquals("Welcome, Kofi Mensah", text(site, R.id.txtWelcome));
        assertEquals("Membership ID: CTIOSU-000042", text(site, R.id.txtMemberID));
        // tiles and opened are parallel arrays: index i pairs a button with the activity and URL
        // its click must start.
        int[] tiles = {R.id.btnProfile, R.id.btnCard, R.id.btnAnnouncements, R.id.btnShop, R.id.btnExecutives,
                R.id.btnDonation, R.id.btnDonationHistory, R.id.btnHistory, R.id.btnSettings};
        // Only the card page carries the member ID in its URL, and entries ending in null are
        // screens started without a URL.
        String[] opened = {"WebPortalActivity https://portal.example/profile",
                "WebPortalActivity https://portal.example/card/42",
                "WebPortalActivity https://portal.example/announcements",
                "WebPortalActivity https://portal.example/shop",
                "WebPortalActivity https://portal.example/executives",
                "DonationActivity null", "DonationHistoryActivity null", "PaymentHistoryActivity null",
                "SettingsActivity null"};
        for (int i = 0; i < tiles.length; i++) {
            click(site, tiles[i]);
            assertEquals(".activities." + opened[i], started(site));
        }
        // Dues is checked on its own because its intent must pass on both the username and the
        // numeric member ID.
        click(site, R.id.btnDues);
        Intent dues = shadowOf(site).getNextStartedActivity();
        assertEquals("kofi", dues.getStringExtra("USERNAME"));
        assertEquals(42, dues.getIntExtra(MemberDashboardActivity.EXTRA_MEMBER_ID, 0));
        click(site, R.id.btnBuyData);
        // Buy Data starts an ACTION_VIEW intent instead of an activity in the app.
        assertEquals(Intent.ACTION_VIEW, shadowOf(site).getNextStartedActivity().getAction());

        MemberDashboardActivity unknown = start(MemberDashboardActivity.class, member("ghost"));
        // With no local row and no extras, the ID line shows a general label instead of a
        // membership number.
        assertEquals("CTIOSU Member", text(unknown, R.id.txtMemberID));
        click(unknown, R.id.btnCard);
        assertEquals(UNAVAILABLE, ShadowToast.getTextOfLatestToast());
        // The refused card page starts nothing.
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // Logout is checked last because it finishes the dashboard.
        assertLogsOut(site);
    }

    @Test
    public void donationChecksAmountThenOpensSecurePage() {
        DonationActivity guest = start(DonationActivity.class, member("ghost"));
        click(guest, R.id.btnDonate);
        // For an unknown member, Donate goes to the login page before the amount is checked, even
        // with the field empty.
        assertEquals(".activities.WebPortalActivity https://portal.example/login", started(guest));

        addMember("ama", "Ama Owusu");
        DonationActivity donation = start(DonationActivity.class, member("ama"));
        assertEquals("Membership ID: CTIOSU-000001", text(donation, R.id.txtMemberID));
        // The checks run in this order: empty, not a number (a currency prefix is refused), then
        // below the GH₵5.00 minimum.
        String[][] refused = {{"", "Enter donation amount"}, {"GH₵5", "Enter a valid amount"},
                {"4.99", "Minimum donation is GH₵5.00"}};
        for (String[] amount : refused) {
            type(donation, R.id.etAmount, amount[0]);
            click(donation, R.id.btnDonate);
            assertEquals(amount[1], error(donation, R.id.etAmount).toString());
        }
        // No confirmation dialog opens while the amount is refused.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Exactly 5 passes, so the minimum counts as allowed.
        type(donation, R.id.etAmount, "5");
        click(donation, R.id.btnDonate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Amount: GH₵5.00"));
        // Only the positive button of the confirmation opens the donate page.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(".activities.WebPortalActivity https://portal.example/donate", started(donation));
    }

    @Test
    public void donationHistoryOpensPaymentsPageAndFinishes() {
        DonationHistoryActivity history = start(DonationHistoryActivity.class, member("ama"));
        assertEquals(".activities.WebPortalActivity https://portal.example/payments", started(history));
        // The history screen sends the member to the payments page and closes itself at once.
        assertTrue(history.isFinishing());
    }

    @Test
    public void settingsOpensPagesShowsInfoAndLogsOut() {
        addMember("ama", "Ama Owusu");
        SettingsActivity settings = start(SettingsActivity.class, member("ama"));
        click(settings, R.id.btnEditProfile);
        assertEquals(".activities.WebPortalActivity https://memberhub.example/profile", started(settings));
        click(settings, R.id.btnChangePassword);
        // Change Password opens the same profile page as Edit Profile.
        assertEquals(".activities.WebPortalActivity https://memberhub.example/profile", started(settings));
        click(settings, R.id.btnMembershipCard);
        // The card URL ends in 1, the local row ID of "ama".
        assertEquals(".activities.WebPortalActivity https://memberhub.example/card/1", started(settings));
        click(settings, R.id.btnAbout);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Version 1.2.3"));
        click(settings, R.id.btnTerms);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Terms & Conditions"));

        SettingsActivity unknown = start(SettingsActivity.class, member("ghost"));
        click(unknown, R.id.btnMembershipCard);
        assertEquals(UNAVAILABLE, ShadowToast.getTextOfLatestToast());
        // Without a known ID the card page starts nothing.
        assertNull(shadowOf(unknown).getNextStartedActivity());

        assertLogsOut(settings);
    }
}
