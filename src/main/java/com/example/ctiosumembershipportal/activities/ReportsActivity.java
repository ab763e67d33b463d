/*
 * Shows summary totals read from DatabaseHelper: the member count, dues paid, donations and their
 * sum as income. loadStatistics runs from onCreate and again from onResume, so figures refresh
 * whenever the screen comes back to the foreground, and on first launch they load twice.
 */
package com.example.ctiosumembershipportal.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;

public class ReportsActivity extends AppCompatActivity {

    private TextView txtMembers, txtPayments, txtDonations, txtIncome;
    private Button btnExport, btnPrint, btnBack;

    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);

        txtMembers = findViewById(R.id.txtMembers);
        txtPayments = findViewById(R.id.txtPayments);
        txtDonations = findViewById(R.id.txtDonations);
        txtIncome = findViewById(R.id.txtIncome);

        btnExport = findViewById(R.id.btnExport);
        btnPrint = findViewById(R.id.btnPrint);
        btnBack = findViewById(R.id.btnBack);

        databaseHelper = new DatabaseHelper(this);

        loadStatistics();

        btnExport.setOnClickListener(v ->
                Toast.makeText(this, "PDF Export will be added in the next update.", Toast.LENGTH_SHORT).show()
        );

        btnPrint.setOnClickListener(v ->
                Toast.makeText(this, "Printing will be added in the next update.", Toast.LENGTH_SHORT).show()
        );

        btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here picks up payments or members added on other screens while this one was
        // in the background.
        loadStatistics();
    }

    private void loadStatistics() {

        int totalMembers = databaseHelper.getTotalMembers();
        double totalPayments = databaseHelper.getTotalPayments();
        double totalDonations = databaseHelper.getTotalDonations();

        txtMembers.setText("Total Members : " + totalMembers);
        // %.2f rounds to two decimals, so 1250.5 shows as "1250.50". String.format uses the
        // default locale, so the decimal separator can differ by device.
        txtPayments.setText(String.format("Monthly Dues : GH₵ %.2f", totalPayments));
        txtDonations.setText(String.format("Donations : GH₵ %.2f", totalDonations));
        // Income is computed here as dues plus donations rather than read as a separate total.
        txtIncome.setText(String.format("Total Income : GH₵ %.2f", totalPayments + totalDonations));
    }
}
