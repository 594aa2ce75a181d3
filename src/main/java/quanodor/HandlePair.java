/*
 * Plain holder that lets two crop edges be returned together, as chooseEdges does.
 */
package quanodor;

public class HandlePair
{
	public CropEdge first;
	public CropEdge second;
	public HandlePair(CropEdge cropEdge, CropEdge cropEdge1)
	{
		first = cropEdge;
		second = cropEdge1;
	}
}
