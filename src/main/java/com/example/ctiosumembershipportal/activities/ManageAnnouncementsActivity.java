/*
 * Lets an administrator publish announcements and see every stored announcement in a list.
 * Publishing checks the title and message, stamps today's date, stores the announcement through
 * DatabaseHelper.insertAnnouncement and, on success, refreshes the list. loadAnnouncements is the
 * single refresh path. It runs at startup, after each successful publish and when the view button
 * is tapped.
 */
package com.example.ctiosumembershipportal.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Announcement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ManageAnnouncementsActivity extends AppCompatActivity {

    private EditText etTitle, etMessage;
    private Button btnPublish, btnViewAnnouncements, btnBack;
    private ListView listAnnouncements;

    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_announcements);

        etTitle = findViewById(R.id.etTitle);
        etMessage = findViewById(R.id.etMessage);
        btnPublish = findViewById(R.id.btnPublish);
        btnViewAnnouncements = findViewById(R.id.btnViewAnnouncements);
        btnBack = findViewById(R.id.btnBack);
        listAnnouncements = findViewById(R.id.listAnnouncements);

        databaseHelper = new DatabaseHelper(this);

        // Loads the list before any interaction, so existing announcements appear at once.
        loadAnnouncements();

        btnPublish.setOnClickListener(v -> {

            String title = etTitle.getText().toString().trim();
            String message = etMessage.getText().toString().trim();

            // The title is checked before the message, so each tap marks only the first empty
            // field.
            if (title.isEmpty()) {
                etTitle.setError("Enter title");
                return;
            }

            if (message.isEmpty()) {
                etMessage.setError("Enter announcement");
                return;
            }

            Announcement announcement = new Announcement();

            announcement.setTitle(title);
            announcement.setMessage(message);

            // Formats today as a two-digit day, a two-digit month and a four-digit year, separated
            // by slashes, using the device's default locale.
            String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
            announcement.setDate(today);

            boolean inserted = databaseHelper.insertAnnouncement(announcement);

            if (inserted) {

                Toast.makeText(this,
                        "Announcement Published Successfully",
                        Toast.LENGTH_LONG).show();

                // The fields are cleared only on success, so a failed insert keeps the typed text.
                etTitle.setText("");
                etMessage.setText("");

                loadAnnouncements();

            } else {

                Toast.makeText(this,
                        "Failed to publish announcement",
                        Toast.LENGTH_LONG).show();
            }

        });

        btnViewAnnouncements.setOnClickListener(v -> loadAnnouncements());

        btnBack.setOnClickListener(v -> finish());

    }

    /**
     * Builds a fresh adapter from the current database rows on each call, so calling it after an
     * insert shows the new entry.
     */
    private void loadAnnouncements() {

        ArrayList<String> announcements = databaseHelper.getAllAnnouncements();

        // An empty result gets a single placeholder row so the list never looks blank. The row is
        // added to the returned list only, not to the database.
        if (announcements.isEmpty()) {
            announcements.add("No announcements available.");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_list_item_1,
                announcements
        );

        listAnnouncements.setAdapter(adapter);
    }
}
