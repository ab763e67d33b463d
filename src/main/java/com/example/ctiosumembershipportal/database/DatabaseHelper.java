/*
 * Stores the portal's members, monthly payments, donations, announcements and admin accounts in
 * one local SQLite database, with one method for each read or write the app needs.
 * SQLiteOpenHelper builds all five tables on first open and adds the two newer member columns when
 * it upgrades a database below version 6. Each method gets the database from the helper, runs one
 * statement or cursor, closes any cursor it opened, and returns a boolean, number, model or list
 * of display strings. Payments and donations point to members only through a shared username text,
 * with no foreign key.
 */
package com.example.ctiosumembershipportal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.example.ctiosumembershipportal.models.Admin;
import com.example.ctiosumembershipportal.models.Announcement;
import com.example.ctiosumembershipportal.models.Donation;
import com.example.ctiosumembershipportal.models.Member;
import com.example.ctiosumembershipportal.models.Payment;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * One helper instance serves all tables, and the SQLiteOpenHelper base class keeps the open
 * database handle between calls, so none of the methods close it themselves.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // =========================
    // DATABASE INFO
    // =========================
    private static final String DATABASE_NAME = "CTIOSU.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old number on the next
     * open, so any schema change to onCreate also needs a matching step in onUpgrade for existing
     * installs.
     */
    private static final int DATABASE_VERSION = 6;

    // =========================
    // TABLES
    // =========================
    public static final String TABLE_MEMBERS = "members";
    /**
     * Member, payment, donation and admin tables each have their own "username" column, and a
     * username is the only link between a member and their payment or donation rows.
     */
    public static final String TABLE_PAYMENTS = "payments";
    public static final String TABLE_DONATIONS = "donations";
    public static final String TABLE_ANNOUNCEMENTS = "announcements";
    public static final String TABLE_ADMINS = "admins";

    // =========================
    // MEMBER COLUMNS
    // =========================
    public static final String COL_ID = "id";
    public static final String COL_FULLNAME = "fullname";
    public static final String COL_GENDER = "gender";
    public static final String COL_DOB = "dob";
    public static final String COL_PHONE = "phone";
    public static final String COL_EMAIL = "email";
    public static final String COL_MEMBER_OCCUPATION = "occupation";
    public static final String COL_MEMBER_YEAR_COMPLETED = "year_completed";
    public static final String COL_USERNAME = "username";
    public static final String COL_PASSWORD = "password";
    public static final String COL_PHOTO = "photo";

    // =========================
    // PAYMENT COLUMNS
    // =========================
    public static final String COL_PAYMENT_ID = "payment_id";
    /**
     * Same text as COL_USERNAME; queries join member data to payments only by comparing these
     * values.
     */
    public static final String COL_PAYMENT_USERNAME = "username";

    public static final String COL_PAYMENT_MONTH = "payment_month";

    public static final String COL_PAYMENT_YEAR = "payment_year";

    public static final String COL_PAYMENT_AMOUNT = "amount";

    public static final String COL_PAYMENT_DATE = "payment_date";

    public static final String COL_PAYMENT_STATUS = "status";

    // =========================
    // DONATION COLUMNS
    // =========================
    public static final String COL_DONATION_ID = "donation_id";

    public static final String COL_DONATION_USERNAME = "username";

    public static final String COL_DONATION_PURPOSE = "purpose";

    public static final String COL_DONATION_AMOUNT = "amount";

    public static final String COL_DONATION_DATE = "donation_date";

    public static final String COL_DONATION_METHOD = "payment_method";

    public static final String COL_DONATION_TRANSACTION = "transaction_id";

    public static final String COL_DONATION_STATUS = "status";

    // =========================
    // ANNOUNCEMENT COLUMNS
    // =========================
    public static final String COL_ANNOUNCEMENT_ID = "announcement_id";

    public static final String COL_ANNOUNCEMENT_TITLE = "title";

    public static final String COL_ANNOUNCEMENT_MESSAGE = "message";

    public static final String COL_ANNOUNCEMENT_DATE = "announcement_date";

    // =========================
    // ADMIN COLUMNS
    // =========================
    public static final String COL_ADMIN_ID = "admin_id";

    public static final String COL_ADMIN_NAME = "full_name";

    public static final String COL_ADMIN_USERNAME = "username";

    public static final String COL_ADMIN_PASSWORD = "password";

    public static final String COL_ADMIN_ROLE = "role";

    // =========================
    // CONSTRUCTOR
    // =========================
    public DatabaseHelper(Context context) {

        // A null CursorFactory makes SQLite use its default cursor; the database file is created
        // lazily on the first getReadableDatabase or getWritableDatabase call, not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // =========================
    // CREATE TABLES
    // =========================
    @Override
    public void onCreate(SQLiteDatabase db) {

        // MEMBERS TABLE
        String createMembersTable =
                "CREATE TABLE " + TABLE_MEMBERS + " (" +

                        COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

                        COL_FULLNAME + " TEXT," +

                        COL_GENDER + " TEXT," +

                        COL_DOB + " TEXT," +

                        COL_PHONE + " TEXT," +

                        COL_EMAIL + " TEXT," +

                        COL_MEMBER_OCCUPATION + " TEXT," +

                        COL_MEMBER_YEAR_COMPLETED + " TEXT," +

                        COL_USERNAME + " TEXT," +

                        COL_PASSWORD + " TEXT," +

                        COL_PHOTO + " TEXT)";

        // PAYMENTS TABLE
        String createPaymentsTable =
                "CREATE TABLE " + TABLE_PAYMENTS + " (" +

                        COL_PAYMENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

                        COL_PAYMENT_USERNAME + " TEXT," +

                        COL_PAYMENT_MONTH + " TEXT," +

                        COL_PAYMENT_YEAR + " TEXT," +

                        COL_PAYMENT_AMOUNT + " REAL," +

                        COL_PAYMENT_DATE + " TEXT," +

                        COL_PAYMENT_STATUS + " TEXT)";

        // DONATIONS TABLE
        String createDonationsTable =
                "CREATE TABLE " + TABLE_DONATIONS + " (" +

                        COL_DONATION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

                        COL_DONATION_USERNAME + " TEXT," +

                        COL_DONATION_PURPOSE + " TEXT," +

                        COL_DONATION_AMOUNT + " REAL," +

                        COL_DONATION_DATE + " TEXT," +

                        COL_DONATION_METHOD + " TEXT," +

                        COL_DONATION_TRANSACTION + " TEXT," +

                        COL_DONATION_STATUS + " TEXT)";

        // ANNOUNCEMENTS TABLE
        String createAnnouncementsTable =
                "CREATE TABLE " + TABLE_ANNOUNCEMENTS + " (" +

                        COL_ANNOUNCEMENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

                        COL_ANNOUNCEMENT_TITLE + " TEXT," +

                        COL_ANNOUNCEMENT_MESSAGE + " TEXT," +

                        COL_ANNOUNCEMENT_DATE + " TEXT)";

        // ADMINS TABLE
        String createAdminsTable =
                "CREATE TABLE " + TABLE_ADMINS + " (" +

                        COL_ADMIN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

                        COL_ADMIN_NAME + " TEXT," +

                        COL_ADMIN_USERNAME + " TEXT UNIQUE," +

                        COL_ADMIN_PASSWORD + " TEXT," +

                        COL_ADMIN_ROLE + " TEXT)";

        // EXECUTE TABLES
        db.execSQL(createMembersTable);

        // onCreate runs only once, when the database file does not exist yet, and it already
        // includes occupation and year_completed, so new installs never go through onUpgrade for
        // them.
        db.execSQL(createPaymentsTable);

        db.execSQL(createDonationsTable);

        db.execSQL(createAnnouncementsTable);

        db.execSQL(createAdminsTable);
    }

    // =========================
    // UPGRADE DATABASE
    // =========================
    @Override
    public void onUpgrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion) {

        // Only databases older than version 6 get here; both columns are added through the
        // existence check, so running this step on a table that already has them does nothing
        // instead of failing on ALTER TABLE.
        if (oldVersion < 6) {
            addColumnIfMissing(db, TABLE_MEMBERS, COL_MEMBER_OCCUPATION, "TEXT");
            addColumnIfMissing(db, TABLE_MEMBERS, COL_MEMBER_YEAR_COMPLETED, "TEXT");
        }
    }

    // Adds the column only when PRAGMA table_info does not already list it
    private void addColumnIfMissing(
            SQLiteDatabase db,
            String tableName,
            String columnName,
            String columnType) {

        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        boolean exists = false;
        int nameIndex = cursor.getColumnIndex("name");

        if (nameIndex >= 0) {
            while (cursor.moveToNext()) {
                // The comparison ignores case because SQLite treats column names without regard to
                // case, so "Occupation" and "occupation" count as the same column.
                if (columnName.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    exists = true;
                    break;
                }
            }
        }
        cursor.close();

        // ADD COLUMN appends the column to existing rows with NULL values, so older members read
        // back null occupation and year_completed until updated.
        if (!exists) {
            db.execSQL("ALTER TABLE " + tableName +
                    " ADD COLUMN " + columnName + " " + columnType);
        }
    }

    // =========================
    // INSERT MEMBER
    // =========================
    public boolean insertMember(Member member) {

        // insertOrThrow raises an exception instead of returning -1, so the catch below is what
        // turns any database error into a false result, with the cause written to the log under
        // the "CTIOSU_DB" tag.
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            // Most keys here are literal column names rather than the COL_ constants, so renaming
            // a constant does not rename these keys; they must match the column names in onCreate.
            values.put("fullname", member.getFullName());
            values.put("gender", member.getGender());
            values.put("dob", member.getDob());
            values.put("phone", member.getPhone());
            values.put("email", member.getEmail());
            values.put(COL_MEMBER_OCCUPATION, member.getOccupation());
            values.put(COL_MEMBER_YEAR_COMPLETED, member.getYearCompleted());
            // The members table has no UNIQUE constraint on username, so this insert accepts a
            // repeated username; usernameExists is the check in this class for that case.
            values.put("username", member.getUsername());
            // The password is stored exactly as getPassword returns it, and loginMember compares
            // against that same stored text.
            values.put("password", member.getPassword());
            values.put("photo", member.getPhoto());

            long result = db.insertOrThrow("members", null, values);

            return result != -1;

        } catch (Exception e) {

            Log.e("CTIOSU_DB", "Member registration failed", e);

            return false;
        }
    }

    // =========================
    // CHECK USERNAME
    // =========================
    public boolean usernameExists(String username) {

        // Counts rows with the exact username; a username stored on more than one row still gives
        // true.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "SELECT * FROM members WHERE username=?",
                new String[]{username}
        );

        boolean exists = cursor.getCount() > 0;

        cursor.close();

        return exists;
    }

    // =========================
    // LOGIN MEMBER
    // =========================
    public boolean loginMember(String username, String password) {

        // Succeeds when any row matches both the username and the password text exactly, so the
        // password must be passed in the same form insertMember or updatePassword stored it.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "SELECT * FROM members WHERE username=? AND password=?",
                new String[]{username, password}
        );

        boolean success = cursor.getCount() > 0;

        cursor.close();

        return success;
    }

    // =========================
    // GET MEMBER BY USERNAME
    // =========================
    public Member getMemberByUsername(String username) {

        // Returns null when no row has the username; when several rows share it, only the first
        // row the cursor returns is used.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "SELECT * FROM members WHERE username=?",
                new String[]{username}
        );

        Member member = null;

        // getColumnIndexOrThrow throws if a column is missing, so this read depends on the version
        // 6 upgrade having added occupation and year_completed.
        if (cursor.moveToFirst()) {

            member = new Member();

            member.setId(
                    cursor.getInt(
                            cursor.getColumnIndexOrThrow("id")
                    )
            );

            member.setFullName(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow("fullname")
                    )
            );

            member.setGender(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow("gender")
                    )
            );

            member.setDob(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow("dob")
                    )
            );

            member.setPhone(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow("phone")
                    )
            );

            member.setEmail(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow("email")
                    )
            );

            member.setOccupation(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow(COL_MEMBER_OCCUPATION)
                    )
            );

            member.setYearCompleted(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow(COL_MEMBER_YEAR_COMPLETED)
                    )
            );

            member.setUsername(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow("username")
                    )
            );

            member.setPassword(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow("password")
                    )
            );

            member.setPhoto(
                    cursor.getString(
                            cursor.getColumnIndexOrThrow("photo")
                    )
            );
        }

        cursor.close();

        return member;
    }

    // =========================
    // UPDATE MEMBER
    // =========================
    public boolean updateMember(Member member) {

        // Changes only phone and email; every other field of the passed member is ignored, and the
        // row is found by its username, not its id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("phone", member.getPhone());
        values.put("email", member.getEmail());

        // update returns how many rows changed, so true means at least one row had this username;
        // several rows with the same username are all updated.
        int result = db.update(
                TABLE_MEMBERS,
                values,
                "username=?",
                new String[]{member.getUsername()}
        );

        return result > 0;
    }

    // =========================
    // UPDATE PASSWORD
    // =========================
    public boolean updatePassword(
            String username,
            String newPassword) {

        // Stores newPassword as given, in the same form loginMember compares against; false means
        // no member has this username.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("password", newPassword);

        int result = db.update(
                TABLE_MEMBERS,
                values,
                "username=?",
                new String[]{username}
        );

        return result > 0;
    }

    // =========================
    // UPDATE PHOTO
    // =========================
    public boolean updatePhoto(
            String username,
            String photoPath) {

        // Stores photoPath as text in the photo column; getMemberByUsername returns it unchanged.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("photo", photoPath);

        int result = db.update(
                TABLE_MEMBERS,
                values,
                "username=?",
                new String[]{username}
        );

        return result > 0;
    }

    // =========================
    // INSERT PAYMENT
    // =========================
    public boolean insertPayment(Payment payment) {

        // Unlike insertMember, a failed insert here comes back as -1 from SQLiteDatabase.insert
        // rather than as an exception, which the final comparison turns into false.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(
                COL_PAYMENT_USERNAME,
                payment.getUsername()
        );

        values.put(
                COL_PAYMENT_MONTH,
                payment.getMonth()
        );

        values.put(
                COL_PAYMENT_YEAR,
                payment.getYear()
        );

        values.put(
                COL_PAYMENT_AMOUNT,
                payment.getAmount()
        );

        values.put(
                COL_PAYMENT_DATE,
                payment.getPaymentDate()
        );

        values.put(
                COL_PAYMENT_STATUS,
                payment.getStatus()
        );

        // Nothing here prevents a second payment for the same username, month and year;
        // paymentExists is the separate check for that.
        long result = db.insert(
                TABLE_PAYMENTS,
                null,
                values
        );

        return result != -1;
    }

    // =========================
    // CHECK PAYMENT EXISTS
    // =========================
    public boolean paymentExists(
            String username,
            String month,
            String year) {

        // Matches the three text values exactly, so the month and year must be passed in the same
        // form insertPayment stored them.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "SELECT * FROM payments WHERE username=? AND payment_month=? AND payment_year=?",
                new String[]{
                        username,
                        month,
                        year
                }
        );

        boolean exists = cursor.getCount() > 0;

        cursor.close();

        return exists;
    }

    // =========================
    // GET PAYMENTS
    // =========================
    public ArrayList<String> getPaymentsByUsername(
            String username) {

        ArrayList<String> paymentList =
                new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Month and year are TEXT columns, so they sort character by character: for example "10"
        // sorts before "9", and the years come out in descending text order.
        Cursor cursor = db.rawQuery(

                "SELECT * FROM payments WHERE username=? ORDER BY payment_year DESC, payment_month ASC",

                new String[]{username}
        );

        if (cursor.moveToFirst()) {

            do {

                String month =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_PAYMENT_MONTH
                                )
                        );

                String year =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_PAYMENT_YEAR
                                )
                        );

                double amount =
                        cursor.getDouble(
                                cursor.getColumnIndexOrThrow(
                                        COL_PAYMENT_AMOUNT
                                )
                        );

                String date =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_PAYMENT_DATE
                                )
                        );

                String status =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_PAYMENT_STATUS
                                )
                        );

                // Each entry is one multi-line display string with a currency prefix; amount is a
                // double joined directly, so 50 shows as "50.0".
                String record =
                        month + " " + year +
                                "\nGH\u20b5" + amount +
                                "\nPaid On: " + date +
                                "\nStatus: " + status;

                paymentList.add(record);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return paymentList;
    }

    // =========================
    // TOTAL PAID
    // =========================
    public double getTotalPaidByUsername(
            String username) {

        SQLiteDatabase db = this.getReadableDatabase();

        // SUM yields NULL when the user has no payment rows; the one result row is still returned,
        // and total comes from column 0 of it.
        Cursor cursor = db.rawQuery(

                "SELECT SUM(amount) FROM payments WHERE username=?",

                new String[]{username}
        );

        // Stays 0 only if the cursor has no row; an aggregate query without GROUP BY returns
        // exactly one row, so the value normally comes from getDouble.
        double total = 0;

        if (cursor.moveToFirst()) {

            total =
                    cursor.getDouble(0);
        }

        cursor.close();

        return total;
    }

    // =========================
    // INSERT DONATION
    // =========================
    public boolean insertDonation(Donation donation) {

        // Writes all seven donation fields; the donation_id column is filled by AUTOINCREMENT, and
        // a failed insert returns false through the -1 result.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(
                COL_DONATION_USERNAME,
                donation.getUsername()
        );

        values.put(
                COL_DONATION_PURPOSE,
                donation.getPurpose()
        );

        values.put(
                COL_DONATION_AMOUNT,
                donation.getAmount()
        );

        values.put(
                COL_DONATION_DATE,
                donation.getDonationDate()
        );

        values.put(
                COL_DONATION_METHOD,
                donation.getPaymentMethod()
        );

        values.put(
                COL_DONATION_TRANSACTION,
                donation.getTransactionId()
        );

        values.put(
                COL_DONATION_STATUS,
                donation.getStatus()
        );

        long result = db.insert(
                TABLE_DONATIONS,
                null,
                values
        );

        return result != -1;
    }

    // =========================
    // GET DONATIONS
    // =========================
    public ArrayList<String> getDonationsByUsername(
            String username) {

        ArrayList<String> donationList =
                new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        // donation_date is TEXT, so the newest-first order holds only as far as the stored date
        // strings sort in date order character by character.
        Cursor cursor = db.rawQuery(

                "SELECT * FROM donations WHERE username=? ORDER BY donation_date DESC",

                new String[]{username}
        );

        if (cursor.moveToFirst()) {

            do {

                String purpose =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_DONATION_PURPOSE
                                )
                        );

                double amount =
                        cursor.getDouble(
                                cursor.getColumnIndexOrThrow(
                                        COL_DONATION_AMOUNT
                                )
                        );

                String date =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_DONATION_DATE
                                )
                        );

                String reference =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_DONATION_TRANSACTION
                                )
                        );

                String method =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_DONATION_METHOD
                                )
                        );

                String status =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_DONATION_STATUS
                                )
                        );

                // Builds one six-line display string per donation; a null column value is joined
                // as the text "null".
                String record =
                        "Purpose: " + purpose +
                                "\nAmount: GH\u20b5" + amount +
                                "\nDate: " + date +
                                "\nReceipt: " + reference +
                                "\nPayment Method: " + method +
                                "\nStatus: " + status;

                donationList.add(record);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return donationList;
    }

    // =========================
    // INSERT ANNOUNCEMENT
    // =========================
    public boolean insertAnnouncement(
            Announcement announcement) {

        // Stores title, message and date as given; the announcement_id comes from AUTOINCREMENT.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(
                COL_ANNOUNCEMENT_TITLE,
                announcement.getTitle()
        );

        values.put(
                COL_ANNOUNCEMENT_MESSAGE,
                announcement.getMessage()
        );

        values.put(
                COL_ANNOUNCEMENT_DATE,
                announcement.getDate()
        );

        long result = db.insert(
                TABLE_ANNOUNCEMENTS,
                null,
                values
        );

        return result != -1;
    }

    // =========================
    // GET ALL ANNOUNCEMENTS
    // =========================
    public ArrayList<String> getAllAnnouncements() {

        ArrayList<String> announcementList =
                new ArrayList<>();

        SQLiteDatabase db =
                this.getReadableDatabase();

        // Ordering by the AUTOINCREMENT id descending lists the most recently inserted
        // announcement first, whatever its stored date text says.
        Cursor cursor = db.rawQuery(

                "SELECT * FROM announcements ORDER BY announcement_id DESC",

                null
        );

        if (cursor.moveToFirst()) {

            do {

                String title =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_ANNOUNCEMENT_TITLE
                                )
                        );

                String message =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_ANNOUNCEMENT_MESSAGE
                                )
                        );

                String date =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_ANNOUNCEMENT_DATE
                                )
                        );

                String record =
                        title +
                                "\n\n" +
                                message +
                                "\n\nDate: " +
                                date;

                announcementList.add(record);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return announcementList;
    }

    // =========================
    // GET ALL MEMBERS
    // =========================
    public ArrayList<String> getAllMembers() {

        ArrayList<String> members =
                new ArrayList<>();

        SQLiteDatabase db =
                this.getReadableDatabase();

        // Sorted by full name text ascending; every member row is returned, with no filter.
        Cursor cursor = db.rawQuery(

                "SELECT * FROM members ORDER BY fullname ASC",

                null
        );

        if (cursor.moveToFirst()) {

            do {

                String fullName =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_FULLNAME
                                )
                        );

                String phone =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_PHONE
                                )
                        );

                String email =
                        cursor.getString(
                                cursor.getColumnIndexOrThrow(
                                        COL_EMAIL
                                )
                        );

                int id =
                        cursor.getInt(
                                cursor.getColumnIndexOrThrow(
                                        COL_ID
                                )
                        );

                // Pads the row id to at least six digits: id 42 becomes "CTIOSU-000042", and ids
                // above 999999 keep all their digits instead of being cut.
                String memberId =
                        "CTIOSU-" +
                                String.format("%06d", id);

                String memberInfo =
                        "Name: " + fullName +
                                "\nMembership ID: " + memberId +
                                "\nPhone: " + phone +
                                "\nEmail: " + email;

                members.add(memberInfo);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return members;
    }

    /**
     * Returns Member objects instead of display strings, with the same name order as
     * getAllMembers; occupation, year_completed, password and photo are not read, so those fields
     * are left unset on each object.
     */
    public ArrayList<Member> getAllMembersList() {

        ArrayList<Member> members = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT * FROM " + TABLE_MEMBERS + " ORDER BY " + COL_FULLNAME + " ASC",
                null
        );

        if (cursor.moveToFirst()) {
            do {
                Member member = new Member();
                member.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COL_ID)));
                member.setFullName(cursor.getString(cursor.getColumnIndexOrThrow(COL_FULLNAME)));
                member.setGender(cursor.getString(cursor.getColumnIndexOrThrow(COL_GENDER)));
                member.setDob(cursor.getString(cursor.getColumnIndexOrThrow(COL_DOB)));
                member.setPhone(cursor.getString(cursor.getColumnIndexOrThrow(COL_PHONE)));
                member.setEmail(cursor.getString(cursor.getColumnIndexOrThrow(COL_EMAIL)));
                member.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(COL_USERNAME)));
                members.add(member);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return members;
    }

    // =========================
    // TOTAL MEMBERS
    // =========================
    public int getTotalMembers() {

        SQLiteDatabase db =
                this.getReadableDatabase();

        // COUNT(*) always returns exactly one row, so total is the number of member rows, 0 for an
        // empty table.
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM members",
                null
        );

        int total = 0;

        if (cursor.moveToFirst()) {

            total =
                    cursor.getInt(0);
        }

        cursor.close();

        return total;
    }

    // =========================
    // TOTAL PAYMENTS
    // =========================
    public double getTotalPayments() {

        SQLiteDatabase db =
                this.getReadableDatabase();

        // Sums amount over all payment rows of all members; with no rows SUM yields NULL in the
        // single result row.
        Cursor cursor = db.rawQuery(
                "SELECT SUM(amount) FROM payments",
                null
        );

        double total = 0;

        if (cursor.moveToFirst()) {

            total =
                    cursor.getDouble(0);
        }

        cursor.close();

        return total;
    }

    // =========================
    // TOTAL DONATIONS
    // =========================
    public double getTotalDonations() {

        SQLiteDatabase db =
                this.getReadableDatabase();

        // Sums amount over all donation rows; as with payments, an empty table gives a NULL sum in
        // the single row.
        Cursor cursor = db.rawQuery(
                "SELECT SUM(amount) FROM donations",
                null
        );

        double total = 0;

        if (cursor.moveToFirst()) {

            total =
                    cursor.getDouble(0);
        }

        cursor.close();

        return total;
    }
    // =========================
