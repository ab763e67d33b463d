package com.example.ctiosumembershipportal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.ctiosumembershipportal.R;
import com.example.ctiosumembershipportal.database.DatabaseHelper;
import com.example.ctiosumembershipportal.models.Member;

import java.util.ArrayList;

/**
 * Admin list of all members: a tap opens the member for editing, a long press deletes after a
 * confirmation. The list is read again on every resume, so edits show on return.
 */
public class MemberManagementActivity extends AppCompatActivity {

    private ListView listMembers;
    private TextView tvTotalMembers;
    private Button btnBack;

    private ArrayList<Member> members;
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_management);

        listMembers = findViewById(R.id.listMembers);
        tvTotalMembers = findViewById(R.id.tvTotalMembers);
        btnBack = findViewById(R.id.btnBack);

        databaseHelper = new DatabaseHelper(this);

        // The position indexes members, which loadMembers replaces together with the adapter, so
        // rows and members keep the same order.
        listMembers.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, EditMemberActivity.class);
            intent.putExtra("USERNAME", members.get(position).getUsername());
            startActivity(intent);
        });

        listMembers.setOnItemLongClickListener((parent, view, position, id) -> {
            Member member = members.get(position);
            new AlertDialog.Builder(this)
                    .setTitle("Delete Member")
                    .setMessage("Delete " + member.getFullName() + "? This cannot be undone.")
                    .setPositiveButton("Delete", (dialog, which) -> {
                        // Deletion is keyed by username. On success the list and the total are
                        // read again, with no wait for a resume.
                        if (databaseHelper.deleteMember(member.getUsername())) {
                            Toast.makeText(this, "Member deleted.", Toast.LENGTH_SHORT).show();
                            loadMembers();
                        } else {
                            Toast.makeText(this, "Delete failed.", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
            // Returning true consumes the long press, so the item click that opens the editor does
            // not fire as well.
            return true;
        });

        btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is where the list is first filled.
        loadMembers();
    }

    private void loadMembers() {
        members = databaseHelper.getAllMembersList();

        ArrayList<String> rows = new ArrayList<>();
        for (Member member : members) {
            // The membership number is the id padded to six digits; id 2 gives CTIOSU-000002.
            rows.add("Name: " + member.getFullName()
                    + "\nMembership ID: " + String.format("CTIOSU-%06d", member.getId())
                    + "\nPhone: " + member.getPhone());
        }

        tvTotalMembers.setText("Total Members: " + members.size());
        listMembers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
