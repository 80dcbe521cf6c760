// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView: shows a PDF file's pages one under the
// other, drawn with the platform android.graphics.pdf.PdfRenderer at the view's width; where that can't render
// (no renderer, damaged file) it shows one plain line per page the file declares ("name  i / n").
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

public class PDFView extends RelativeLayout {

    private final LinearLayout pages;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    private void show(File file, boolean fitEachPage, FitPolicy policy) {
        pages.removeAllViews();
        pageCount = 0;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int w = width;
                    int h = Math.max(1, Math.round(width * 1f * page.getHeight() / Math.max(1, page.getWidth())));
                    // Only HEIGHT changes the size here, so BOTH is drawn like WIDTH. The library
                    // fits the whole page inside the view for BOTH.
                    if (policy == FitPolicy.HEIGHT && getHeight() > 0) {
                        h = getHeight();
                        w = Math.max(1, Math.round(h * 1f * page.getWidth() / Math.max(1, page.getHeight())));
                    }
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView iv = new ImageView(getContext());
                    iv.setAdjustViewBounds(true);
                    iv.setImageBitmap(bitmap);
                    pages.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        } catch (Throwable e) {
            // no renderer here (or a damaged file): one plain line per page the file declares
            pages.removeAllViews();
            pageCount = countPages(file);
            String name = file == null ? "" : file.getName();
            for (int i = 1; i <= Math.max(pageCount, 1); i++) {
                TextView tv = new TextView(getContext());
                int p = dp(16);
                tv.setPadding(p, p, p, p);
                tv.setText(pageCount == 0 ? name + "\n" + e.getMessage() : name + "  " + i + " / " + pageCount);
                pages.addView(tv);
            }
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /** The number of "/Type /Page" objects in the file (0 if it can't be read). */
    private static int countPages(File file) {
        try {
            String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
            int n = 0;
            while (m.find()) n++;
            return n;
        } catch (Exception e) {
            return 0;
        }
    }

    public class Configurator {
        private final File file;
        private boolean fitEachPage;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * The flag is stored, but show never reads it. In AndroidPdfViewer, true scales each page
         * to the view on its own.
         */
        public Configurator fitEachPage(boolean fitEachPage) {
            this.fitEachPage = fitEachPage;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            this.pageFitPolicy = policy;
            return this;
        }

        public void load() {
            // Every page is rendered synchronously before load returns. The library opens and
            // renders the document in the background.
            show(file, fitEachPage, pageFitPolicy);
        }
    }
}
