package com.example.ctiosumembershipportal.stubs;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * STAND-IN, tests only: Robolectric has no natives for android.graphics.pdf.PdfDocument, and a PDF
 * renderer is not rebuilt here. This shadow gives each page a plain raster canvas to draw on and
 * writes a minimal PDF file, so that PdfHelper's own code runs unchanged. Registered for every
 * test in src/test/resources/robolectric.properties.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
                                          int contentLeft, int contentTop, int contentRight, int contentBottom) {
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ClassParameter.from(long.class, 0L));
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeClose(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        // Writes fixed bytes whatever was drawn; the real PdfDocument writes the pages drawn.
        out.write("%PDF-1.4\n%%EOF\n".getBytes());
    }
}
