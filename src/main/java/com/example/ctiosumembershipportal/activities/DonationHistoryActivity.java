/*
 * Acts only as a redirect: onCreate opens the payment history page in WebPortalActivity and
 * finishes at once. It sets no layout and ignores the USERNAME extra.
 */
package com.example.ctiosumembershipportal.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DonationHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WebPortalActivity.class);
        intent.putExtra("TITLE", "Payment History");
        intent.putExtra("URL", "https://portal.example/payments");
        startActivity(intent);
        finish();
    }
}
