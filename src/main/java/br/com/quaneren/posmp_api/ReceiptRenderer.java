/*
 * Pages come from createPage as ViewRenderer.PageBuilder instances, and render turns one into a
 * bitmap that is width pixels wide.
 */
package br.com.quaneren.posmp_api;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Singleton front end that delegates rendering to ViewRenderer.
 */
public class ReceiptRenderer {

    private static ReceiptRenderer instance;
    private Context context;

    private ReceiptRenderer(Context context) {
        this.context = context;
    }

    /**
     * Only the first context passed is kept and later arguments are ignored; ViewRenderer likewise
     * keeps the first context it gets.
     */
    public static synchronized ReceiptRenderer getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiptRenderer(context);
        }
        return instance;
    }

    public Bitmap render(PrintRequest page, int width) {
        return ViewRenderer.getInstance(context).renderPage(page, width);
    }

    public PrintRequest createPage() {
        ViewRenderer viewRenderer = ViewRenderer.getInstance(context);
        return viewRenderer.new PageBuilder();
    }
}
