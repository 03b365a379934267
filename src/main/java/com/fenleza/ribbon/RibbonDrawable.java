/*
 * Draws a shape scaled to its bounds: a white line with a black rim runs down the right edge,
 * turns left at 40% of the height and crosses to the left edge. It then runs down to 60%, comes
 * back right and continues to the bottom. The band enclosed between the turns is filled black.
 * onBoundsChange computes the sizes and rebuilds both paths, while draw only replays them, so
 * nothing shows until bounds are set.
 */
package com.fenleza.ribbon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class RibbonDrawable extends Drawable {

    private int				width			= 0;
    private int				height			= 0;
    private float			cornerSize		= 0;

    private Paint			fillPaint		= null;
    private Paint			strokePaint		= null;
    private float			strokeWidth		= 0;
    /**
     * Scales cornerSize into the length of each rounded turn. For example, a cornerSize of 20
     * gives 3 pixels.
     */
    private float			strokeRatio		= 0.15f;

    private Path			outlinePath		= null;
    private Path			clipPath		= null;

    //constructor
    public RibbonDrawable() {
        initPaints();
    }

    //sub-routines
    protected void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        outlinePath = new Path();
        clipPath = new Path();
    }

    protected void buildPaths() {
        // The stroke width is 2/55 of the width, for example 2 px at a width of 55. The outline
        // runs half a stroke inside the left and right edges, so the centred stroke stays within
        // the bounds.
        strokeWidth = 2f * width/55f;
        if ( outlinePath == null ) {
            outlinePath = new Path();
        } else {
            outlinePath.reset();
        }

        // Each turn is a cubic whose first control point equals its start. It bends over
        // cornerSize*strokeRatio pixels into the next straight segment.
        outlinePath.moveTo(width - strokeWidth*0.5f, 0);
        outlinePath.lineTo(width - strokeWidth*0.5f, height*0.4f - cornerSize*strokeRatio);
        outlinePath.cubicTo(width - strokeWidth*0.5f, height*0.4f - cornerSize*strokeRatio, width - strokeWidth*0.5f, height*0.4f, width - strokeWidth*0.5f - cornerSize*strokeRatio, height*0.4f);
        outlinePath.lineTo(strokeWidth*0.5f + cornerSize*strokeRatio, height*0.4f);
        outlinePath.cubicTo(strokeWidth*0.5f + cornerSize*strokeRatio, height*0.4f, strokeWidth*0.5f, height*0.4f, strokeWidth*0.5f, height*0.4f + cornerSize*strokeRatio);
        outlinePath.lineTo(strokeWidth*0.5f, height*0.6f - cornerSize*strokeRatio);
        outlinePath.cubicTo(strokeWidth*0.5f, height*0.6f - cornerSize*strokeRatio, strokeWidth*0.5f, height*0.6f, strokeWidth*0.5f + cornerSize*strokeRatio, height*0.6f);
        outlinePath.lineTo(width - strokeWidth*0.5f - cornerSize*strokeRatio, height*0.6f);
        outlinePath.cubicTo(width - strokeWidth*0.5f - cornerSize*strokeRatio, height*0.6f, width - strokeWidth*0.5f, height*0.6f, width - strokeWidth*0.5f, height*0.6f + cornerSize*strokeRatio);
        outlinePath.lineTo(width - strokeWidth*0.5f, height);

        if ( clipPath == null ) {
            clipPath = new Path();
        } else {
            clipPath.reset();
        }
        // The clip follows the same turns but reaches the true right edge. When used for clipping,
        // the open path is closed back up that edge, which bounds the band between 40% and 60% of
        // the height.
        clipPath.moveTo(width, height*0.4f - cornerSize*strokeRatio);
        clipPath.cubicTo(width, height*0.4f - cornerSize*strokeRatio, width, height*0.4f, width - cornerSize*strokeRatio, height*0.4f);
        clipPath.lineTo(strokeWidth*0.5f + cornerSize*strokeRatio, height*0.4f);
        clipPath.cubicTo(strokeWidth*0.5f + cornerSize*strokeRatio, height*0.4f, strokeWidth*0.5f, height*0.4f, strokeWidth*0.5f, height*0.4f + cornerSize*strokeRatio);
        clipPath.lineTo(strokeWidth*0.5f, height*0.6f - cornerSize*strokeRatio);
        clipPath.cubicTo(strokeWidth*0.5f, height*0.6f - cornerSize*strokeRatio, strokeWidth*0.5f, height*0.6f, strokeWidth*0.5f + cornerSize*strokeRatio, height*0.6f);
        clipPath.lineTo(width - cornerSize*strokeRatio, height*0.6f);
        clipPath.cubicTo(width - cornerSize*strokeRatio, height*0.6f, width, height*0.6f, width, height*0.6f + cornerSize*strokeRatio);
    }

    //Android systems override
    @Override
    public void draw(Canvas canvas) {
        // The fill is clipped to clipPath so only the band turns black. save and restore keep this
        // clip from affecting the outline.
        canvas.save();
        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        fillPaint.setColor(Color.BLACK);//全面を黒塗り
        canvas.drawRect(0, 0, width, height, fillPaint);

        canvas.restore();

        //draw outline
        canvas.save();
        canvas.translate(0.5f, 0);

        // Black is drawn first, so the narrower white stroke over it leaves a half-pixel black rim
        // on each side.
        strokePaint.setColor(Color.BLACK);//black border, one pixel wider than the white line
        strokePaint.setStrokeWidth(strokeWidth + 1);
        canvas.drawPath(outlinePath, strokePaint);

        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawPath(outlinePath, strokePaint);

        canvas.restore();
    }

    /**
     * Alpha and colour filters are ignored, since the colours are fixed in draw.
     */
    @Override
    public void setAlpha(int alpha) { }

    @Override
    public void setColorFilter(ColorFilter cf) { }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        width = bounds.width();
        height = bounds.height();

        // cornerSize is the smaller of the width and a fifth of the height. For example, 55x100
        // gives 20 and 10x100 gives 10.
        if ( width <= 0.2f * height ) {
            cornerSize = width;
        } else {
            cornerSize = 0.2f * height;
        }

        // The paths depend on width, height and cornerSize, so they are rebuilt only after all
        // three are updated.
        buildPaths();

        super.onBoundsChange(bounds);
    }
}
