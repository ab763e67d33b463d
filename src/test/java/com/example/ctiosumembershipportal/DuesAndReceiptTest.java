/*
 * Drives MonthlyDuesActivity, PaymentHistoryActivity and ReceiptActivity under Robolectric using
 * the intent extras these screens read. The first test pays one month's dues, follows the receipt
 * intent that starts, repeats the payment for the same month to see it refused, and then reads the
 * history list. The second test passes a member by name and ID extras and tries each refused
 * amount. The third builds a receipt straight from extras and uses share and save-to-PDF. The
 * first test relies on "ama", added through addMember, being the first member row so that its ID
 * is 1.
 */
package com.example.ctiosumembershipportal;

import static com.example.ctiosumembershipportal.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.ctiosumembershipportal.activities.MemberDashboardActivity;
import com.example.ctiosumembershipportal.activities.MonthlyDuesActivity;
import com.example.ctiosumembershipportal.activities.PaymentHistoryActivity;
import com.example.ctiosumembershipportal.activities.ReceiptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Monthly dues, the payment history and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class DuesAndReceiptTest {

    /**
     * Every screen here finds the member through the "USERNAME" extra.
     */
    private static Intent member(String username) {
        return new Intent().putExtra("USERNAME", username);
    }

    private static Object firstRow(PaymentHistoryActivity history) {
        // Reads the adapter item rather than the drawn row, so the checks compare the exact string
        // the activity put in the list.
        return ((ListView) history.findViewById(R.id.listPayments)).getAdapter().getItem(0);
    }

    @Test
    public void paymentIsStoredListedAndReceiptedOncePerMonth() {
        addMember("ama", "Ama Owusu");
        MonthlyDuesActivity dues = start(MonthlyDuesActivity.class, member("ama"));
        assertEquals("Ama Owusu", text(dues, R.id.txtMemberName));
        assertEquals("Membership ID: CTIOSU-000001", text(dues, R.id.txtMemberID));
        assertEquals("Total Paid: GH₵0.00", text(dues, R.id.txtTotalPaid));

        ((Spinner) dues.findViewById(R.id.spMonth)).setSelection(2);
        // The year spinner is expected to start on the current calendar year, so the expected
        // toast text depends on the date of the run.
        String year = ((Spinner) dues.findViewById(R.id.spYear)).getSelectedItem().toString();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), year);
        type(dues, R.id.etAmount, "20");
        click(dues, R.id.btnPayNow);

        // getNextStartedActivity removes the intent it returns, so the later assertNull sees only
        // what the second payment click started.
        Intent receipt = shadowOf(dues).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertTrue(receipt.getStringExtra("RECEIPT_NO").startsWith("RCPT-"));
        assertEquals("Ama Owusu", receipt.getStringExtra("MEMBER_NAME"));
        assertEquals("CTIOSU-000001", receipt.getStringExtra("MEMBER_ID"));
        assertEquals("Monthly Dues", receipt.getStringExtra("PAYMENT_TYPE"));
        // The typed "20" reaches the receipt formatted to two decimals.
        assertEquals("20.00", receipt.getStringExtra("AMOUNT"));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()),
                receipt.getStringExtra("DATE"));
        assertEquals("Paid", receipt.getStringExtra("STATUS"));
        assertEquals("Total Paid: GH₵20.00", text(dues, R.id.txtTotalPaid));

        type(dues, R.id.etAmount, "20");
        click(dues, R.id.btnPayNow);
        // The toast names March, the month at the index 2 picked above, together with the year
        // read from the spinner. No second payment is stored, so the total stays at GH₵20.00.
        assertEquals("Dues for March " + year + " are already paid.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dues).getNextStartedActivity());
        assertEquals("Total Paid: GH₵20.00", text(dues, R.id.txtTotalPaid));

        String row = firstRow(start(PaymentHistoryActivity.class, member("ama"))).toString();
        assertTrue(row.startsWith("March " + year + "\nGH₵20.0"));
        // A username with no payments gets a single placeholder row instead of an empty list.
        assertEquals("No payments recorded yet.", firstRow(start(PaymentHistoryActivity.class, member("ghost"))));
    }

    @Test
    public void duesTakesWebsiteMemberAndRefusesBadAmounts() {
        // The name and ID come as extras instead of from a local row, and ID 42 is shown padded as
        // CTIOSU-000042.
        MonthlyDuesActivity dues = start(MonthlyDuesActivity.class, member("kofi")
                .putExtra(MemberDashboardActivity.EXTRA_MEMBER_NAME, "Kofi Mensah")
                .putExtra(MemberDashboardActivity.EXTRA_MEMBER_ID, 42));
        assertEquals("Kofi Mensah", text(dues, R.id.txtMemberName));
        assertEquals("Membership ID: CTIOSU-000042", text(dues, R.id.txtMemberID));

        // Each pair holds the text typed and the error expected on etAmount, checked in this
        // order: empty, not a number, and zero.
        String[][] refused = {{"", "Enter amount"}, {"ten", "Enter a valid amount"},
                {"0", "Amount must be greater than zero"}};
        for (String[] amount : refused) {
            type(dues, R.id.etAmount, amount[0]);
            click(dues, R.id.btnPayNow);
            assertEquals(amount[1], error(dues, R.id.etAmount).toString());
        }
        // None of the refused amounts starts a receipt.
        assertNull(shadowOf(dues).getNextStartedActivity());
    }

    @Test
    public void receiptShowsSharesAndSavesPdf() throws Exception {
        // The receipt uses the same extra keys the dues screen sends.
        ReceiptActivity receipt = start(ReceiptActivity.class, new Intent()
                .putExtra("RECEIPT_NO", "RCPT-1").putExtra("MEMBER_NAME", "Ama Owusu")
                .putExtra("MEMBER_ID", "CTIOSU-000001").putExtra("PAYMENT_TYPE", "Monthly Dues")
                .putExtra("AMOUNT", "20.00").putExtra("DATE", "05/03/2026").putExtra("STATUS", "Paid"));
        assertEquals("Receipt No: RCPT-1", text(receipt, R.id.txtReceiptNumber));
        assertEquals("Membership ID: CTIOSU-000001", text(receipt, R.id.txtMemberID));
        assertEquals("Amount: GH₵20.00", text(receipt, R.id.txtAmount));

        click(receipt, R.id.btnShare);
        // Share goes through a chooser, and the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Receipt No: RCPT-1\nMember: Ama Owusu"));

        click(receipt, R.id.btnSavePdf);
        // The file name is built from the receipt number and sits in the app's files directory.
        File pdf = new File(receipt.getFilesDir(), "Receipt_RCPT-1.pdf");
        // A PDF file begins with the %PDF header, which shows a real document was written and not
        // plain text.
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
        assertEquals("Receipt saved to " + pdf.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
