/*
 * Draws a PrintRequest as a bitmap by building an off-screen view tree, then measuring, laying out
 * and drawing it. The tree is a ScrollView holding a vertical LinearLayout, one horizontal
 * LinearLayout per row, and a text, image or placeholder view per cell. Text cells use
 * WrappedTextView, which breaks and draws its own lines with its own paint. PageBuilder,
 * RowBuilder and CellData are the PrintRequest implementation that ReceiptRenderer hands out.
 * Typefaces are cached in a static table keyed by file path, and the single instance keeps the
 * first context it receives.
 */
package br.com.quaneren.posmp_api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@SuppressLint({"NewApi", "ViewConstructor"})
class ViewRenderer {

    // Shared by all views; a file that fails to load is not stored, so each later request tries to
    // load it again.
    private static Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

    private static ViewRenderer instance;
    private Context context;

    private ViewRenderer(Context context) {
        this.context = context;
    }

    // Later contexts are ignored once the instance exists.
    static ViewRenderer getInstance(Context context) {
        if (instance == null) {
            instance = new ViewRenderer(context);
        }
        return instance;
    }

    // Returns null when the file cannot be read, which leaves the view on the default typeface.
    static Typeface loadTypeface(String typefaceName) {
        Typeface typeface = typefaces.get(typefaceName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromFile(typefaceName);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            typefaces.put(typefaceName, typeface);
        }
        return typeface;
    }

    @SuppressWarnings("UnusedDeclaration")
    private class WrappedTextView extends TextView {

        Typeface typeface;
        TextPaint paint;

