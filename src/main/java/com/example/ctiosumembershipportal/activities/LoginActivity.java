/*
 * Signs a member in to the website and, on success, opens the member dashboard. login checks that
 * both fields are filled, then establishWebsiteSession passes the credentials to SsoManager and
 * waits for its callback. A success callback forwards the username, plus the name and member ID
 * returned by the website, to MemberDashboardActivity and closes this screen. A failure callback
 * restores the form and explains the error in a dialog.
 */
package com.example.ctiosumembershipportal.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.network.SsoManager;

public class LoginActivity extends AppCompatActivity {

    private EditText etUsername, etPassword;
    private Button btnLogin, btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Initialize views
        btnBack = findViewById(R.id.btnBack);
        btnLogin = findViewById(R.id.btnLogin);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);

        // Back button
        btnBack.setOnClickListener(v -> finish());

        // Login button
        btnLogin.setOnClickListener(v -> login());
    }

    private void login() {

        String username = etUsername.getText().toString().trim();
        // Unlike the username, the password is not trimmed, so leading or trailing spaces stay
        // part of it.
        String password = etPassword.getText().toString();

        // Validate username
        if (username.isEmpty()) {
            etUsername.setError("Enter Username");
            etUsername.requestFocus();
            return;
        }

        // Validate password
        if (password.isEmpty()) {
            etPassword.setError("Enter Password");
            etPassword.requestFocus();
            return;
        }

        establishWebsiteSession(username, password);
    }

    /**
     * Disables the button and shows a progress dialog that cannot be cancelled, so a second tap
     * cannot start another request while one is pending.
     */
    private void establishWebsiteSession(String username, String password) {
        btnLogin.setEnabled(false);
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Signing you in to CTIOSU...");
        progress.setCancelable(false);
        progress.show();

        SsoManager.establishSession(this, username, password, new SsoManager.Callback() {
            @Override
            public void onSuccess(String fullName, int memberId) {
                // The result can arrive after the user has left or the activity has been
                // destroyed. In that case the dialog, toast and navigation are skipped.
                if (isFinishing() || isDestroyed()) return;
                progress.dismiss();
                Toast.makeText(LoginActivity.this, "Login Successful!", Toast.LENGTH_SHORT).show();
                // The dashboard prefers the website's name and ID over local data. Calling finish
                // keeps Back from returning to the login form.
                Intent intent = new Intent(LoginActivity.this, MemberDashboardActivity.class);
                intent.putExtra("USERNAME", username);
                intent.putExtra(MemberDashboardActivity.EXTRA_MEMBER_NAME, fullName);
                intent.putExtra(MemberDashboardActivity.EXTRA_MEMBER_ID, memberId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String message) {
                if (isFinishing() || isDestroyed()) return;
                progress.dismiss();
                // Only the failure path re-enables the button, because on success the activity
                // finishes instead.
                btnLogin.setEnabled(true);
                // SsoManager's message is placed between fixed text. Both buttons only close the
                // dialog, so the fields stay filled for another try.
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Website Sign-In Failed")
                        .setMessage("We could not sign you in to the CTIOSU website.\n\n"
                                + message + "\n\nPlease check your CTIOSU website username and password and try again.")
                        .setPositiveButton("Try Again", null)
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }
}
