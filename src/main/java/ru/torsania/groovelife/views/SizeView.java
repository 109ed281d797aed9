/*
 * Draws a sizing guide: a ring whose inner edge has the set diameter in millimetres at true
 * physical scale, optional background guides, a marker for diameter or circumference, and the
 * resulting size in inches at the centre. The setters only store state, and onDraw reads it on
 * every pass, so setDiameter, setMeasureGuide and setMeasureType must all be called with non-null
 * values before the first draw. A caller that changes them must request a redraw itself. One
 * shared Paint and Path serve every drawing step, so each step resets the path and sets its own
 * style, width and colour.
 */
package ru.torsania.groovelife.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import ru.torsania.groovelife.R;

public class SizeView extends View {

    /**
     * Compared against "diameter" and "circumference"; any value other than "diameter" draws the
     * circular marker, and only "circumference" changes the reported size.
     */
    private String measureType;
    /**
     * "grid" draws the eighth-inch grid, "lines" draws the tangent lines, "combo" draws both, and
     * any other value draws neither.
     */
    private String measureGuide;

    /**
     * In millimetres; it sets both the ring's physical size and the inch value shown in the text.
     */
    private float diameter;

    /**
     * Reused across all drawing steps and frames, so settings from one step carry into the next
     * unless overwritten.
     */
    private Paint paint = new Paint();
    private Path path = new Path();
    private Rect textBounds = new Rect();

    public SizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Context context = getContext();
        Resources resources = getResources();

        float ringStrokeWidth = resources.getDimension(R.dimen.size_view_ring_stroke);
        float arrowsStrokeWidth = resources.getDimension(R.dimen.size_view_arrows_stroke);
        float linesStrokeWidth = resources.getDimension(R.dimen.size_view_lines_stroke);
        float gridAxisStrokeWidth = resources.getDimension(R.dimen.size_view_grid_axis_stroke);
        float gridStrokeWidth = resources.getDimension(R.dimen.size_view_grid_stroke);
        float textSize = resources.getDimension(R.dimen.size_view_text_size);
        float textPadding = resources.getDimension(R.dimen.size_view_text_padding);

        int ringBackgroundColor = ContextCompat
                .getColor( context, R.color.size_view_ring_background);
        int ringStrokeColor = ContextCompat
                .getColor( context, R.color.size_view_ring_stroke);
        int arrowsStrokeColor = ContextCompat
                .getColor( context, R.color.size_view_arrows_stroke);
        int linesStrokeColor = ContextCompat
                .getColor( context, R.color.size_view_lines_stroke);
        int gridAxisStrokeColor = ContextCompat
                .getColor( context, R.color.size_view_grid_axis_stroke);
        int gridStrokeColor = ContextCompat
                .getColor( context, R.color.size_view_grid_stroke);
        int textFillColor = ContextCompat
                .getColor( getContext(), R.color.size_view_text_fill);

        // Arrowheads scale with the stroke: a 2 px stroke gives 16 px heads.
        float arrowHeadSize = arrowsStrokeWidth * 8f;

