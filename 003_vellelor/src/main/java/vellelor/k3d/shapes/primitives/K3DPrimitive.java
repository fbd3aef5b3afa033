/*
 * Base for shapes whose mesh mirrors a K3DGeometry. The constructor stores the geometry,
 * subscribes this shape to its change notifications and copies the geometry's points, texture
 * coordinates, faces and smoothing groups into the inherited mesh. Every call to event, and each
 * deserialization through readObject, repeats that copy, so the mesh follows the geometry. rebuild
 * only asks the geometry to rebuild itself; the mesh is refreshed through event, not there.
 * dispose releases the shape before its geometry.
 */
package vellelor.k3d.shapes.primitives;

import java.io.IOException;
import java.io.ObjectInputStream;

import vellelor.k3d.shapes.K3DShape;
import vellelor.k3d.shapes.events.GeometryChangedEvent;
import vellelor.k3d.shapes.geometry.K3DGeometry;

/**
 * This class does some geometryChanged wrapping
 * 
 */
public abstract class K3DPrimitive<E extends K3DGeometry> extends K3DShape
{
	private static final long	serialVersionUID	= 1L;
	private E					geometry;

	/************************************************************************/
	/* CONSTUCTOR															*/
	/************************************************************************/
	public K3DPrimitive(E geo)
	{
		this.geometry = geo;
		initialize();
	}

	/************************************************************************/
	/* INIT																	*/
	/************************************************************************/
	private void initialize()
	{
		// Subscribing before the first copy means any change the geometry reports from here on
		// reaches event and refreshes the mesh.
		geometry.addChangedListener(this);
		geometryUpdated();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// The mesh is refilled only after the default fields, including the geometry, have been
		// read back, so it reflects the restored geometry.
		geometryUpdated();
	}

	/************************************************************************/
	/* DISPOSE																*/
	/************************************************************************/
	@Override
	public void dispose()
	{
		super.dispose();
		geometry.dispose();
	}

	/************************************************************************/
	/* REBUILD																*/
	/************************************************************************/
	@Override
	public void rebuild()
	{
		// Only the geometry is rebuilt here; the mesh picks up the result when the geometry's
		// change notification calls event.
		geometry.reBuild();
	}

	/************************************************************************/
	/* PROTECTED															*/
	/************************************************************************/
	protected void geometryUpdated()
	{
		// Each of the four mesh arrays is cleared and then refilled. When the geometry returns
		// null for an array, that mesh array stays empty instead of keeping stale data.
		mesh.getPoints().clear();
		if (geometry.getPointsArray() != null) mesh.getPoints().addAll(geometry.getPointsArray());
		mesh.getTexCoords().clear();
		if (geometry.getTextCoordinatesArray() != null) mesh.getTexCoords().addAll(geometry.getTextCoordinatesArray());
		mesh.getFaces().clear();
		if (geometry.getFacesArray() != null) mesh.getFaces().addAll(geometry.getFacesArray());
		mesh.getFaceSmoothingGroups().clear();
		if (geometry.getSmoothinGroupsArray() != null) mesh.getFaceSmoothingGroups().addAll(geometry.getSmoothinGroupsArray());
	}

	
	/************************************************************************/
	/* GET																	*/
	/************************************************************************/
	public E getGeometry()
	{
		return this.geometry;
	}

	/************************************************************************/
	/* EVENT																*/
	/************************************************************************/
	@Override
	public void event(GeometryChangedEvent event)
	{
		geometryUpdated();
	}
}
