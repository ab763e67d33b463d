/*
 * Shows the signed-in member's home screen and sends each tile to its screen or web page. onCreate
 * reads the username, website name and website member ID extras, looks up the local Member and
 * fills the header. It resolves the name from the website value first, then the local record. It
 * resolves the ID the same way, then falls back to 0. The click handlers capture these values and
 * pass the username and resolved ID on to DonationActivity, MonthlyDuesActivity, SettingsActivity
 * and the history screens. Most other tiles open fixed pages in WebPortalActivity. Logout clears
 * the website session and restarts the task at LoginActivity.
 */
package com.example.ctiosumembershipportal.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Member;
import com.example.ctiosumembershipportal.network.WebSessionManager;
import com.google.android.material.card.MaterialCardView;

public class MemberDashboardActivity extends AppCompatActivity {

    /**
     * Extra keys that LoginActivity uses to send the website's name and ID here, and that this
     * screen forwards to the dues and settings screens.
     */
    public static final String EXTRA_MEMBER_NAME = "MEMBER_FULL_NAME";
    public static final String EXTRA_MEMBER_ID   = "MEMBER_ID";

    private TextView txtWelcome, txtMemberID;

    private MaterialCardView btnProfile, btnCard, btnDues,
            btnDonation, btnDonationHistory,
            btnHistory, btnAnnouncements, btnSettings, btnShop, btnExecutives;

    private Button btnBuyData, btnLogout;

    private DatabaseHelper databaseHelper;
    /**
     * The local row for the username. It stays null when the USERNAME extra is missing or no row
     * matches.
     */
    private Member member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_dashboard);

        // Views
        txtWelcome = findViewById(R.id.txtWelcome);
        txtMemberID = findViewById(R.id.txtMemberID);

        btnProfile = findViewById(R.id.btnProfile);
        btnCard = findViewById(R.id.btnCard);
        btnDues = findViewById(R.id.btnDues);
        btnDonation = findViewById(R.id.btnDonation);
        btnDonationHistory = findViewById(R.id.btnDonationHistory);
        btnBuyData = findViewById(R.id.btnBuyData);
        btnHistory = findViewById(R.id.btnHistory);

        btnAnnouncements = findViewById(R.id.btnAnnouncements);
        btnSettings = findViewById(R.id.btnSettings);
        btnShop = findViewById(R.id.btnShop);
        btnExecutives = findViewById(R.id.btnExecutives);

        btnLogout = findViewById(R.id.btnLogout);

        // Database
        databaseHelper = new DatabaseHelper(this);

        // Get data from Intent
        String username = getIntent().getStringExtra("USERNAME");
        String memberName = getIntent().getStringExtra(EXTRA_MEMBER_NAME);
        // A missing extra reads as 0, which the code below treats as "no website ID".
        int websiteMemberId = getIntent().getIntExtra(EXTRA_MEMBER_ID, 0);

        // Fetch member details
        if (username != null) {
            member = databaseHelper.getMemberByUsername(username);

            // The name is chosen in this order: a non-blank name from the website, then the local
            // full name, then the raw username.
            String displayName = memberName != null && !memberName.trim().isEmpty()
                    ? memberName
                    : (member == null ? username : member.getFullName());
            // The ID uses the same order: a positive website ID, else the local row's ID, else 0.
            // For example, a missing extra with local ID 7 gives 7, shown as CTIOSU-000007. A
            // result of 0 shows the plain "CTIOSU Member" label.
            int displayMemberId = websiteMemberId > 0
                    ? websiteMemberId
                    : (member == null ? 0 : member.getId());

            txtWelcome.setText("Welcome, " + displayName);

            txtMemberID.setText(displayMemberId > 0
                    ? String.format("Membership ID: CTIOSU-%06d", displayMemberId)
                    : "CTIOSU Member");
        }

        // ================= NAVIGATION ==================

        btnProfile.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebPortalActivity.class);
            intent.putExtra("TITLE", "My Profile");
            intent.putExtra("URL", "https://portal.example/profile");
            startActivity(intent);
        });

        btnCard.setOnClickListener(v -> {
            // The ID is resolved again from the captured values. A result of 0 or less shows a
            // message instead of opening a card address that ends in 0.
            int displayMemberId = websiteMemberId > 0
                    ? websiteMemberId
                    : (member == null ? 0 : member.getId());
            if (displayMemberId <= 0) {
                Toast.makeText(this,
                        "Member details are unavailable. Please sign in again.",
                        Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(this, WebPortalActivity.class);
            intent.putExtra("TITLE", "Membership Card");
            intent.putExtra("URL", "https://portal.example/card/" + displayMemberId);
            startActivity(intent);
        });

        btnDues.setOnClickListener(v -> {
            Intent i = new Intent(this, MonthlyDuesActivity.class);
            i.putExtra("USERNAME", username);
            i.putExtra(EXTRA_MEMBER_NAME, memberName);
            // Forwards the resolved ID rather than the raw extra, so the dues screen gets the
            // local ID when the website gave none. The settings handler does the same.
            i.putExtra(EXTRA_MEMBER_ID, websiteMemberId > 0
                    ? websiteMemberId
                    : (member == null ? 0 : member.getId()));
            startActivity(i);
        });

        // Passes only the username; DonationActivity looks the member up itself from it.
        btnDonation.setOnClickListener(v -> {
            Intent intent = new Intent(this, DonationActivity.class);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
        });

        btnDonationHistory.setOnClickListener(v -> {
            Intent intent = new Intent(this, DonationHistoryActivity.class);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
        });

        btnHistory.setOnClickListener(v -> {
            Intent intent = new Intent(this, PaymentHistoryActivity.class);
            intent.putExtra("USERNAME", username);
            startActivity(intent);
        });

        // Opens the address in whatever app handles ACTION_VIEW, not in WebPortalActivity.
        btnBuyData.setOnClickListener(v -> {
            Intent browserIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://apisolution.net/agent?ref=REFERRAL_ID"));
            startActivity(browserIntent);
        });

        btnAnnouncements.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebPortalActivity.class);
            intent.putExtra("TITLE", "CTIOSU Announcements");
            intent.putExtra("URL", "https://portal.example/announcements");
            startActivity(intent);
        });

        btnShop.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebPortalActivity.class);
            intent.putExtra("TITLE", "CTIOSU Shop");
            intent.putExtra("URL", "https://portal.example/shop");
            startActivity(intent);
        });

        btnExecutives.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebPortalActivity.class);
            intent.putExtra("TITLE", "CTIOSU Executives");
            intent.putExtra("URL", "https://portal.example/executives");
            startActivity(intent);
        });

        btnSettings.setOnClickListener(v -> {
            Intent i = new Intent(this, SettingsActivity.class);
            i.putExtra("USERNAME", username);
            i.putExtra(EXTRA_MEMBER_NAME, memberName);
            i.putExtra(EXTRA_MEMBER_ID, websiteMemberId > 0
                    ? websiteMemberId
                    : (member == null ? 0 : member.getId()));
            startActivity(i);
        });

        btnLogout.setOnClickListener(v -> {
            // Clears the website session first. CLEAR_TASK together with NEW_TASK then removes
            // every activity in the task, so Back cannot return to member screens after logout.
            WebSessionManager.clear();
            Intent i = new Intent(this, LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        });
    }
}
