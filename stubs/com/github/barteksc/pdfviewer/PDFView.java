// Stand-in for android-pdf-viewer's PDFView: renders each page of a PDF with Android's PdfRenderer into a scrolling column
// (where PdfRenderer has no pdfium to run on, as on the JVM, each page shows the text its content draws).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stacks one image or text view per page in a scrolling column, whereas the library's PDFView
 * draws the pages itself with pdfium and offers zoom, paging and the other Configurator options
 * this stub leaves out.
 */
public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        /**
         * Renders on the calling thread and calls the listener before returning, unlike the
         * library, whose load() decodes the document in a background task and reports afterwards.
         */
        public void load() {
            pages.removeAllViews();
            try {
                int count = render(stream);
                if (onLoad != null) {
                    onLoad.loadComplete(count);
                }
            } catch (IOException | RuntimeException e) {
                // With no error listener the failure is dropped here, whereas the library logs it.
                if (onError != null) {
                    onError.onError(e);
                }
            }
        }
    }

    private int render(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IOException("no PDF stream");
        }
        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                stream.close();
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer;
            try {
                renderer = new PdfRenderer(fd);
            } catch (RuntimeException | LinkageError e) {
                return renderText(file);
            }
            try {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    int height = Math.max(1, page.getHeight() * width / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
                return renderer.getPageCount();
            } finally {
                renderer.close();
                fd.close();
            }
        } finally {
            file.delete();
        }
    }

    /** The text of each uncompressed content stream (a page of a simple PDF): the strings it shows with Tj, one a line. */
    private int renderText(File file) throws IOException {
        String pdf = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("not a PDF");
        }
        java.util.regex.Matcher stream = java.util.regex.Pattern.compile("stream\\r?\\n(.*?)endstream", java.util.regex.Pattern.DOTALL).matcher(pdf);
        int count = 0;
        while (stream.find()) {
            StringBuilder text = new StringBuilder();
            java.util.regex.Matcher shown = java.util.regex.Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj").matcher(stream.group(1));
            while (shown.find()) {
                text.append(text.length() > 0 ? "\n" : "").append(shown.group(1).replaceAll("\\\\(.)", "$1"));
            }
            TextView page = new TextView(getContext());
            page.setText(text);
            page.setTextColor(Color.BLACK);
            page.setBackgroundColor(Color.WHITE);
            page.setPadding(32, 32, 32, 32);
            pages.addView(page, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            count++;
        }
        if (count == 0) {
            throw new IOException("no page");
        }
        return count;
    }
}
