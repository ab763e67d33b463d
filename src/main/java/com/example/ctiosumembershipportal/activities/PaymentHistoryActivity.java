package com.example.ctiosumembershipportal.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists the monthly dues payments of the member in the USERNAME extra.
 */
public class PaymentHistoryActivity extends AppCompatActivity {

    private ListView listPayments;
    private Button btnBack;

    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);

        listPayments = findViewById(R.id.listPayments);
        btnBack = findViewById(R.id.btnBack);

        databaseHelper = new DatabaseHelper(this);

        // Rows come already formatted for display, for the USERNAME extra.
        ArrayList<String> payments =
                databaseHelper.getPaymentsByUsername(getIntent().getStringExtra("USERNAME"));

        // The placeholder is added to the same list, so an empty history still shows one row. That
        // row is not a payment.
        if (payments.isEmpty()) {
            payments.add("No payments recorded yet.");
        }

        listPayments.setAdapter(new ArrayAdapter<>(
                this,
                android.R.layout.simple_list_item_1,
                payments
        ));

        btnBack.setOnClickListener(v -> finish());
    }
}