        @SuppressWarnings("deprecation")
        public WrappedTextView(Context context, String typefaceName) {
            super(context);
            paint = new TextPaint();
            typeface = null;
            // A null or empty name leaves typeface null, and setTypeface(null) keeps the default
            // typeface.
            if (typefaceName != null && !typefaceName.equals("")) {
                typeface = ViewRenderer.loadTypeface(typefaceName);
            }
            setTypeface(typeface);
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {

            paint.setTypeface(typeface);
            // getTextSize is in pixels; dividing by scaledDensity and rounding recovers the size
            // renderPage set in sp, which the paint then uses as pixels. For a size of 20 at
            // scaledDensity 1.5, getTextSize is 30 and the paint gets 20.
            float textSizePixels = this.getTextSize();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float density = metrics.scaledDensity;
            paint.setTextSize((int) (textSizePixels / density + 0.5f));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.BLACK);
            paint.setSubpixelText(true);
            paint.setLinearText(true);

            // renderPage sets bold and underline on the TextView's own paint, so they are copied
            // here onto the paint that actually draws.
            if (this.getPaint().isFakeBoldText()) {
                paint.setFakeBoldText(true);
            }
            if (this.getPaint().isUnderlineText()) {
                paint.setUnderlineText(true);
            }

            String text0 = "";

            // split drops trailing empty strings, so trailing newlines are lost, while an empty
            // paragraph in the middle still adds one newline; for example a, blank line, b splits
            // into a, empty, b and is rebuilt with a newline after each.
            for (String paragraph : this.getText().toString().split("\n")) {
                if (paragraph.length() != 0) {
                    for (String line = paragraph; line.length() > 0; /**/) {
                        // Cuts each paragraph into pieces no wider than the view, each ending in a
                        // newline, before layout. A view narrower than one glyph still takes one
                        // character per piece.
                        int length = Math.max(1, paint.breakText(line, true, this.getWidth(), null));
                        String lineBroken = line.substring(0, length);
                        line = line.substring(length);
                        text0 += lineBroken + "\n";
                    }
                } else {
                    text0 += "\n";
                }
            }

            StaticLayout theLayout;

            // TextView adds TOP when no vertical gravity is given, so renderPage's RIGHT arrives
            // as TOP|RIGHT and right-aligns. CENTER centers the text, and LEFT falls to normal
            // alignment.
            int gravity = this.getGravity();
            if (gravity == (Gravity.TOP | Gravity.CENTER_HORIZONTAL) || gravity == Gravity.CENTER
                    || gravity == (Gravity.START | Gravity.CENTER_VERTICAL)) {
                // The line-spacing multiplier is 1 with no extra spacing and no font padding; the
                // width is the same view width used for breaking.
                theLayout = new StaticLayout(text0, paint, this.getWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            } else if (gravity == (Gravity.TOP | Gravity.RIGHT)) {
                theLayout = new StaticLayout(text0, paint, this.getWidth(), Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);
            } else {
                theLayout = new StaticLayout(text0, paint, this.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            }

            canvas.save();
            canvas.translate(0, 0);
            theLayout.draw(canvas);
            canvas.restore();
        }
    }

    // width is the bitmap width in pixels and must be positive; rows are stacked top to bottom in
    // list order.
    final Bitmap renderPage(PrintRequest page, int width) {

        List<PrintRequest.Row> rows = page.getRows();

        // Root scroller - allows for full-size receipt rendering
        ScrollView scroller = new ScrollView(context);
        LinearLayout.LayoutParams scrollerParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        scroller.setLayoutParams(scrollerParams);
        scroller.setBackgroundColor(Color.WHITE);

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        int nRow = 0;
        for (PrintRequest.Row row : rows) {
            // nRow counts rows so that the first row never gets a top margin.
            nRow++;

            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // An image cell replaces this whole-row gravity with its own alignment, so that
            // alignment also applies to the other views in the row.
            layout.setGravity(Gravity.CENTER_VERTICAL);

            for (PrintRequest.Row.Cell cell : row.getCells()) {

                // The page's font path selects the font file; an empty value keeps the default
                // typeface.
                String fontPath = page.getFontPath();
                float weight = cell.getWeight();

                Bitmap image = cell.getImage();
                String text = cell.getText();

                // Non-empty text wins over an image. The placeholder runs only when both are null;
                // a cell with empty text and no image adds no view.
                if (image != null || text != null) {
                    if (text != null && !text.equals("")) {
                        TextView textView = new WrappedTextView(context, fontPath);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                weight
                        ));
                        // onDraw draws getText().toString(), so this pixel-size span does not
                        // reach the drawn text; the drawn size comes from setTextSize through
                        // onDraw's conversion.
                        SpannableString spanStr = new SpannableString(cell.getText());
                        spanStr.setSpan(new AbsoluteSizeSpan(cell.getSize()), 0, spanStr.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spanStr);
                        textView.setTextColor(Color.BLACK);
                        textView.setTextSize(cell.getSize());
                        // The lookup gives 2 for center and 3 for right; otherwise it gives 1 or
                        // 0, and both fall to left.
                        switch (buildGravityOrdinals()[cell.getAlign().ordinal()]) {
                            case 2:
                                textView.setGravity(Gravity.CENTER);
                                break;
                            case 3:
                                textView.setGravity(Gravity.RIGHT);
                                break;
                            default:
                                textView.setGravity(Gravity.LEFT);
                                break;
                        }

                        // Bold and underline are reset first so that only the style bits decide
                        // them.
                        textView.getPaint().setFakeBoldText(false);
                        textView.getPaint().setUnderlineText(false);
                        // style bit 0: bold, bit 1: underline
                        if ((cell.getStyle() & 1) != 0) {
                            textView.getPaint().setFakeBoldText(true);
                        }
                        if ((cell.getStyle() & 2) != 0) {
                            textView.getPaint().setUnderlineText(true);
                        }
                        layout.addView(textView);

                    } else if (image != null) {
                        ImageView imageView = new ImageView(context);
                        // The image keeps its own pixel size and weight 0, so it takes no share of
                        // the row's leftover width, and CENTER scaling never resizes it.
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                                image.getWidth(),
                                image.getHeight(),
                                0.0f
                        ));
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        switch (buildGravityOrdinals()[cell.getAlign().ordinal()]) {
                            case 2:
                                layout.setGravity(Gravity.CENTER);
                                break;
                            case 3:
                                layout.setGravity(Gravity.RIGHT);
                                break;
                            default:
                                layout.setGravity(Gravity.LEFT);
                                break;
                        }
                        imageView.setImageBitmap(image);
                        layout.addView(imageView);
                    }
                } else {
                    // empty cell: placeholder view filling the row
                    TextView textView = new WrappedTextView(context, fontPath);
                    // This overrides the font set in the constructor, so the page font path never
                    // applies to placeholders. With MATCH_PARENT width and the cell weight, the
                    // placeholder fills the remaining row space.
                    textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                    textView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            weight
                    ));
                    layout.addView(textView);
                }
            }

            container.addView(layout);

            // add space between rows
            if (nRow != 1) {
                try {
                    // the margin is only applied when both spacing methods exist
                    PrintRequest.class.getDeclaredMethod("getRowSpacing");
                    PrintRequest.Row.class.getDeclaredMethod("getTopMargin");
                    int rowMargin = page.getRowSpacing();
                    int topMargin = row.getTopMargin();
                    // 0xFFFF is the no-override value: any other top margin from the row replaces
                    // the page's row spacing. With the builders below, spacing 0 and 0xFFFF give
                    // every row a margin of 0.
                    if (topMargin != 0xFFFF) {
                        rowMargin = topMargin;
                    }
                    // The cast holds because the row's parameters were created as
                    // LinearLayout.LayoutParams above.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    layoutParams.topMargin = rowMargin;
                    layout.setLayoutParams(layoutParams);
                } catch (NoSuchMethodException ignored) {
                }
            }
        }

        // render scroller in bitmap
        scroller.addView(container);
        // An unbounded spec lets the container grow to the height of all rows; its width comes
        // from its own fixed-width parameters.
        scroller.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        scroller.layout(0, 0, width, scroller.getMeasuredHeight());
        Bitmap bitmap;
        // createBitmap throws on a zero width or height, so width must be positive; a page with
        // no content gets a blank line one pixel high.
        bitmap = Bitmap.createBitmap(width, Math.max(1, scroller.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas toDraw = new Canvas(bitmap);
        scroller.draw(toDraw);

        return bitmap;
    }

    // maps an alignment ordinal to 1 = left, 2 = center, 3 = right
    private static int[] buildGravityOrdinals() {
        int[] gravityOrdinals = ViewRenderer.gravityOrdinals;
        if (gravityOrdinals != null) {
            return gravityOrdinals;
        }
        int[] result = new int[PrintRequest.Align.values().length];
        try {
            result[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            result[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            result[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        ViewRenderer.gravityOrdinals = result;
        return result;
    }

    private static int[] gravityOrdinals;

    // Each add creates a new cell, appends it to cells and returns the row for chaining; the order
    // of cells is their left-to-right order in the row.
    private class RowBuilder implements PrintRequest.Row {

        private CellData currentCell;
        private List<PrintRequest.Row.Cell> cells = new ArrayList<PrintRequest.Row.Cell>();

        @Override
        public List<PrintRequest.Row.Cell> getCells() {
            return cells;
        }

        @Override
        public PrintRequest.Row addImage(Bitmap image) {
            currentCell = new CellData();
            currentCell.setImage(image);
            // Clearing the default one-space text lets renderPage reach the image branch, since
            // non-empty text wins over an image.
            currentCell.setText("");
            cells.add(currentCell);
            return this;
        }

        @Override
        public PrintRequest.Row addText(String text, int size) {
            // A null text with no image makes renderPage add a placeholder, and an empty text adds
            // nothing.
            currentCell = new CellData();
            currentCell.setText(text);
            currentCell.setSize(size);
            cells.add(currentCell);
            return this;
        }

        // top margin of the row; 0xFFFF means the page spacing is used
        @Override
        public int getTopMargin() {
            return 0xFFFF;
        }
    }

    // Defaults are a one-space text, size 20 and weight 1. Alignment is fixed to LEFT and style to
    // 0, so cells built here are never centered, right-aligned, bold or underlined.
    private class CellData implements PrintRequest.Row.Cell {

        private String text = " ";
        private Bitmap image;
        private int size = 20;
        private float weight = 1.0f;

        @Override
        public String getText() {
            return text;
        }

        public PrintRequest.Row.Cell setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public Bitmap getImage() {
            return image;
        }

        public PrintRequest.Row.Cell setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        @Override
        public int getSize() {
            return size;
        }

        public PrintRequest.Row.Cell setSize(int textSize) {
            this.size = textSize;
            return this;
        }

        @Override
        public PrintRequest.Align getAlign() {
            return PrintRequest.Align.LEFT;
        }

        @Override
        public int getStyle() {
            return 0;
        }

        @Override
        public float getWeight() {
            return weight;
        }
    }

    // Created through a ViewRenderer instance, as ReceiptRenderer.createPage does; addRow returns
    // the new row, and rows render top to bottom in the order they were added.
    class PageBuilder implements PrintRequest {

        private RowBuilder currentRow;
        private List<PrintRequest.Row> rows = new ArrayList<PrintRequest.Row>();

        @Override
        public PrintRequest.Row addRow() {
            currentRow = new RowBuilder();
            rows.add(currentRow);
            return currentRow;
        }

        @Override
        public List<PrintRequest.Row> getRows() {
            return rows;
        }

        @Override
        public String getFontPath() {
            // An empty path means no custom font file.
            return "";
        }

        // spacing between rows
        @Override
        public int getRowSpacing() {
            // Zero spacing means rows touch unless a row supplies its own top margin.
            return 0;
        }
    }
}
