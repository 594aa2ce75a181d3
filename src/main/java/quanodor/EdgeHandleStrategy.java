/*
 * Drags the pair chosen by chooseEdges: the first edge follows the touch and the second is
 * refitted to the aspect ratio. If the second edge leaves the bounds, it is snapped back and the
 * first is refitted.
 */
package quanodor;

import android.graphics.RectF;

public class EdgeHandleStrategy extends CropBoundsController
{
	EdgeHandleStrategy(CropEdge cropEdge, CropEdge cropEdge1)
	{
		super(cropEdge, cropEdge1);
	}

	@Override
	void applyCrop(float xPos, float ypos, float whxPos, RectF rectf, float ovlerduring)
	{
		HandlePair pair = chooseEdges(xPos, ypos, whxPos);
		CropEdge edge = pair.first;
		CropEdge edge1 = pair.second;
		edge.adjustCoordinate(xPos, ypos, rectf, ovlerduring, whxPos);
		edge1.fitToAspectRatio(whxPos);
		if (edge1.isOutsideMargin(rectf, ovlerduring))
		{
			edge1.snapToRect(rectf);
			edge.fitToAspectRatio(whxPos);
		}
	}
}
