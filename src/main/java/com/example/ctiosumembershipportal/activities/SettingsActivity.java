/*
 * A settings menu whose buttons open portal pages in WebPortalActivity, show informational toasts,
 * or log out. The member ID is resolved once in onCreate, from the Intent or else by looking up
 * the username in the local database, and only the membership card button depends on it. Each
 * portal button passes a TITLE and a URL extra. Logout clears the web session, then starts
 * LoginActivity as a fresh task so the earlier screens are removed from the back stack.
 */
package com.example.ctiosumembershipportal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Member;
import com.example.ctiosumembershipportal.network.WebSessionManager;

public class SettingsActivity extends AppCompatActivity {

    private Button btnEditProfile, btnChangePassword, btnMembershipCard,
            btnContact, btnAbout, btnPrivacy, btnTerms, btnLogout;
    private String username;
    /**
     * A value of 0 or less means the member is unknown; the card button checks this before
     * opening.
     */
    private int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        username = getIntent().getStringExtra("USERNAME");
        // getIntExtra returns the default 0 when the extra is absent, which triggers the lookup
        // below.
        memberId = getIntent().getIntExtra("MEMBER_ID", 0);
        // Fall back to the local database when no member ID was passed in
        if (memberId <= 0 && username != null) {
            Member member = new DatabaseHelper(this).getMemberByUsername(username);
            // If no member matches the username, memberId stays at 0 and the card button shows its
            // warning.
            if (member != null) {
                memberId = member.getId();
            }
        }

        btnEditProfile = findViewById(R.id.btnEditProfile);
        btnChangePassword = findViewById(R.id.btnChangePassword);
        btnMembershipCard = findViewById(R.id.btnMembershipCard);
        btnContact = findViewById(R.id.btnContact);
        btnAbout = findViewById(R.id.btnAbout);
        btnPrivacy = findViewById(R.id.btnPrivacy);
        btnTerms = findViewById(R.id.btnTerms);
        btnLogout = findViewById(R.id.btnLogout);

        btnEditProfile.setOnClickListener(v -> {
            // The TITLE and URL extras tell WebPortalActivity which page to open and what heading
            // to show.
            Intent intent = new Intent(SettingsActivity.this, WebPortalActivity.class);
            intent.putExtra("TITLE", "My Profile");
            intent.putExtra("URL", "https://memberhub.example/profile");
            startActivity(intent);
        });

        btnChangePassword.setOnClickListener(v -> {
            Intent intent = new Intent(SettingsActivity.this, WebPortalActivity.class);
            intent.putExtra("TITLE", "My Profile");
            intent.putExtra("URL", "https://memberhub.example/profile");
            startActivity(intent);
        });

        btnMembershipCard.setOnClickListener(v -> {
            // Guards against building a card address without a valid ID.
            if (memberId <= 0) {
                Toast.makeText(this, "Member details are unavailable. Please sign in again.", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(SettingsActivity.this, WebPortalActivity.class);
            intent.putExtra("TITLE", "Membership Card");
            // The ID becomes the last path segment, so member 42 opens the card page ending in
            // /card/42.
            intent.putExtra("URL", "https://memberhub.example/card/" + memberId);
            startActivity(intent);
        });

        btnContact.setOnClickListener(v ->
                Toast.makeText(SettingsActivity.this,
                        "MEMBERHUB Contact Information will be added soon.",
                        Toast.LENGTH_LONG).show());

        btnAbout.setOnClickListener(v ->
                Toast.makeText(SettingsActivity.this,
                        "MEMBERHUB MOBILE\nVersion 1.2.3\nPowered by NORTHWIND LABS",
                        Toast.LENGTH_LONG).show());

        btnPrivacy.setOnClickListener(v ->
                Toast.makeText(SettingsActivity.this,
                        "Privacy Policy will be available in the next update.",
                        Toast.LENGTH_LONG).show());

        btnTerms.setOnClickListener(v ->
                Toast.makeText(SettingsActivity.this,
                        "Terms & Conditions will be available in the next update.",
                        Toast.LENGTH_LONG).show());

        btnLogout.setOnClickListener(v -> {
            // The session is cleared before LoginActivity starts, so the next screen cannot reuse
            // the old web session.
            WebSessionManager.clear();
            Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so pressing
            // back on the login screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
