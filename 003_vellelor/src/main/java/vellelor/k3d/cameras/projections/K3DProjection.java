/*
 * The base type for camera projections. Each subclass gives a display name and a JavaFX Camera;
 * getTypes builds a new list with one orthogonal and one perspective instance.
 */
package vellelor.k3d.cameras.projections;

import java.io.Serializable;

import javafx.scene.Camera;

import vellelor.property.KoList;
import vellelor.util.Copyable;

public abstract class K3DProjection implements Serializable, Copyable<K3DProjection> {
	private static final long serialVersionUID = 1L;
		
	public K3DProjection() {
		initialize();
	}
	
	private void initialize() {

	}
	
	public void dispose() {
		
	}
	
	public String toString() {
		return getName();
	}
	
	/**
	 * Equality depends only on the runtime class, so any two instances of the same subclass are
	 * equal whatever their cameras hold.
	 */
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		return obj.getClass() == getClass();
	}
	
	/**
	 * Returns new instances each time, each with its own JavaFX camera.
	 */
	public static KoList<K3DProjection> getTypes() {
		KoList<K3DProjection> types = new KoList<>();
		types.add(new OrthogonalProjection());
		types.add(new PerspectiveProjection());
		return types;
	}

	public abstract String getName();
	public abstract Camera getCamera();
}
