package br.com.quaneren.posmp_api;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Singleton front end that delegates rendering to ViewRenderer.
 */
public class ImageProvider {

    private static ImageProvider instance;
    private Context context;

    private ImageProvider(Context context){
        this.context = context;
    }

    /**
     * The first context passed is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public static synchronized ImageProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ImageProvider(context);
        }
        return instance;
    }

    public Bitmap getImage(PrintRequest spec, int type) {
        return ViewRenderer.getInstance(context).renderPage(spec, type);
    }

    public PrintRequest newSession() {
        ViewRenderer renderer = ViewRenderer.getInstance(context);
        // PageBuilder is an inner class, so it must be created on a renderer instance.
        return renderer.new PageBuilder();
    }
}
