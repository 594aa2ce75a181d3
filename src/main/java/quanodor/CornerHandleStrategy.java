/*
 * Moves the whole crop rectangle so its centre follows the touch point, then pulls it back inside
 * the bounds rectangle one axis at a time.
 */
package quanodor;

import android.graphics.RectF;

public class CornerHandleStrategy extends CropBoundsController
{
	CornerHandleStrategy()
	{
		super(null, null);
	}

	@Override
	void adjustEdges(float xPos, float yPos, RectF rectf, float ovlerduring)
	{
		float leftPos = CropEdge.LEFT.getCoordinate();
		float topPos = CropEdge.TOP.getCoordinate();
		float rightPos = CropEdge.RIGHT.getCoordinate();
		float bottomPos = CropEdge.BOTTOM.getCoordinate();
		// For left 10, right 110 and a touch at x 100, the centre is 60, so dx is 40 and the edges
		// become 50 and 150.
		float dx = xPos - (leftPos+rightPos)/2.0F;
		float dy = yPos - (topPos+bottomPos)/2.0F;
		CropEdge.LEFT.offset(dx);
		CropEdge.TOP.offset(dy);
		CropEdge.RIGHT.offset(dx);
		CropEdge.BOTTOM.offset(dy);
		if(CropEdge.LEFT.isOutsideMargin(rectf, ovlerduring))
		{
			dx = CropEdge.LEFT.snapToRect(rectf);
			CropEdge.RIGHT.offset(dx);
		}
		else
		{
			// Right is checked only when left was inside. The amount snapToRect returns shifts the
			// opposite edge.
			if(CropEdge.RIGHT.isOutsideMargin(rectf, ovlerduring))
			{
				dx = CropEdge.RIGHT.snapToRect(rectf);
				CropEdge.LEFT.offset(dx);
			}
		}
		if(CropEdge.TOP.isOutsideMargin(rectf, ovlerduring))
		{
			dy = CropEdge.TOP.snapToRect(rectf);
			CropEdge.BOTTOM.offset(dy);
			return;
		}
		if(CropEdge.BOTTOM.isOutsideMargin(rectf, ovlerduring))
		{
			dy = CropEdge.BOTTOM.snapToRect(rectf);
			CropEdge.TOP.offset(dy);
		}
	}

	@Override
	void applyCrop(float xPos, float yPos, float whxPos, RectF rectf, float ovlerduring)
	{
		// The aspect-ratio argument is ignored: only the position and the bounds are used.
		adjustEdges(xPos, yPos, rectf, ovlerduring);
	}
}
