/*
 * Collects a new member's details in a form, checks them one field at a time in a fixed order,
 * copies the chosen passport image through ImageHelper, and stores the member with
 * DatabaseHelper.insertMember. Checking stops at the first failing field, which gets an error mark
 * or a toast and the focus. After a successful insert the form returns to the same empty state the
 * Clear button produces, so an admin can register several members in a row.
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

public class AdminRegisterMemberActivity extends AppCompatActivity {

    private EditText etFullName, etDob, etPhone, etWhatsApp, etEmail, etAddress,
            etOccupation, etYearCompleted, etUsername,
            etPassword, etConfirmPassword;

    private Spinner spGender, spMemberCategory, spStatus;
    private Button btnRegister, btnClear, btnBack;
    private ImageView imgPassport;

    /**
     * Set only by the image picker when it returns a non-null Uri; null means no photo has been
     * chosen, which blocks registration, and Clear and a successful insert both set it back to
     * null.
     */
    private Uri selectedImageUri;
    private DatabaseHelper databaseHelper;

    /**
     * registerForActivityResult has to be called before the activity starts, which a field
     * initializer satisfies; a cancelled pick returns null, so the earlier image and Uri stay as
     * they were.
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
        setContentView(R.layout.activity_admin_register_member);

        databaseHelper = new DatabaseHelper(this);

        etFullName = findViewById(R.id.etFullName);
        etDob = findViewById(R.id.etDob);
        etPhone = findViewById(R.id.etPhone);
        etWhatsApp = findViewById(R.id.etWhatsApp);
        etEmail = findViewById(R.id.etEmail);
        etAddress = findViewById(R.id.etAddress);
        etOccupation = findViewById(R.id.etOccupation);
        etYearCompleted = findViewById(R.id.etYearCompleted);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);

        spGender = findViewById(R.id.spGender);
        spMemberCategory = findViewById(R.id.spMemberCategory);
        spStatus = findViewById(R.id.spStatus);

        btnRegister = findViewById(R.id.btnRegister);
        btnClear = findViewById(R.id.btnClear);
        btnBack = findViewById(R.id.btnBack);
        imgPassport = findViewById(R.id.imgPassport);

        // The register check treats position 0 of this array as no choice, so whatever the first
        // entry is can never be saved as a gender.
        ArrayAdapter<CharSequence> genderAdapter =
                ArrayAdapter.createFromResource(this, R.array.gender_array, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGender.setAdapter(genderAdapter);

        // The chosen label is stored as-is on the member; position 0 is the default that Clear and
        // a successful insert return to.
        ArrayAdapter<String> categoryAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                        new String[]{"Regular Member", "Executive", "Patron", "Honorary Member", "Life Member"});
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMemberCategory.setAdapter(categoryAdapter);

        ArrayAdapter<String> statusAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                        new String[]{"Active", "Inactive"});
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(statusAdapter);

        // Turning off focus keeps the keyboard from opening, so the date can only be set through
        // the picker, while taps still reach the click listener.
        etDob.setFocusable(false);
        etDob.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();

            // The picker opens on today's date each time, not on the earlier choice; its month is
            // zero-based, hence the +1, and nothing is zero-padded, so 5 March 2000 becomes
            // "5/3/2000", unlike the dd/MM/yyyy form used for the registration date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this,
                    (view, year, month, dayOfMonth) ->
                            etDob.setText(dayOfMonth + "/" + (month + 1) + "/" + year),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );

            datePickerDialog.show();
        });

        imgPassport.setOnClickListener(v -> imagePicker.launch("image/*"));

        btnBack.setOnClickListener(v -> finish());

        // Resets every text field, puts the spinners back on their first entries, shows the
        // placeholder photo and forgets the chosen Uri.
        btnClear.setOnClickListener(v -> {
            etFullName.setText("");
            etDob.setText("");
            etPhone.setText("");
            etWhatsApp.setText("");
            etEmail.setText("");
            etAddress.setText("");
            etOccupation.setText("");
            etYearCompleted.setText("");
            etUsername.setText("");
            etPassword.setText("");
            etConfirmPassword.setText("");

            spGender.setSelection(0);
            spMemberCategory.setSelection(0);
            spStatus.setSelection(0);

            imgPassport.setImageResource(R.drawable.passport_placeholder);
            selectedImageUri = null;
        });

        // All inputs are read up front; the order of the checks below decides which single error
        // the admin sees when several fields are wrong.
        btnRegister.setOnClickListener(v -> {
            String fullName = etFullName.getText().toString().trim();
            String gender = spGender.getSelectedItem().toString();
            String dob = etDob.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String whatsapp = etWhatsApp.getText().toString().trim();
            String email = etEmail.getText().toString().trim();
            String address = etAddress.getText().toString().trim();
            String occupation = etOccupation.getText().toString().trim();
            String yearCompleted = etYearCompleted.getText().toString().trim();
            String username = etUsername.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            String confirmPassword = etConfirmPassword.getText().toString().trim();
            String memberCategory = spMemberCategory.getSelectedItem().toString();
            String status = spStatus.getSelectedItem().toString();

            if (!ValidationHelper.isValidFullName(fullName)) {
                etFullName.setError("Enter Full Name");
                etFullName.requestFocus();
                return;
            }

            // Checks the position, not the text, because position 0 of the gender list stands for
            // no choice.
            if (spGender.getSelectedItemPosition() == 0) {
                Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show();
                return;
            }

            if (dob.isEmpty()) {
                etDob.setError("Select Date of Birth");
                etDob.requestFocus();
                return;
            }

            if (!ValidationHelper.isValidPhone(phone)) {
                etPhone.setError("Invalid Phone Number");
                etPhone.requestFocus();
                return;
            }

            // WhatsApp numbers pass through the same validator as the phone number, so both follow
            // one format rule.
            if (!ValidationHelper.isValidPhone(whatsapp)) {
                etWhatsApp.setError("Invalid WhatsApp Number");
                etWhatsApp.requestFocus();
                return;
            }

            if (!ValidationHelper.isValidEmail(email)) {
                etEmail.setError("Invalid Email Address");
                etEmail.requestFocus();
                return;
            }

            if (address.isEmpty()) {
                etAddress.setError("Enter Residential Address");
                etAddress.requestFocus();
                return;
            }

            if (occupation.isEmpty()) {
                etOccupation.setError("Enter Occupation");
                etOccupation.requestFocus();
                return;
            }

            // The year is only checked for being non-empty; its contents are not parsed.
            if (yearCompleted.isEmpty()) {
                etYearCompleted.setError("Enter Year Completed");
                etYearCompleted.requestFocus();
                return;
            }

            if (!ValidationHelper.isValidUsername(username)) {
                etUsername.setError("Invalid Username");
                etUsername.requestFocus();
                return;
            }

            // Runs after the format check, so the database is queried only for a well-formed
            // username; on a match the field is flagged and nothing is saved.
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

            // The photo is checked last, so every text error shows before the admin is asked for a
            // photo.
            if (selectedImageUri == null) {
                Toast.makeText(this, "Upload Passport Photograph", Toast.LENGTH_SHORT).show();
                return;
            }

            // The image is copied only once all checks have passed, so a rejected form writes no
            // file; whatever path saveImage returns is stored as the member's photo.
            String photoPath = ImageHelper.saveImage(this, selectedImageUri);

            Member member = new Member();
            member.setFullName(fullName);
            member.setGender(gender);
            member.setDob(dob);
            member.setPhone(phone);
            member.setWhatsApp(whatsapp);
            member.setEmail(email);
            member.setAddress(address);
            member.setOccupation(occupation);
            member.setYearCompleted(yearCompleted);
            member.setUsername(username);
            member.setPassword(password);
            member.setPhoto(photoPath);
            member.setMemberCategory(memberCategory);
            member.setStatus(status);

            // Registration date is today in the default time zone, with zero-padded day and month
            // and a four-digit year.
            String date = new SimpleDateFormat(
                    "dd/MM/yyyy",
                    Locale.getDefault()
            ).format(new Date());

            member.setRegistrationDate(date);

            // insertMember reports success as a boolean, which decides whether the form resets
            // below.
            boolean registered = databaseHelper.insertMember(member);

            if (registered) {
                Toast.makeText(this, "Member Registered Successfully", Toast.LENGTH_LONG).show();

                // Same reset as the Clear button; if the fields change, both places need the same
                // change.
                etFullName.setText("");
                etDob.setText("");
                etPhone.setText("");
                etWhatsApp.setText("");
                etEmail.setText("");
                etAddress.setText("");
                etOccupation.setText("");
                etYearCompleted.setText("");
                etUsername.setText("");
                etPassword.setText("");
                etConfirmPassword.setText("");

                spGender.setSelection(0);
                spMemberCategory.setSelection(0);
                spStatus.setSelection(0);

                imgPassport.setImageResource(R.drawable.passport_placeholder);
                selectedImageUri = null;

            } else {
                // The form keeps its contents on failure so the admin can try again without
                // retyping.
                Toast.makeText(this, "Registration Failed", Toast.LENGTH_LONG).show();
            }
        });
    }
}
