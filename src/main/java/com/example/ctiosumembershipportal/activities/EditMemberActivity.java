/*
 * Lets the user edit a member's stored personal details. onCreate fills the gender spinner first,
 * then loads the member from the USERNAME extra through DatabaseHelper and copies its fields into
 * the form. The spinner must have its adapter before setSelection is called. Save copies the form
 * back into that same Member object and writes it with updateMemberDetails. The screen closes only
 * when the write succeeds.
 */
package com.example.ctiosumembershipportal.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Member;

public class EditMemberActivity extends AppCompatActivity {

    private EditText etFullName, etDOB, etPhone, etEmail;
    private Spinner spGender;
    private Button btnSave, btnCancel;

    /**
     * Stays null if the USERNAME extra is missing or no row matches it, and the save handler then
     * does nothing.
     */
    private Member member;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member);

        etFullName = findViewById(R.id.etFullName);
        etDOB = findViewById(R.id.etDOB);
        etPhone = findViewById(R.id.etPhone);
        etEmail = findViewById(R.id.etEmail);
        spGender = findViewById(R.id.spGender);

        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);

        databaseHelper = new DatabaseHelper(this);

        // Gender Spinner
        String[] genders = {"Male", "Female"};

        // The order of the genders array fixes the indexes used below: 0 is Male and 1 is Female.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                genders
        );

        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );

        spGender.setAdapter(adapter);

        // Load Member Data
        String username = getIntent().getStringExtra("USERNAME");

        if (username != null) {

            member = databaseHelper.getMemberByUsername(username);

            if (member != null) {

                etFullName.setText(member.getFullName());
                etDOB.setText(member.getDob());
                etPhone.setText(member.getPhone());
                etEmail.setText(member.getEmail());

                // Case is ignored, so a stored female or FEMALE selects index 1. Any other stored
                // value shows Male, and saving will write Male back.
                if (member.getGender().equalsIgnoreCase("Female")) {
                    spGender.setSelection(1);
                } else {
                    spGender.setSelection(0);
                }
            }
        }

        // Save Button
        btnSave.setOnClickListener(v -> {

            // Returns without any message when no member was loaded.
            if (member == null) return;

            // Text fields are trimmed before they are stored. Gender comes from the spinner, so it
            // is always one of the two entries.
            member.setFullName(etFullName.getText().toString().trim());
            member.setGender(spGender.getSelectedItem().toString());
            member.setDob(etDOB.getText().toString().trim());
            member.setPhone(etPhone.getText().toString().trim());
            member.setEmail(etEmail.getText().toString().trim());

            // Writes the whole edited Member through DatabaseHelper. On failure the activity stays
            // open, so the user keeps their edits and can tap Save again.
            boolean updated = databaseHelper.updateMemberDetails(member);

            if (updated) {

                Toast.makeText(
                        EditMemberActivity.this,
                        "Member updated successfully.",
                        Toast.LENGTH_LONG
                ).show();

                finish();

            } else {

                Toast.makeText(
                        EditMemberActivity.this,
                        "Update failed.",
                        Toast.LENGTH_LONG
                ).show();
            }
        });

        // Cancel
        btnCancel.setOnClickListener(v -> finish());
    }
}