        // Converts millimetres to pixels using the display metrics, then halves the result to get
        // a radius.
        float ringRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, diameter,
                resources.getDisplayMetrics()) / 2;

        // Integer division before widening, so an odd width of 1081 gives a centre of 540.
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        // Grid
        if (measureGuide.equals("grid") || measureGuide.equals("combo")) {
            path.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(gridAxisStrokeWidth);
            paint.setColor(gridAxisStrokeColor);

            // Axis
            path.moveTo(0, centerY);
            path.lineTo(getWidth(), centerY);
            path.moveTo(centerX, 0);
            path.lineTo(centerX, getHeight());
            canvas.drawPath(path, paint);

            // One line every eighth of an inch
            float lineDistanceStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 1,
                    resources.getDisplayMetrics()) / 8;
            float lineDistance = lineDistanceStep;

            path.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(gridStrokeWidth);
            paint.setColor(gridStrokeColor);

            // Horizontal
            while (lineDistance <= (double) getHeight() / 2) {
                path.moveTo(0, centerY - lineDistance);
                path.lineTo(getWidth(), centerY - lineDistance);
                path.moveTo(0, centerY + lineDistance);
                path.lineTo(getWidth(), centerY + lineDistance);
                lineDistance += lineDistanceStep;
            }

            // Restarts from the axis so the vertical lines use the same spacing as the horizontal
            // ones.
            lineDistance = lineDistanceStep;

            // Vertical
            while (lineDistance <= (double) getWidth() / 2) {
                path.moveTo(centerX - lineDistance, 0);
                path.lineTo(centerX - lineDistance, getHeight());
                path.moveTo(centerX + lineDistance, 0);
                path.lineTo(centerX + lineDistance, getHeight());
                lineDistance += lineDistanceStep;
            }
            canvas.drawPath(path, paint);
        }

        // Lines
        if (measureGuide.equals("lines") || measureGuide.equals("combo")) {
            path.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(linesStrokeWidth);
            paint.setColor(linesStrokeColor);

            // Lines tangent to the ring's inner edge on all four sides, marking the measured size
            // across the whole view.
            path.moveTo(0, centerY - ringRadius);
            path.lineTo(getWidth(), centerY - ringRadius);
            path.moveTo(0, centerY + ringRadius);
            path.lineTo(getWidth(), centerY + ringRadius);
            path.moveTo(centerX - ringRadius, 0);
            path.lineTo(centerX - ringRadius, getHeight());
            path.moveTo(centerX + ringRadius, 0);
            path.lineTo(centerX + ringRadius, getHeight());
            canvas.drawPath(path, paint);
        }

        // Ring
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ringBackgroundColor);
        // Pushes the stroke outward by half its width, so its inner edge lies exactly at
        // ringRadius and the measured area stays clear.
        float circleRadius = ringRadius + ringStrokeWidth * 0.5f;
        canvas.drawCircle(centerX, centerY, circleRadius, paint);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringStrokeWidth);
        paint.setColor(ringStrokeColor);
        canvas.drawCircle(centerX, centerY, circleRadius, paint);

        // Arrows
        if (measureType.equals("diameter")) {
            paint.setStrokeWidth(arrowsStrokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(arrowsStrokeColor);

            path.reset();
            // Chevron tips sit on the inner edge at each side, with arms spreading 0.55 head sizes
            // above and below the horizontal line.
            path.moveTo(centerX - ringRadius + arrowHeadSize,
                    centerY - arrowHeadSize * 0.55f);
            path.lineTo(centerX - ringRadius,
                    centerY);
            path.lineTo(centerX - ringRadius + arrowHeadSize,
                    centerY + arrowHeadSize * 0.55f);

            path.moveTo(centerX - ringRadius,
                    centerY);
            path.lineTo(centerX + ringRadius,
                    centerY);

            path.moveTo(centerX + ringRadius - arrowHeadSize,
                    centerY - arrowHeadSize * 0.55f);
            path.lineTo(centerX + ringRadius,
                    centerY);
            path.lineTo(centerX + ringRadius - arrowHeadSize,
                    centerY + arrowHeadSize * 0.55f);
            canvas.drawPath(path, paint);

        } else {
            // Circumference marker: an inner circle one head size inside the ring, with a gap and
            // an arrowhead at its leftmost point.
            paint.setStrokeWidth(arrowsStrokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(arrowsStrokeColor);

            canvas.drawCircle(centerX, centerY, ringRadius - arrowHeadSize, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ringBackgroundColor);
            // Paints a square of ring-background colour 0.6 head sizes wide over the leftmost
            // point, cutting a gap in the inner circle.
            canvas.drawRect(centerX - (ringRadius - arrowHeadSize) - arrowHeadSize * 0.3f,
                    centerY - arrowHeadSize * 0.3f,
                    centerX - (ringRadius - arrowHeadSize) + arrowHeadSize * 0.3f,
                    centerY + arrowHeadSize * 0.3f, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(arrowsStrokeColor);
            path.reset();
            // A V whose tip rests just above the gap at 0.35 head sizes, pointing down along the
            // circle.
            path.moveTo(centerX - (ringRadius - arrowHeadSize) - arrowHeadSize * 0.5f,
                    centerY - arrowHeadSize * 1.4f);
            path.lineTo(centerX - (ringRadius - arrowHeadSize),
                    centerY - arrowHeadSize * 0.35f);
            path.lineTo(centerX - (ringRadius - arrowHeadSize) + arrowHeadSize * 0.5f,
                    centerY - arrowHeadSize * 1.4f);
            // Tilts the arrowhead 8 degrees about its tip; restore keeps the rotation from
            // affecting the text drawn afterwards.
            canvas.save();
            canvas.rotate(8, centerX - (ringRadius - arrowHeadSize),
                    centerY - arrowHeadSize * 0.35f);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        // Estimate size
        float size = diameter;
        if (measureType.equals("circumference")) {
            // Circumference is π times the diameter, so 18 mm becomes about 56.549 mm.
            size = size * 6.2831855f / 2;
        }
        // Millimetres to inches at 25.4 mm per inch: 18 mm gives "0.709 in", and its circumference
        // gives "2.226 in".
        String sizeText = String.format(Locale.US, "%.3f in", size / 25.4f);

        // Estimated size text
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.getTextBounds(sizeText, 0, sizeText.length(), textBounds);

        // Offsetting by the bounds' exact centre places the text's visual centre on the view
        // centre, since drawText positions text by its baseline start.
        float textCenterX = centerX - textBounds.exactCenterX();
        float textCenterY = centerY - textBounds.exactCenterY();

        paint.setColor(ringBackgroundColor);
        // Backing box in ring colour, padded around the text bounds so the text stays readable
        // over the marker lines.
        canvas.drawRect(textCenterX - textPadding,
                textCenterY - textBounds.height() - textPadding,
                textCenterX + textBounds.width() + 2 * textPadding,
                textCenterY + 2 * textPadding,
                paint);

        paint.setColor(textFillColor);
        canvas.drawText(sizeText,
                textCenterX,
                textCenterY,
                paint);
    }

    public void setDiameter(float diameter) {
        this.diameter = diameter;
    }

    public void setMeasureGuide(String measureGuide) {
        this.measureGuide = measureGuide;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }
}
