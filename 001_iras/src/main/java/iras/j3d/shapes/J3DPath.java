/*
 * Builds a shape from a list of edges: create passes the list and the flip flag to a path factory
 * that fills the geometry, then creates its normals. setEdges stores the caller's list itself and
 * getEdges returns it uncopied, so later edits to that list change what the next create builds.
 */
package iras.j3d.shapes;

import iras.j3d.shapes.factories.J3DPathFactory;
import iras.j3d.shapes.geometry.J3DEdge;
import iras.j3d.shapes.geometry.J3DGeometry;

import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Represents an arbitrary edge-based shape.
 */
public class J3DPath extends J3DShape {

 private static final long serialVersionUID = 1L;
 
 private ArrayList<J3DEdge> edges = new ArrayList<J3DEdge>();
 
 public J3DPath() {
  initialize();
 }
 
 private void initialize() {
  reset();
 }
 
 /**
  * Dispose - free resources
  */
 @Override
 public void dispose() {
  super.dispose();
 }
 
 /*
  * (non-Javadoc)
  * @see iras.j3d.shapes.J3DShape#create(iras.j3d.shapes.geometry.J3DGeometry)
  */
 @Override
 protected void create(J3DGeometry geo) {
  J3DPathFactory factory = new J3DPathFactory(isFlip());
  factory.construct(geo, edges);
  // Called only after construct has filled the geometry.
  geo.createNormals();
 }
 
 
 @Override
 protected JPanel createPanel() {
  return new JPanel();
 }

 /**
  * Returns edges
  * @return the edges
  */
 public ArrayList<J3DEdge> getEdges() {
  return edges;
 }

 /**
  * Set edges
  * @param edges
  */
 public void setEdges(ArrayList<J3DEdge> edges) {
  this.edges = edges;
 }
 
 
}
