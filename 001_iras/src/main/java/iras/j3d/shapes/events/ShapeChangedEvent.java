package iras.j3d.shapes.events;

import iras.events.Event;
import iras.j3d.shapes.J3DShape;

/**
 * Fired when the geometry or appearance of a shape changes.
 */
public class ShapeChangedEvent extends Event<ShapeChangedListener>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Transient: the shape is not written when the event is serialized.
	 */
	private transient J3DShape shape;

	public J3DShape getShape()
	{
		return shape;
	}

	public void fireEvent(J3DShape shape)
	{
		// Set before update so every listener sees this shape.
		this.shape = shape;
		update();
	}

	@Override
	protected void update(ShapeChangedListener l)
	{
		l.shapeChanged(this);
	}
}
