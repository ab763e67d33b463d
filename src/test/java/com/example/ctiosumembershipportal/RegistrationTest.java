/*
 * Fills the self-registration form and the admin registration form one field at a time, clicking
 * Register before each step so that each validation message appears in the order the form checks
 * them. After the last step the member is saved, and the test reads it back through DatabaseHelper
 * and checks that the form was reset. assertChecksInOrder runs the steps from a table, photo
 * writes a small PNG for the picker to return, and assertStored compares the stored fields and
 * photo bytes. A member named "taken" is added first so the duplicate-username check has something
 * to find.
 */
package com.example.ctiosumembershipportal;

import static com.example.ctiosumembershipportal.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Spinner;

import com.example.ctiosumembershipportal.activities.AdminRegisterMemberActivity;
import com.example.ctiosumembershipportal.activities.RegisterActivity;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Self-registration and an admin registering a member: every check in its order, then the stored
 * member. Native graphics decode the picked photo that the form shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest {

    /**
     * Each step: the field that shows the message (0: a toast) and the message that Register gives;
     * then the field that the next step fills (R.id.spGender: pick the first gender) and its value.
     */
    private static void assertChecksInOrder(Activity form, Object[][] steps) {
        // Each click comes with the form filled only up to the previous step, so it must fail on
        // exactly the next check.
        for (Object[] step : steps) {
            click(form, R.id.btnRegister);
            int shownOn = (int) step[0];
            // String.valueOf turns a missing toast or error into "null", so a missing message
            // fails as a plain mismatch and not as a NullPointerException.
            assertEquals(step[1], String.valueOf(shownOn == 0 ? ShadowToast.getTextOfLatestToast() : error(form, shownOn)));
            // Position 1 is what is later stored as Male, while position 0 is the unselected state
            // the form returns to after success.
            if ((int) step[2] == R.id.spGender) {
                ((Spinner) form.findViewById(R.id.spGender)).setSelection(1);
            } else if ((int) step[2] == R.id.imgPassport) {
                click(form, R.id.imgPassport);
                // The photo button starts an ACTION_GET_CONTENT picker for a result, and the test
                // answers it with the file's Uri as if the user had picked it.
                Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
                assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
                shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile((File) step[3])));
            } else {
                type(form, (int) step[2], (String) step[3]);
            }
        }
        // With every step passed, this final click is the successful registration.
        click(form, R.id.btnRegister);
    }

    private static File photo(Activity form) throws Exception {
        // Each call rewrites the same 4×4 bitmap to the same file, so assertStored can call it
        // again to get the expected bytes.
        File photo = new File(form.getCacheDir(), "pick.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static void assertStored(Activity form, String username, String occupation) throws Exception {
        // A separate helper is opened on the form's context and closed right after the read.
        DatabaseHelper databaseHelper = new DatabaseHelper(form);
        Member member = databaseHelper.getMemberByUsername(username);
        databaseHelper.close();
        assertEquals("Abena Asante", member.getFullName());
        assertEquals("Male", member.getGender());
        assertEquals("secret123", member.getPassword());
        assertEquals(occupation, member.getOccupation());
        // The file at the stored photo path must hold the same bytes as the picked PNG.
        assertArrayEquals(Files.readAllBytes(photo(form).toPath()), Files.readAllBytes(new File(member.getPhoto()).toPath()));
        assertEquals("", text(form, R.id.etFullName));
        // After success the form is cleared: the name is empty and gender is back at position 0.
        assertEquals(0, ((Spinner) form.findViewById(R.id.spGender)).getSelectedItemPosition());
    }

    @Test
    public void selfRegistrationChecksEachFieldThenStoresMember() throws Exception {
        // With "taken" already stored, the username step that types "taken" must fail on the
        // duplicate check.
        addMember("taken", "Taken Member");
        RegisterActivity form = start(RegisterActivity.class, new Intent());
        assertChecksInOrder(form, new Object[][]{
                {R.id.etFullName, "Enter your Full Name", R.id.etFullName, "Abena Asante"},
                {0, "Please select your Gender", R.id.spGender, null},
                {R.id.etDob, "Select your Date of Birth", R.id.etDob, "1/2/1990"},
                {R.id.etPhone, "Enter a valid Phone Number", R.id.etPhone, "0241234567"},
                {R.id.etEmail, "Enter a valid Email Address", R.id.etEmail, "abena@example.com"},
                {R.id.etUsername, "Username must be at least 4 characters", R.id.etUsername, "taken"},
                {R.id.etUsername, "Username already exists", R.id.etUsername, "abena"},
                {R.id.etPassword, "Password must be at least 6 characters", R.id.etPassword, "secret123"},
                {R.id.etConfirmPassword, "Passwords do not match", R.id.etConfirmPassword, "secret123"},
                {0, "Please upload a Passport Photograph", R.id.imgPassport, photo(form)}});
        assertEquals("Registration Successful!", ShadowToast.getTextOfLatestToast());
        // Self-registration never asks for an occupation, so the stored value is empty.
        assertStored(form, "abena", "");
    }

    @Test
    public void adminRegistrationChecksEachFieldStoresMemberAndClears() throws Exception {
        addMember("taken", "Taken Member");
        AdminRegisterMemberActivity form = start(AdminRegisterMemberActivity.class, new Intent());
        // The admin form also checks WhatsApp, address, occupation and year completed, and its
        // messages are worded differently from the self-registration form.
        assertChecksInOrder(form, new Object[][]{
                {R.id.etFullName, "Enter Full Name", R.id.etFullName, "Abena Asante"},
                {0, "Select Gender", R.id.spGender, null},
                {R.id.etDob, "Select Date of Birth", R.id.etDob, "1/2/1990"},
                {R.id.etPhone, "Invalid Phone Number", R.id.etPhone, "0241234567"},
                {R.id.etWhatsApp, "Invalid WhatsApp Number", R.id.etWhatsApp, "0241234567"},
                {R.id.etEmail, "Invalid Email Address", R.id.etEmail, "abena@example.com"},
                {R.id.etAddress, "Enter Residential Address", R.id.etAddress, "Accra"},
                {R.id.etOccupation, "Enter Occupation", R.id.etOccupation, "Teacher"},
                {R.id.etYearCompleted, "Enter Year Completed", R.id.etYearCompleted, "2008"},
                {R.id.etUsername, "Invalid Username", R.id.etUsername, "taken"},
                {R.id.etUsername, "Username already exists", R.id.etUsername, "abena"},
                {R.id.etPassword, "Password must be at least 6 characters", R.id.etPassword, " secret123 "},
                {R.id.etConfirmPassword, "Passwords do not match", R.id.etConfirmPassword, "secret123"},
                {0, "Upload Passport Photograph", R.id.imgPassport, photo(form)}});
        assertEquals("Member Registered Successfully", ShadowToast.getTextOfLatestToast());
        // The password was typed with spaces around it and confirmed without them. Since the
        // stored value is "secret123", the admin form trims it before comparing and saving.
        assertStored(form, "abena", "Teacher");

        type(form, R.id.etFullName, "Yaw");
        ((Spinner) form.findViewById(R.id.spStatus)).setSelection(1);
        // Clear resets both the text fields and the status spinner.
        click(form, R.id.btnClear);
        assertEquals("", text(form, R.id.etFullName));
        assertEquals(0, ((Spinner) form.findViewById(R.id.spStatus)).getSelectedItemPosition());
        click(form, R.id.btnRegister);
        // After clearing, Register fails again on the first check, the full name.
        assertEquals("Enter Full Name", error(form, R.id.etFullName).toString());
    }
}
