/*
 * Shows a payment receipt built from string extras on the launching Intent, and lets the user
 * share it as plain text, save it as a PDF through PdfHelper, or close the screen. The seven
 * values are read once in onCreate and captured by the click lambdas, so the on-screen labels, the
 * shared message and the PDF all use the same values. A missing extra comes back as null, which
 * string concatenation renders as the text "null".
 */
package com.example.ctiosumembershipportal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.helpers.PdfHelper;

public class ReceiptActivity extends AppCompatActivity {

    /**
     * Each TextView holds one labelled receipt field. The views are bound in onCreate before any
     * text is set.
     */
    private TextView txtReceiptNumber, txtMemberName, txtMemberID, txtPaymentType, txtAmount, txtDate, txtStatus;
    private Button btnShare, btnSavePdf, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        txtReceiptNumber = findViewById(R.id.txtReceiptNumber);
        txtMemberName = findViewById(R.id.txtMemberName);
        txtMemberID = findViewById(R.id.txtMemberID);
        txtPaymentType = findViewById(R.id.txtPaymentType);
        txtAmount = findViewById(R.id.txtAmount);
        txtDate = findViewById(R.id.txtDate);
        txtStatus = findViewById(R.id.txtStatus);

        btnShare = findViewById(R.id.btnShare);
        btnSavePdf = findViewById(R.id.btnSavePdf);
        btnBack = findViewById(R.id.btnBack);

        // These keys must match the ones the launching activity puts on the Intent. Locals are
        // used, not fields, so the lambdas below capture them directly.
        String receiptNo = getIntent().getStringExtra("RECEIPT_NO");
        String memberName = getIntent().getStringExtra("MEMBER_NAME");
        String memberId = getIntent().getStringExtra("MEMBER_ID");
        String paymentType = getIntent().getStringExtra("PAYMENT_TYPE");
        String amount = getIntent().getStringExtra("AMOUNT");
        String date = getIntent().getStringExtra("DATE");
        String status = getIntent().getStringExtra("STATUS");

        txtReceiptNumber.setText("Receipt No: " + receiptNo);
        txtMemberName.setText("Member: " + memberName);
        txtMemberID.setText("Membership ID: " + memberId);
        txtPaymentType.setText("Payment Type: " + paymentType);
        // The amount is shown exactly as passed, with no number formatting, so an extra of "50"
        // displays as "Amount: GH₵50".
        txtAmount.setText("Amount: GH₵" + amount);
        txtDate.setText("Date: " + date);
        txtStatus.setText("Status: " + status);

        btnShare.setOnClickListener(v -> {
            // The message is built at click time with a header line, a blank line, then the same
            // labels as the screen, one field per line.
            String message = "MEMBERHUB PAYMENT RECEIPT\n\n"
                    + "Receipt No: " + receiptNo + "\n"
                    + "Member: " + memberName + "\n"
                    + "Membership ID: " + memberId + "\n"
                    + "Payment Type: " + paymentType + "\n"
                    + "Amount: GH₵" + amount + "\n"
                    + "Date: " + date + "\n"
                    + "Status: " + status;

            // ACTION_SEND with type text/plain offers any app that accepts shared text. The
            // chooser makes the picker appear on every share.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(shareIntent, "Share Receipt"));
        });

        btnSavePdf.setOnClickListener(v -> {
            // The activity is passed as the Context, followed by the seven values in on-screen
            // order; PdfHelper decides where and how the file is written.
            PdfHelper.generateReceipt(
                    ReceiptActivity.this,
                    receiptNo,
                    memberName,
                    memberId,
                    paymentType,
                    amount,
                    date,
                    status
            );
        });

        // finish closes this screen and returns to whatever activity launched it.
        btnBack.setOnClickListener(v -> finish());
    }
}
