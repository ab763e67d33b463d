/*
 * Lists announcement text from DatabaseHelper.getAllAnnouncements in a plain ListView, showing a
 * single placeholder line when there are none. The list loads once in onCreate and again each time
 * Refresh is tapped, and Back closes the screen.
 */
package com.example.ctiosumembershipportal.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;

import java.util.ArrayList;

public class AnnouncementsActivity extends AppCompatActivity {

    private ListView listAnnouncements;
    private Button btnRefresh, btnBack;

    private ArrayList<String> announcements;
    private ArrayAdapter<String> adapter;

    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);

        listAnnouncements = findViewById(R.id.listAnnouncements);
        btnRefresh = findViewById(R.id.btnRefresh);
        btnBack = findViewById(R.id.btnBack);

        databaseHelper = new DatabaseHelper(this);

        loadAnnouncements();

        btnRefresh.setOnClickListener(v -> {
            loadAnnouncements();
            Toast.makeText(this, "Announcements updated.", Toast.LENGTH_SHORT).show();
        });

        btnBack.setOnClickListener(v -> finish());
    }

    /**
     * Each call builds a new adapter over a freshly fetched list and puts it on the ListView, so
     * nothing is kept between refreshes.
     */
    private void loadAnnouncements() {
        announcements = databaseHelper.getAllAnnouncements();

        if (announcements.isEmpty()) {
            // The placeholder is added to the returned list itself, so it shows as an ordinary
            // row.
            announcements.add("No announcements available at the moment.");
        }

        adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_list_item_1,
                announcements
        );

        listAnnouncements.setAdapter(adapter);
    }
}
