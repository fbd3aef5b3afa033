/*
 * Removes chosen vertices by collapsing each onto a neighbour. For every stored index, apply finds
 * the first edge touching that vertex's position and drops it. It moves all vertices at that
 * position to the edge's other end and rewires the remaining edges that used the old position. The
 * work happens in apply on the geometry; modify is empty, so the float-array path changes nothing.
 */
package iras.modifiers.shapemodifiers;

import iras.j3d.shapes.geometry.J3DEdge;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.modifiers.Modifier;
import iras.shapes.Vertex;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;

public class RemoveVerticesModifier extends ShapeModifier
          implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Vertex indices to remove, kept free of duplicates by addVertices; getVertices returns this
	 * list itself.
	 */
	private ArrayList<Integer> dList = new ArrayList<Integer>();
	
	public RemoveVerticesModifier(){
		setTypeName("Remove Vertices");
	}
	
	public void addVertices(ArrayList<Integer> list){
		for(int i=0; i<list.size(); i++){
			if(!dList.contains(list.get(i))){
				dList.add(list.get(i));
			}
		}
	}
	
	public void setVertices(ArrayList<Integer> list){
		dList.clear();
		addVertices(list);
	}
	
	public ArrayList<Integer> getVertices(){
		return dList;
	}
	
	/**
	 * Returns the first edge with an endpoint equal to p by exact coordinate match, or null if
	 * none matches.
	 */
	protected J3DEdge getEdge(ArrayList<J3DEdge> edges, Point3d p){
		for(int i=0; i<edges.size(); i++){
			J3DEdge edge = edges.get(i);
			ArrayList<Point3d> vList = edge.getVerticies();
			
			for(int j=0; j<vList.size(); j++){
				if(vList.get(j).equals(p)){
					return edge;
				}
			}
		}
		return null;
	}
	
	@Override
	protected void modify(float[] points) {}
	
	@Override
	public void apply(J3DGeometry geo) {
		if (!isEnabled()){
			return;
		}
		
		ArrayList<J3DEdge> edges = geo.getEdges();
		
		if(edges.size() <= 0){
			return;
		}
		
		Point3d nPoint = new Point3d();
		Point3d point = new Point3d();
		Point3d np = new Point3d();
		
		for(int i=0; i<dList.size(); i++){
			int index = dList.get(i);
			
			// Positions are compared exactly, so coincident vertices with different indices are
			// collapsed together.
			geo.getCoordinate(index, point);
			
			J3DEdge e = getEdge(edges, point);
			
			if(e != null){
				//remove edge
				edges.remove(e);
				
				//get new point
				Point3d v1 = e.getVerticies().get(0);
				Point3d v2 = e.getVerticies().get(1);
				
				// The surviving point is whichever endpoint is not the removed one; the edge's
				// first two vertices are taken as its ends.
				if(v1.equals(point)){
					nPoint.set(v2);
				} else {
					nPoint.set(v1);
				}
				
				//replace old point with new
				for(int j=0; j<geo.getNumVertices(); j++){
					geo.getCoordinate(j, np);
					if(np.equals(point)){
						geo.setCoordinate(j, nPoint);
					}
				}
				
				//adjust other edges
				for(int j=0; j<edges.size(); j++){
					J3DEdge edge = edges.get(j);
					
					v1 = edge.getVerticies().get(0);
					v2 = edge.getVerticies().get(1);
					
					// Edge ends are replaced with new Vertex objects at the surviving point rather
					// than changed in place.
					if(v1.equals(point)){
						edge.setVerticies(new Vertex(nPoint), v2);
					} else if(v2.equals(point)){
						edge.setVerticies(v1, new Vertex(nPoint));
					}
				}
			}
		}
	}

  @Override
  public void copy(Modifier m) {
    super.copy(m);

    if (!((m instanceof RemoveVerticesModifier))) {
      return;
    }

    RemoveVerticesModifier cm = (RemoveVerticesModifier) m;

    setVertices(cm.getVertices());
  }
}