// UPDATE MEMBER DETAILS
// =========================
    public boolean updateMemberDetails(Member member) {

        // Updates five profile fields but leaves occupation, year_completed, username, password
        // and photo as they are; the row is found by username.
        SQLiteDatabase db =
                this.getWritableDatabase();

        ContentValues values =
                new ContentValues();

        values.put(
                COL_FULLNAME,
                member.getFullName()
        );

        values.put(
                COL_GENDER,
                member.getGender()
        );

        values.put(
                COL_DOB,
                member.getDob()
        );

        values.put(
                COL_PHONE,
                member.getPhone()
        );

        values.put(
                COL_EMAIL,
                member.getEmail()
        );

        // Every row with this username is updated, and true means at least one row matched.
        int result = db.update(

                TABLE_MEMBERS,

                values,

                COL_USERNAME + "=?",

                new String[]{
                        member.getUsername()
                }
        );

        return result > 0;
    }

    // =========================
// DELETE MEMBER
// =========================
    public boolean deleteMember(String username) {

        SQLiteDatabase db =
                this.getWritableDatabase();

        // Deletes member rows only; payment and donation rows that carry the same username are not
        // touched by this call.
        int result = db.delete(

                TABLE_MEMBERS,

                COL_USERNAME + "=?",

                new String[]{
                        username
                }
        );

        return result > 0;
    }

    // =========================
    // INSERT ADMIN
    // =========================
    public boolean insertAdmin(Admin admin) {

        // Each admin gets a fresh salt, so two admins with the same password still get different
        // stored hashes.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // Sixteen random bytes become a 24-character Base64 string with NO_WRAP; that string, not
        // the raw bytes, is what hashAdminPassword uses and stores before the colon.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);

        values.put(
                COL_ADMIN_NAME,
                admin.getFullName()
        );

        values.put(
                COL_ADMIN_USERNAME,
                admin.getUsername()
        );

        // The stored value has the form "salt:hash", which loginAdmin later splits at the first
        // colon; Base64 text never contains a colon, so that split always finds the separator.
        values.put(
                COL_ADMIN_PASSWORD,
                hashAdminPassword(admin.getPassword(), Base64.encodeToString(salt, Base64.NO_WRAP))
        );

        values.put(
                COL_ADMIN_ROLE,
                admin.getRole()
        );

        // The admins.username column is UNIQUE, so inserting an existing username fails and insert
        // returns -1, which becomes false.
        long result = db.insert(
                TABLE_ADMINS,
                null,
                values
        );

        return result != -1;
    }

    // =========================
    // CHECK ADMIN EXISTS
    // =========================
    public boolean adminExists(String username) {

        SQLiteDatabase db = this.getReadableDatabase();

        // Exact match on username; because of the UNIQUE column at most one admin row can match.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM admins WHERE username=?",
                new String[]{username}
        );

        boolean exists = cursor.getCount() > 0;

        cursor.close();

        return exists;
    }

    // =========================
    // ADMIN LOGIN
    // =========================
    public boolean loginAdmin(String username, String password) {

        SQLiteDatabase db = this.getReadableDatabase();

        // The stored value is "salt:hash"; the typed password is hashed with the same salt
        Cursor saltCursor = db.rawQuery(
                "SELECT password FROM admins WHERE username=?",
                new String[]{username}
        );

        // With no matching admin the cursor is empty and stored becomes null.
        String stored = saltCursor.moveToFirst() ? saltCursor.getString(0) : null;

        saltCursor.close();

        // A missing admin or a stored value without a colon ends the login with false before any
        // hashing is done.
        if (stored == null || !stored.contains(":")) {
            return false;
        }

        // The salt is the text before the first colon; hashing the typed password with it rebuilds
        // the full "salt:hash" string, which must equal the stored value exactly for the second
        // query to find the row.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM admins WHERE username=? AND password=?",
                new String[]{username, hashAdminPassword(password, stored.substring(0, stored.indexOf(':')))}
        );

        boolean success = cursor.getCount() > 0;

        cursor.close();

        return success;
    }

    // Admin passwords are kept as "salt:PBKDF2 hash", never as plain text
    private static String hashAdminPassword(String password, String salt) {

        try {

            // PBKDF2 with HMAC-SHA1, 100000 iterations and a 256-bit output, so the hash is 32
            // bytes and its Base64 text is 44 characters; the salt's UTF-8 bytes are what the key
            // derivation uses.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 100000, 256)
            ).getEncoded();

            // Returns the salt and hash joined by a colon, so the result is self-contained and
            // loginAdmin needs no separate salt column.
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);

        } catch (GeneralSecurityException e) {

            // A missing PBKDF2 algorithm becomes an unchecked exception, which insertAdmin and
            // loginAdmin do not catch.
            throw new IllegalStateException(e);
        }
    }

    // =========================
    // CREATE DEFAULT ADMIN
    // =========================
    // Its password is the system property ctiosu.admin.password; without it no default admin is made
    public void createDefaultAdmin() {

        // System.getProperty returns null when the property is not set, which skips admin creation
        // entirely.
        String password = System.getProperty("ctiosu.admin.password");

        // Checking adminExists first makes repeated calls do nothing once the "admin" account
        // exists; the UNIQUE username column would also reject a second insert.
        if (password != null && !password.isEmpty() && !adminExists("admin")) {

            Admin admin = new Admin();

            admin.setFullName(
                    "System Administrator"
            );

            admin.setUsername(
                    "admin"
            );

            admin.setPassword(
                    password
            );

            admin.setRole(
                    "Super Admin"
            );

            // The boolean result of insertAdmin is not checked, so a failed insert leaves no
            // default admin and no error.
            insertAdmin(admin);
        }
    }
}
