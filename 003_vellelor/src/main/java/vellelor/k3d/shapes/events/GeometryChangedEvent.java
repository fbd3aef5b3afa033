/*
 * Event object that a K3DGeometry holds and returns from getChangedEvent; K3DGeometry.dispose
 * calls clear on it.
 */
package vellelor.k3d.shapes.events;

import vellelor.event.KoEvent;
import vellelor.k3d.shapes.geometry.K3DGeometry;

public class GeometryChangedEvent extends KoEvent<K3DGeometry> {

	private static final long serialVersionUID = 1L;

	/*
	 * //////////////////
	 * // Constructors //
	 * //////////////////
	 */

	public GeometryChangedEvent() {
		initialize();
	}

	private void initialize() {
	}

}
