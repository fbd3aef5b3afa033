/*
 * Callback that ShapeChangedEvent invokes on each registered listener after a shape changes.
 */
package iras.j3d.shapes.events;

import java.util.EventListener;

public interface ShapeChangedListener extends EventListener
{
	void shapeChanged(ShapeChangedEvent evt);
}
