package com.example.ctiosumembershipportal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Member;
import com.example.ctiosumembershipportal.models.Payment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Records a member's monthly dues, one payment per month and year, and opens its receipt.
 */
public class MonthlyDuesActivity extends AppCompatActivity {

    private TextView txtMemberName, txtMemberID, txtTotalPaid;
    private Spinner spMonth, spYear;
    private EditText etAmount;
    private Button btnPayNow, btnBack;

    private DatabaseHelper databaseHelper;
    private String username, memberName, membershipId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_dues);

        txtMemberName = findViewById(R.id.txtMemberName);
        txtMemberID = findViewById(R.id.txtMemberID);
        txtTotalPaid = findViewById(R.id.txtTotalPaid);
        spMonth = findViewById(R.id.spMonth);
        spYear = findViewById(R.id.spYear);
        etAmount = findViewById(R.id.etAmount);
        btnPayNow = findViewById(R.id.btnPayNow);
        btnBack = findViewById(R.id.btnBack);

        databaseHelper = new DatabaseHelper(this);

        // The username may be null. The member lookup is then skipped, and the name may end up
        // null too.
        username = getIntent().getStringExtra("USERNAME");
        String extraName = getIntent().getStringExtra(MemberDashboardActivity.EXTRA_MEMBER_NAME);
        int memberId = getIntent().getIntExtra(MemberDashboardActivity.EXTRA_MEMBER_ID, 0);

        // The extras come first; the local member fills in what they lack, as on the dashboard.
        Member member = username == null ? null : databaseHelper.getMemberByUsername(username);
        // The name comes from a non-blank extra first, then the stored full name, then the
        // username itself.
        memberName = extraName != null && !extraName.trim().isEmpty()
                ? extraName
                : (member == null ? username : member.getFullName());
        // A missing id extra reads as 0. Any id of zero or less counts as unknown.
        if (memberId <= 0 && member != null) {
            memberId = member.getId();
        }
        // With id 42 this is CTIOSU-000042. Without an id, the plain label shows with no
        // "Membership ID:" prefix.
        membershipId = memberId > 0 ? String.format("CTIOSU-%06d", memberId) : "CTIOSU Member";

        txtMemberName.setText(memberName);
        txtMemberID.setText(memberId > 0 ? "Membership ID: " + membershipId : membershipId);

        String[] months = {"January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"};
        ArrayAdapter<String> monthAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMonth.setAdapter(monthAdapter);

        // Last year, this year and next year; this month of this year is preselected.
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        String[] years = {String.valueOf(thisYear - 1), String.valueOf(thisYear), String.valueOf(thisYear + 1)};
        ArrayAdapter<String> yearAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spYear.setAdapter(yearAdapter);

        // Calendar.MONTH is zero-based, like the months array, so January selects index 0.
        spMonth.setSelection(calendar.get(Calendar.MONTH));
        // Index 1 of years is thisYear.
        spYear.setSelection(1);

        loadTotalPaid();

        btnPayNow.setOnClickListener(v -> payDues());

        btnBack.setOnClickListener(v -> finish());
    }

    /**
     * Two decimals in the default locale; 20 shows as GH₵20.00 where the locale uses a dot.
     */
    private void loadTotalPaid() {
        txtTotalPaid.setText(String.format(Locale.getDefault(), "Total Paid: GH₵%.2f",
                databaseHelper.getTotalPaidByUsername(username)));
    }

    private void payDues() {
        String amountText = etAmount.getText().toString().trim();
        if (amountText.isEmpty()) {
            etAmount.setError("Enter amount");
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

        // Zero and negative amounts are rejected before any database check.
        if (amount <= 0) {
            etAmount.setError("Amount must be greater than zero");
            etAmount.requestFocus();
            return;
        }

        // Month and year are stored as the spinner texts, such as "March" and the year digits.
        // paymentExists compares these texts, so the same month of another year is a separate
        // payment.
        String month = spMonth.getSelectedItem().toString();
        String year = spYear.getSelectedItem().toString();

        if (databaseHelper.paymentExists(username, month, year)) {
            Toast.makeText(this, "Dues for " + month + " " + year + " are already paid.",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The payment date is text in dd/MM/yyyy form, and the receipt shows it as is.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

        Payment payment = new Payment();
        payment.setUsername(username);
        payment.setMonth(month);
        payment.setYear(year);
        payment.setAmount(amount);
        payment.setPaymentDate(today);
        payment.setStatus("Paid");

        // On failure no receipt opens, and the typed amount stays in the field.
        if (!databaseHelper.insertPayment(payment)) {
            Toast.makeText(this, "Payment Failed!", Toast.LENGTH_LONG).show();
            return;
        }

        Toast.makeText(this, "Payment Successful!", Toast.LENGTH_SHORT).show();
        etAmount.setText("");
        // The total is refreshed before the receipt opens, so it is already current on return.
        loadTotalPaid();

        Intent intent = new Intent(this, ReceiptActivity.class);
        // The receipt number is the current millisecond count behind "RCPT-". PdfHelper also puts
        // it in the file name.
        intent.putExtra("RECEIPT_NO", "RCPT-" + System.currentTimeMillis());
        intent.putExtra("MEMBER_NAME", memberName);
        intent.putExtra("MEMBER_ID", membershipId);
        intent.putExtra("PAYMENT_TYPE", "Monthly Dues");
        // The amount is sent as text with two decimals, so 20 becomes "20.00".
        intent.putExtra("AMOUNT", String.format(Locale.getDefault(), "%.2f", amount));
        intent.putExtra("DATE", today);
        intent.putExtra("STATUS", "Paid");
        startActivity(intent);
    }
}
