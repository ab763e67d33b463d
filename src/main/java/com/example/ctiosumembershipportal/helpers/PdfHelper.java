package com.example.ctiosumembershipportal.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a payment receipt as a one-page PDF in the app's files folder.
 */
public class PdfHelper {

    /**
     * Draws the fields one per line, saves Receipt_<receiptNo>.pdf and reports the path or the
     * failure by toast, so call it from the UI.
     */
    public static void generateReceipt(Context context, String receiptNo, String memberName,
                                       String memberId, String paymentType, String amount,
                                       String date, String status) {

        PdfDocument document = new PdfDocument();
        // A4 in PostScript points.
        PdfDocument.Page page = document.startPage(
                new PdfDocument.PageInfo.Builder(595, 842, 1).create());

        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setTextSize(16);

        String[] lines = {
                "CTIOSU PAYMENT RECEIPT",
                "",
                "Receipt No: " + receiptNo,
                "Member: " + memberName,
                "Membership ID: " + memberId,
                "Payment Type: " + paymentType,
                "Amount: GH₵" + amount,
                "Date: " + date,
                "Status: " + status
        };

        // Baselines start at 60 and step 30. The nine lines end at 60 + 8 × 30 = 300, well inside
        // the 842-point height.
        int y = 60;
        for (String line : lines) {
            // Text starts 50 points from the left edge. Long values are not wrapped.
            canvas.drawText(line, 50, y, paint);
            y += 30;
        }

        // The page must be finished before writeTo.
        document.finishPage(page);

        // The receipt number is part of the name, so a repeated number overwrites the earlier
        // file.
        File file = new File(context.getFilesDir(), "Receipt_" + receiptNo + ".pdf");

        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
            Toast.makeText(context, "Receipt saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(context, "Could not save the receipt PDF.", Toast.LENGTH_LONG).show();
        } finally {
            // close runs in finally, so the document is released whether or not the write
            // succeeded.
            document.close();
        }
    }
}
