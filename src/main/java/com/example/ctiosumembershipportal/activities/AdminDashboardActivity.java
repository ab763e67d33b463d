/*
 * Shows an admin summary of the member count and the payment and donation totals read through
 * DatabaseHelper, and sends button taps to the member management, member registration and
 * announcement management screens. The figures are read in onCreate and again in onResume, so
 * coming back from a child screen such as registration shows fresh numbers. Logout starts
 * LoginActivity in a new task and finishes this screen.
 */
package com.example.ctiosumembershipportal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;

public class AdminDashboardActivity extends AppCompatActivity {

    private TextView txtTotalMembers, txtTotalPayments, txtTotalDonations, txtAnnouncements;
    private Button btnMembers, btnRegisterMember, btnPayments, btnDonations, btnAnnouncements, btnStatistics, btnLogout;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dashboard);

        txtTotalMembers = findViewById(R.id.txtTotalMembers);
        txtTotalPayments = findViewById(R.id.txtTotalPayments);
        txtTotalDonations = findViewById(R.id.txtTotalDonations);
        txtAnnouncements = findViewById(R.id.txtAnnouncements);
        btnMembers = findViewById(R.id.btnMembers);
        btnRegisterMember = findViewById(R.id.btnRegisterMember);
        btnPayments = findViewById(R.id.btnPayments);
        btnDonations = findViewById(R.id.btnDonations);
        btnAnnouncements = findViewById(R.id.btnAnnouncements);
        btnStatistics = findViewById(R.id.btnStatistics);
        btnLogout = findViewById(R.id.btnLogout);

        // The helper must exist before loadDashboard runs, since every figure it shows is read
        // through it.
        databaseHelper = new DatabaseHelper(this);

        // The views and helper are bound above, which this call needs; onResume also calls
        // loadDashboard, so on first launch the figures are read twice.
        loadDashboard();

        btnMembers.setOnClickListener(v ->
                startActivity(new Intent(this, MemberManagementActivity.class)));

        btnRegisterMember.setOnClickListener(v ->
                startActivity(new Intent(this, AdminRegisterMemberActivity.class)));

        btnPayments.setOnClickListener(v ->
                Toast.makeText(this, "Monthly Dues Report coming soon.", Toast.LENGTH_SHORT).show());

        btnDonations.setOnClickListener(v ->
                Toast.makeText(this, "Donation Report coming soon.", Toast.LENGTH_SHORT).show());

        btnAnnouncements.setOnClickListener(v ->
                startActivity(new Intent(this, ManageAnnouncementsActivity.class)));

        btnStatistics.setOnClickListener(v ->
                Toast.makeText(this, "Advanced Statistics coming soon.", Toast.LENGTH_SHORT).show());

        btnLogout.setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing Back on the
            // login screen cannot return to this dashboard or any admin screen opened from it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDashboard();
    }

    /**
     * Formats the totals with two decimals using the default locale, so a total of 1234.5 shows as
     * "GH₵ 1234.50", though some locales print a comma as the decimal separator.
     */
    private void loadDashboard() {
        txtTotalMembers.setText(String.valueOf(databaseHelper.getTotalMembers()));
        txtTotalPayments.setText(String.format("GH₵ %.2f", databaseHelper.getTotalPayments()));
        txtTotalDonations.setText(String.format("GH₵ %.2f", databaseHelper.getTotalDonations()));
        txtAnnouncements.setText("Coming Soon");
    }
}
