package com.example.ctiosumembershipportal;

import static com.example.ctiosumembershipportal.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.example.ctiosumembershipportal.activities.AdminDashboardActivity;
import com.example.ctiosumembershipportal.activities.AnnouncementsActivity;
import com.example.ctiosumembershipportal.activities.EditMemberActivity;
import com.example.ctiosumembershipportal.activities.ManageAnnouncementsActivity;
import com.example.ctiosumembershipportal.activities.MemberManagementActivity;
import com.example.ctiosumembershipportal.activities.ReportsActivity;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Announcement;
import com.example.ctiosumembershipportal.models.Donation;
import com.example.ctiosumembershipportal.models.Member;
import com.example.ctiosumembershipportal.models.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin's screens, and the announcement and report screens that the host starts directly. */
@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {

    /**
     * The counts asserted below, such as "Total Members: 1", need each test to start with an empty
     * database.
     */
    private final DatabaseHelper databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /** Ama pays 20 in dues and donates 10. */
    private void addMoney() {
        Payment payment = new Payment();
        payment.setUsername("ama");
        payment.setMonth("March");
        payment.setYear("2026");
        // The sums below come from these two amounts: dues 20, donations 10, income 30.
        payment.setAmount(20);
        databaseHelper.insertPayment(payment);
        Donation donation = new Donation();
        donation.setUsername("ama");
        donation.setAmount(10);
        databaseHelper.insertDonation(donation);
    }

    /**
     * Reads the adapter's item text, not the rendered row view.
     */
    private static Object row(Activity activity, int list, int position) {
        return ((ListView) activity.findViewById(list)).getAdapter().getItem(position);
    }

    @Test
    public void dashboardShowsTotalsRefreshedOnResumeAndOpensScreens() {
        addMember("ama", "Ama Owusu");
        addMoney();
        ActivityController<AdminDashboardActivity> controller =
                Robolectric.buildActivity(AdminDashboardActivity.class).setup();
        AdminDashboardActivity dashboard = controller.get();
        assertEquals("1", text(dashboard, R.id.txtTotalMembers));
        // The dashboard shows a space after GH₵; the dues screen does not.
        assertEquals("GH₵ 20.00", text(dashboard, R.id.txtTotalPayments));
        assertEquals("GH₵ 10.00", text(dashboard, R.id.txtTotalDonations));

        addMember("kofi", "Kofi Mensah");
        // Pausing and resuming drives onResume. The count of 2 shows the totals are read again
        // there.
        controller.pause().resume();
        assertEquals("2", text(dashboard, R.id.txtTotalMembers));

        click(dashboard, R.id.btnMembers);
        assertEquals(".activities.MemberManagementActivity null", started(dashboard));
        click(dashboard, R.id.btnRegisterMember);
        assertEquals(".activities.AdminRegisterMemberActivity null", started(dashboard));
        click(dashboard, R.id.btnAnnouncements);
        assertEquals(".activities.ManageAnnouncementsActivity null", started(dashboard));
        click(dashboard, R.id.btnPayments);
        // The payments button only shows a toast and starts nothing.
        assertEquals("Monthly Dues Report coming soon.", ShadowToast.getTextOfLatestToast());
        click(dashboard, R.id.btnLogout);
        assertEquals(".activities.LoginActivity null", started(dashboard));
        // Logging out starts the login screen and finishes the dashboard.
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void memberManagementListsOpensAndDeletesMembers() {
        addMember("kofi", "Kofi Mensah");
        addMember("ama", "Ama Owusu");
        ActivityController<MemberManagementActivity> controller =
                Robolectric.buildActivity(MemberManagementActivity.class).setup();
        MemberManagementActivity members = controller.get();
        ListView list = members.findViewById(R.id.listMembers);
        assertEquals("Total Members: 2", text(members, R.id.tvTotalMembers));
        // The order is not insertion order: Ama, added second with id 2, is row 0.
        assertEquals("Name: Ama Owusu\nMembership ID: CTIOSU-000002\nPhone: 0241234567", row(members, R.id.listMembers, 0));

        // Row 1 is Kofi. The click must pass his username as USERNAME.
        list.performItemClick(null, 1, 1);
        Intent edit = shadowOf(members).getNextStartedActivity();
        assertEquals(EditMemberActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("kofi", edit.getStringExtra("USERNAME"));

        // The edit goes straight through the helper. Only the resume makes the list show it.
        Member kofi = databaseHelper.getMemberByUsername("kofi");
        kofi.setFullName("Kofi Boateng");
        databaseHelper.updateMemberDetails(kofi);
        controller.pause().resume();
        assertTrue(row(members, R.id.listMembers, 1).toString().startsWith("Name: Kofi Boateng\n"));
        // Long-pressing row 0 targets Ama. She is deleted only after the positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(databaseHelper.getMemberByUsername("ama"));
        // Total and rows update right after the delete, with no resume.
        assertEquals("Total Members: 1", text(members, R.id.tvTotalMembers));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void editMemberLoadsByUsernameAndSavesEdits() {
        addMember("ama", "Ama Owusu");
        EditMemberActivity edit = start(EditMemberActivity.class, new Intent().putExtra("USERNAME", "ama"));
        assertEquals("Ama Owusu", text(edit, R.id.etFullName));
        assertEquals("Female", ((Spinner) edit.findViewById(R.id.spGender)).getSelectedItem());

        // The padded name must be saved trimmed.
        type(edit, R.id.etFullName, " Ama Serwaa Owusu ");
        type(edit, R.id.etPhone, "0207654321");
        ((Spinner) edit.findViewById(R.id.spGender)).setSelection(0);
        click(edit, R.id.btnSave);
        assertEquals("Member updated successfully.", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the edit screen.
        assertTrue(edit.isFinishing());
        assertEquals("Ama Serwaa Owusu", databaseHelper.getMemberByUsername("ama").getFullName());
        assertEquals("0207654321", databaseHelper.getMemberByUsername("ama").getPhone());
        assertEquals("Male", databaseHelper.getMemberByUsername("ama").getGender());
    }

    @Test
    public void publishedAnnouncementsListNewestFirst() {
        ManageAnnouncementsActivity manage = start(ManageAnnouncementsActivity.class, new Intent());
        // An empty list shows the placeholder as its only row.
        assertEquals("No announcements available.", row(manage, R.id.listAnnouncements, 0));
        click(manage, R.id.btnPublish);
        // The title is checked before the message, so the first error lands on the title.
        assertEquals("Enter title", error(manage, R.id.etTitle).toString());
        type(manage, R.id.etTitle, "AGM");
        click(manage, R.id.btnPublish);
        assertEquals("Enter announcement", error(manage, R.id.etMessage).toString());

        // AGM is typed again because the failed attempts published nothing.
        for (String title : new String[]{"AGM", "Dues"}) {
            type(manage, R.id.etTitle, title);
            type(manage, R.id.etMessage, title + " details");
            click(manage, R.id.btnPublish);
        }
        // The fields are cleared after publishing.
        assertEquals("", text(manage, R.id.etTitle));
        // Newest first: Dues, published second, is row 0.
        assertTrue(row(manage, R.id.listAnnouncements, 0).toString().startsWith("Dues\n\nDues details\n\nDate: "));
        // Two rows means the placeholder is gone and only the two successful publishes count.
        assertEquals(2, ((ListView) manage.findViewById(R.id.listAnnouncements)).getAdapter().getCount());
    }

    @Test
    public void announcementsShowPlaceholderThenRefresh() {
        AnnouncementsActivity announcements = start(AnnouncementsActivity.class, new Intent());
        assertEquals("No announcements available at the moment.", row(announcements, R.id.listAnnouncements, 0));

        // This is inserted directly. The open screen shows it only after Refresh.
        Announcement announcement = new Announcement();
        announcement.setTitle("AGM");
        announcement.setMessage("Saturday at noon");
        announcement.setDate("05/03/2026");
        databaseHelper.insertAnnouncement(announcement);
        click(announcements, R.id.btnRefresh);
        // Row format: title, blank line, message, blank line, then the date as stored.
        assertEquals("AGM\n\nSaturday at noon\n\nDate: 05/03/2026", row(announcements, R.id.listAnnouncements, 0));
        assertEquals("Announcements updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsShowMembersDuesDonationsAndTheirSum() {
        addMember("ama", "Ama Owusu");
        addMoney();
        ReportsActivity reports = start(ReportsActivity.class, new Intent());
        assertEquals("Total Members : 1", text(reports, R.id.txtMembers));
        assertEquals("Monthly Dues : GH₵ 20.00", text(reports, R.id.txtPayments));
        assertEquals("Donations : GH₵ 10.00", text(reports, R.id.txtDonations));
        // 20 in dues plus 10 in donations gives 30.
        assertEquals("Total Income : GH₵ 30.00", text(reports, R.id.txtIncome));
    }
}
