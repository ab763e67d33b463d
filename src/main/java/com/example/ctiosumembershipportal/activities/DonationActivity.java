/*
 * Collects a donation amount and purpose for the member, checks the amount, and then sends the
 * member to a web page to pay. onCreate looks up the member from the USERNAME extra through
 * DatabaseHelper, fills the header and fills the purpose spinner. The donate button calls
 * openSecureDonation, which reads the member field that onCreate set. If there is no member, it
 * opens the web login page instead. Otherwise it validates the amount and shows a confirmation
 * dialog whose Continue button starts WebPortalActivity.
 */
package com.example.ctiosumembershipportal.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Member;

import java.util.Locale;

public class DonationActivity extends AppCompatActivity {

    private TextView txtMemberName, txtMemberID;
    private Spinner spPurpose;
    private EditText etAmount;
    private Button btnDonate, btnBack;

    /**
     * Null when the USERNAME extra is missing or no local row matches it, and openSecureDonation
     * treats null as signed out.
     */
    private Member member;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);

        txtMemberName = findViewById(R.id.txtMemberName);
        txtMemberID = findViewById(R.id.txtMemberID);
        spPurpose = findViewById(R.id.spPurpose);
        etAmount = findViewById(R.id.etAmount);
        btnDonate = findViewById(R.id.btnDonate);
        btnBack = findViewById(R.id.btnBack);

        databaseHelper = new DatabaseHelper(this);

        String username = getIntent().getStringExtra("USERNAME");

        member = username == null ? null : databaseHelper.getMemberByUsername(username);

        if (member != null) {
            txtMemberName.setText(member.getFullName());
            // %06d pads the ID with zeros to six digits, so ID 42 shows as CTIOSU-000042. With no
            // member, both header views keep their layout text.
            txtMemberID.setText(String.format(Locale.getDefault(),
                    "Membership ID: CTIOSU-%06d", member.getId()));
        }

        String[] purposes = {
                "School Building Fund",
                "Student Welfare Fund",
                "Inter-Schools Competition",
                "General Union Support",
                "Other"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, purposes);

        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        spPurpose.setAdapter(adapter);

        btnDonate.setOnClickListener(v -> openSecureDonation());

        btnBack.setOnClickListener(v -> finish());
    }

    /**
     * The checks run in this order: empty text, text that does not parse, then an amount below the
     * minimum. Each failure marks etAmount and returns, so at most one error shows per tap.
     */
    private void openSecureDonation() {
        if (member == null) {
            openLogin();
            return;
        }

        String amountText = etAmount.getText().toString().trim();
        if (amountText.isEmpty()) {
            etAmount.setError("Enter donation amount");
            etAmount.requestFocus();
            return;
        }

        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException exception) {
            etAmount.setError("Enter a valid amount");
            etAmount.requestFocus();
            return;
        }

        // The minimum is inclusive: 5 and 5.00 pass, while 4.99 sets the error and stops.
        if (amount < 5.0) {
            etAmount.setError("Minimum donation is GH₵5.00");
            etAmount.requestFocus();
            return;
        }

        String purpose = spPurpose.getSelectedItem().toString();

        // The dialog only confirms the choice. An amount of 5 is shown as 5.00 in the default
        // locale's number format. The Intent built on Continue carries just a title and a fixed
        // address, not the amount or the purpose. Cancel has a null listener, so it only closes
        // the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Secure Hubtel Donation")
                .setMessage("Purpose: " + purpose
                        + "\nAmount: GH₵" + String.format(Locale.getDefault(), "%.2f", amount)
                        + "\n\nYou will complete this donation securely on the CTIOSU website using Hubtel.")
                .setPositiveButton("Continue", (dialog, which) -> {
                    Intent intent = new Intent(this, WebPortalActivity.class);
                    intent.putExtra("TITLE", "CTIOSU Secure Donation");
                    intent.putExtra("URL", "https://portal.example/donate");
                    startActivity(intent);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Sends a member with no local record to the website's login page in WebPortalActivity, not to
     * LoginActivity.
     */
    private void openLogin() {
        Intent intent = new Intent(this, WebPortalActivity.class);
        intent.putExtra("TITLE", "CTIOSU Member Login");
        intent.putExtra("URL", "https://portal.example/login");
        startActivity(intent);
    }
}
