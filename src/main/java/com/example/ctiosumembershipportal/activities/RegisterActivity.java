/*
 * Collects a new member's details, checks them in a fixed order, turns the picked passport photo
 * into a stored path with ImageHelper, and inserts a Member through DatabaseHelper. The photo
 * picker's result is kept in selectedImageUri, which the register handler requires and clears
 * after success. Validation stops at the first failing field, either setting an error and focus on
 * it or showing a toast. On a successful insert the form is reset for another entry; on failure
 * every field keeps its input.
 */
package com.example.ctiosumembershipportal.activities;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.helpers.ImageHelper;
import com.example.ctiosumembershipportal.helpers.ValidationHelper;
import com.example.ctiosumembershipportal.models.Member;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RegisterActivity extends AppCompatActivity {

    private EditText etFullName, etDob, etPhone, etEmail, etUsername, etPassword, etConfirmPassword;

    private Spinner spGender;

    private ImageView imgPassport;

    private Button btnRegister, btnBack;

    /**
     * Null until a photo is picked and again after a successful registration; the register handler
     * refuses to continue while it is null.
     */
    private Uri selectedImageUri;

    private DatabaseHelper databaseHelper;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * AndroidX requires. A cancelled pick delivers null, so the earlier selection and preview are
     * kept.
     */
    private final ActivityResultLauncher<String> imagePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    selectedImageUri = uri;
                    imgPassport.setImageURI(uri);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        databaseHelper = new DatabaseHelper(this);

        btnRegister = findViewById(R.id.btnRegister);
        btnBack = findViewById(R.id.btnBack);

        spGender = findViewById(R.id.spGender);

        etFullName = findViewById(R.id.etFullName);
        etDob = findViewById(R.id.etDob);
        etPhone = findViewById(R.id.etPhone);
        etEmail = findViewById(R.id.etEmail);

        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);

        imgPassport = findViewById(R.id.imgPassport);

        // Spinner entries come from the gender_array resource; position 0 is treated as "not
        // selected" by the register check.
        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(
                this,
                R.array.gender_array,
                android.R.layout.simple_spinner_item
        );

        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spGender.setAdapter(genderAdapter);

        // Not focusable, so the keyboard cannot edit it; a tap opens the date picker, making the
        // dialog the only source of the date.
        etDob.setFocusable(false);
        etDob.setClickable(true);

        etDob.setOnClickListener(v -> {

            // The dialog opens on today's date.
            Calendar calendar = Calendar.getInstance();

            // The month the dialog reports is zero-based, hence the +1, and no zero padding is
            // added; day 5 with month index 2 in year Y becomes "5/3/Y".
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    RegisterActivity.this,

                    (view, year, month, dayOfMonth) ->
                            etDob.setText(dayOfMonth + "/" + (month + 1) + "/" + year),

                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );

            datePickerDialog.show();
        });

        // Restricts the content picker to image MIME types.
        imgPassport.setOnClickListener(v -> imagePicker.launch("image/*"));

        btnBack.setOnClickListener(v -> finish());

        btnRegister.setOnClickListener(v -> {

            // Text fields are trimmed, but both password fields are read untrimmed, so leading or
            // trailing spaces count toward the password and the match check.
            String fullName = etFullName.getText().toString().trim();

            // The selected item is read before validation; the position check below decides
            // whether it is a real choice.
            String gender = spGender.getSelectedItem().toString();

            String dob = etDob.getText().toString().trim();

            String phone = etPhone.getText().toString().trim();

            String email = etEmail.getText().toString().trim();

            String username = etUsername.getText().toString().trim();

            String password = etPassword.getText().toString();

            String confirmPassword = etConfirmPassword.getText().toString();

            if (!ValidationHelper.isValidFullName(fullName)) {
                etFullName.setError("Enter your Full Name");
                etFullName.requestFocus();
                return;
            }

            // Position 0 is the first entry of the gender array and counts as no selection.
            if (spGender.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Please select your Gender", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only emptiness is checked because the field can only be filled from the date picker.
            if (dob.isEmpty()) {
                etDob.setError("Select your Date of Birth");
                etDob.requestFocus();
                return;
            }

            if (!ValidationHelper.isValidPhone(phone)) {
                etPhone.setError("Enter a valid Phone Number");
                etPhone.requestFocus();
                return;
            }

            if (!ValidationHelper.isValidEmail(email)) {
                etEmail.setError("Enter a valid Email Address");
                etEmail.requestFocus();
                return;
            }

            if (!ValidationHelper.isValidUsername(username)) {
                etUsername.setError("Username must be at least 4 characters");
                etUsername.requestFocus();
                return;
            }

            // The database lookup happens only after the username passes the format check, so
            // malformed names never reach the query.
            if (databaseHelper.usernameExists(username)) {
                etUsername.setError("Username already exists");
                etUsername.requestFocus();
                return;
            }

            if (!ValidationHelper.isValidPassword(password)) {
                etPassword.setError("Password must be at least 6 characters");
                etPassword.requestFocus();
                return;
            }

            if (!ValidationHelper.passwordsMatch(password, confirmPassword)) {
                etConfirmPassword.setError("Passwords do not match");
                etConfirmPassword.requestFocus();
                return;
            }

            // A photo is required; without one, nothing is saved.
            if (selectedImageUri == null) {
                Toast.makeText(this, "Please upload a Passport Photograph", Toast.LENGTH_SHORT).show();
                return;
            }

            // The member stores the path string returned by ImageHelper rather than the picker
            // URI.
            String savedPhotoPath = ImageHelper.saveImage(this, selectedImageUri);

            Member member = new Member();

            member.setFullName(fullName);
            member.setGender(gender);
            member.setDob(dob);
            member.setPhone(phone);
            // The WhatsApp number defaults to the phone number entered.
            member.setWhatsApp(phone);
            member.setEmail(email);

            // Fields this form does not collect are set to empty strings.
            member.setAddress("");
            member.setOccupation("");
            member.setYearCompleted("");

            member.setUsername(username);
            member.setPassword(password);

            member.setPhoto(savedPhotoPath);

            // Every self-registered member starts as an active regular member.
            member.setMemberCategory("Regular Member");
            member.setStatus("Active");

            // Unlike the date of birth, the registration date is zero-padded as dd/MM/yyyy.
            member.setRegistrationDate(
                    new SimpleDateFormat(
                            "dd/MM/yyyy",
                            Locale.getDefault()
                    ).format(new Date())
            );

            // The boolean result decides between resetting the form and showing a failure toast.
            boolean success = databaseHelper.insertMember(member);

            if (success) {

                Toast.makeText(
                        this,
                        "Registration Successful!",
                        Toast.LENGTH_LONG
                ).show();

                // The form is cleared, including the spinner back to its placeholder position.
                etFullName.setText("");
                spGender.setSelection(0);
                etDob.setText("");
                etPhone.setText("");
                etEmail.setText("");
                etUsername.setText("");
                etPassword.setText("");
                etConfirmPassword.setText("");

                imgPassport.setImageResource(R.drawable.passport_placeholder);

                // Clearing the URI forces the next registration to pick a new photo.
                selectedImageUri = null;

            } else {

                Toast.makeText(
                        this,
                        "Registration Failed!",
                        Toast.LENGTH_LONG
                ).show();
            }
        });
    }
}
