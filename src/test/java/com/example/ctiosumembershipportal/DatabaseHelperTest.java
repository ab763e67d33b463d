/*
 * Builds a version-5 SQLite file by hand under the app's database name, closes it, and only then
 * opens it through DatabaseHelper, so the helper must upgrade the old tables before any call runs.
 * A single test then walks the member, donation and admin calls in order, and each step depends on
 * rows the earlier steps left behind. The member is inserted, logs in, has its password and photo
 * changed and is read back. A donation is then added for that username and listed. Last, the
 * default admin is created without and then with a password property, and the raw admins table is
 * read.
 */
package com.example.ctiosumembershipportal;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Donation;
import com.example.ctiosumembershipportal.models.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The database calls that no screen makes, on a database upgraded from version 5. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void callsWithoutScreenWorkAfterUpgradeFromVersion5() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("CTIOSU.db");
        // A fresh Robolectric app may not have the databases directory yet, and
        // openOrCreateDatabase needs the parent folder to exist.
        file.getParentFile().mkdirs();
        SQLiteDatabase version5 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-5 members table has no occupation or year-completed columns, so the asserts
        // after the insert pass only if the upgrade adds them.
        version5.execSQL("CREATE TABLE members (id INTEGER PRIMARY KEY AUTOINCREMENT, fullname TEXT, gender TEXT,"
                + " dob TEXT, phone TEXT, email TEXT, username TEXT, password TEXT, photo TEXT)");
        version5.execSQL("CREATE TABLE donations (donation_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,"
                + " purpose TEXT, amount REAL, donation_date TEXT, payment_method TEXT, transaction_id TEXT, status TEXT)");
        version5.execSQL("CREATE TABLE admins (admin_id INTEGER PRIMARY KEY AUTOINCREMENT, full_name TEXT,"
                + " username TEXT UNIQUE, password TEXT, role TEXT)");
        // Setting user_version to 5 makes the helper treat the file as an old database to upgrade
        // rather than an empty one to create.
        version5.setVersion(5);
        version5.close();

        // The version-5 connection is closed first, so the helper opens the file fresh and runs
        // its version check on it.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        Member member = new Member();
        member.setFullName("Ama Owusu");
        member.setPhone("0241234567");
        member.setEmail("ama@example.com");
        member.setOccupation("Teacher");
        member.setYearCompleted("2008");
        member.setUsername("ama");
        member.setPassword("secret123");
        assertTrue(databaseHelper.insertMember(member));
        assertEquals("Teacher", databaseHelper.getMemberByUsername("ama").getOccupation());
        assertEquals("2008", databaseHelper.getMemberByUsername("ama").getYearCompleted());

        assertTrue(databaseHelper.loginMember("ama", "secret123"));
        assertFalse(databaseHelper.loginMember("ama", "wrong"));
        assertTrue(databaseHelper.updatePassword("ama", "newpass1"));
        assertTrue(databaseHelper.loginMember("ama", "newpass1"));
        assertTrue(databaseHelper.updatePhoto("ama", "/photos/ama.jpg"));
        member.setPhone("0207654321");
        member.setEmail("ama@union.example");
        assertTrue(databaseHelper.updateMember(member));
        Member stored = databaseHelper.getMemberByUsername("ama");
        assertEquals("/photos/ama.jpg", stored.getPhoto());
        assertEquals("0207654321", stored.getPhone());
        // The member got row id 1 in the empty table, and the list shows it padded to six digits:
        // 1 becomes CTIOSU-000001.
        assertEquals("Name: Ama Owusu\nMembership ID: CTIOSU-000001\nPhone: 0207654321\nEmail: ama@union.example",
                databaseHelper.getAllMembers().get(0));

        Donation donation = new Donation();
        donation.setUsername("ama");
        donation.setPurpose("Student Welfare Fund");
        donation.setAmount(50);
        donation.setDonationDate("05/03/2026");
        donation.setPaymentMethod("Hubtel");
        donation.setTransactionId("TX-1");
        donation.setStatus("Paid");
        assertTrue(databaseHelper.insertDonation(donation));
        // The amount was set as 50 and is listed as GH₵50.0, the plain double text with no fixed
        // decimals.
        assertEquals("Purpose: Student Welfare Fund\nAmount: GH₵50.0\nDate: 05/03/2026\nReceipt: TX-1"
                + "\nPayment Method: Hubtel\nStatus: Paid", databaseHelper.getDonationsByUsername("ama").get(0));

        databaseHelper.createDefaultAdmin();
        // With the property unset, the first createDefaultAdmin leaves no admin that accepts the
        // password admin123.
        assertFalse(databaseHelper.loginAdmin("admin", "admin123"));
        System.setProperty("ctiosu.admin.password", "Owner-chosen-1");
        try {
            databaseHelper.createDefaultAdmin();
        } finally {
            // The property is cleared in finally so it cannot leak into later tests, even if
            // createDefaultAdmin throws.
            System.clearProperty("ctiosu.admin.password");
        }
        assertTrue(databaseHelper.loginAdmin("admin", "Owner-chosen-1"));
        assertFalse(databaseHelper.loginAdmin("admin", "wrong"));
        Cursor admins = databaseHelper.getReadableDatabase().rawQuery("SELECT password FROM admins", null);
        assertTrue(admins.moveToFirst());
        // The stored column must not contain the chosen password as plain text, yet loginAdmin
        // still accepts it.
        assertFalse(admins.getString(0).contains("Owner-chosen-1"));
        admins.close();
        databaseHelper.close();
    }
}
