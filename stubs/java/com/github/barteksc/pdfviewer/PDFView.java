// Stand-in for the PDF view (not served): load() shows the document's page count as text
// (read with android.graphics.pdf.PdfRenderer; its size in bytes where that can't render).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.File;
import java.io.FileOutputStream;

public class PDFView extends AppCompatTextView {
    public PDFView(Context context) { super(context); }

    public PDFView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Configurator fromBytes(byte[] bytes) { return new Configurator(bytes); }

    public class Configurator {
        private final byte[] bytes;

        Configurator(byte[] bytes) { this.bytes = bytes; }

        public Configurator defaultPage(int page) { return this; }
        public Configurator enableSwipe(boolean enable) { return this; }
        public Configurator swipeHorizontal(boolean horizontal) { return this; }
        public Configurator enableAnnotationRendering(boolean enable) { return this; }

        public void load() {
            String text = "PDF: " + bytes.length + " bytes";
            try {
                File file = File.createTempFile("pdf", ".pdf", getContext().getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) { out.write(bytes); }
                try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                    if (renderer.getPageCount() > 0) text = "PDF: " + renderer.getPageCount() + " page(s)";
                }
            } catch (Throwable ignored) {
                // no renderer here (e.g. under Robolectric): the size shows instead
            }
            String shown = text;
            post(() -> setText(shown));
        }
    }
}
