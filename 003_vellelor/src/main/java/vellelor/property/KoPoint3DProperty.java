/*
 * Holds a 3D point as three observable double properties and raises one changed event whenever the
 * point changes. All three axis properties share a single listener that fires changedEvent unless
 * groupUpdate is set. set and add raise groupUpdate while writing all three axes and then fire
 * once themselves, so a full update yields one event instead of three. The event and listener are
 * transient and are rebuilt by readResolve after deserialization. The vecmath and KoPoint3D
 * conversions return new objects built from the current values.
 */
package vellelor.property;

import java.io.Serializable;

import javafx.beans.value.ChangeListener;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.event.KoEvent;
import vellelor.math.util.KoPoint3D;

public class KoPoint3DProperty implements Serializable
{

	private static final long serialVersionUID = -1192988737660859349L;

	public static final KoPoint3DProperty ZERO = new KoPoint3DProperty(0, 0, 0);

	protected KoDoubleProperty xProperty = new KoDoubleProperty();
	protected KoDoubleProperty yProperty = new KoDoubleProperty();
	protected KoDoubleProperty zProperty = new KoDoubleProperty();

	/**
	 * True only inside set and add; while it is true the shared axis listener stays silent, so
	 * those methods can fire a single event at the end.
	 */
	private transient boolean groupUpdate = false;

	protected transient KoEvent changedEvent;

	public KoPoint3DProperty()
	{
		initialize();
	}

	public KoPoint3DProperty(double x, double y, double z)
	{
		this();
		set(x, y, z);
	}

	/**
	 * Copies the three current values only; bindings and listeners of p are not carried over.
	 */
	public KoPoint3DProperty(KoPoint3DProperty p)
	{
		this(p.xProperty.get(), p.yProperty.get(), p.zProperty.get());
	}

	private void initialize()
	{
		initializeTransient();
	}

	public void dispose()
	{
		changedEvent.clear();
	}

	public void bindBidirectional(KoPoint3DProperty p)
	{
		xProperty.bindBidirectional(p.xProperty);
		yProperty.bindBidirectional(p.yProperty);
		zProperty.bindBidirectional(p.zProperty);
	}

	public void bind(KoPoint3DProperty p)
	{
		xProperty.bind(p.xProperty);
		yProperty.bind(p.yProperty);
		zProperty.bind(p.zProperty);
	}

	public void unbind()
	{
		xProperty.unbind();
		yProperty.unbind();
		zProperty.unbind();
	}

	public void copy(KoPoint3DProperty p)
	{
		xProperty.copy(p.xProperty);
		yProperty.copy(p.yProperty);
		zProperty.copy(p.zProperty);
	}

	private void initializeTransient()
	{
		changedEvent = new KoEvent();

		// One listener instance serves all three axes, so a single setX call reaches changedEvent
		// through it once.
		ChangeListener l = (observable, oldValue, newValue) ->
		{

			if (groupUpdate)
				return;

			changedEvent.fireEvent(this);
		};

		xProperty.addListener(l);
		yProperty.addListener(l);
		zProperty.addListener(l);
	}

	/**
	 * Deserialization does not restore the transient changedEvent, so it is recreated here;
	 * without this step, set would hit a null event when it calls fireEvent.
	 */
	protected Object readResolve()
	{
		initializeTransient();
		return this;
	}

	/**
	 * Fires the event even when the new values equal the old ones.
	 */
	public final void set(double x, double y, double z)
	{
		groupUpdate = true;
		xProperty.set(x);
		yProperty.set(y);
		zProperty.set(z);
		groupUpdate = false;
		changedEvent.fireEvent(this);// Listeners were suppressed during the group update, so fire once here
	}

	public final void set(KoPoint3DProperty p)
	{
		set(p.xProperty.get(), p.yProperty.get(), p.zProperty.get());
	}

	/**
	 * Adds an offset to each axis and fires one event; for example, (2,3,4) plus (1,0,0) becomes
	 * (3,3,4).
	 */
	public final void add(double x, double y, double z)
	{
		groupUpdate = true;
		xProperty.set(getX() + x);
		yProperty.set(getY() + y);
		zProperty.set(getZ() + z);
		groupUpdate = false;
		changedEvent.fireEvent(this);// Listeners were suppressed during the group update, so fire once here
	}

	public KoDoubleProperty xProperty()
	{
		return xProperty;
	}

	public KoDoubleProperty yProperty()
	{
		return yProperty;
	}

	public KoDoubleProperty zProperty()
	{
		return zProperty;
	}

	public void setX(double value)
	{
		xProperty.set(value);
	}

	public void setY(double value)
	{
		yProperty.set(value);
	}

	public void setZ(double value)
	{
		zProperty.set(value);
	}

	public double getX()
	{
		return xProperty.get();
	}

	public double getY()
	{
		return yProperty.get();
	}

	public double getZ()
	{
		return zProperty.get();
	}

	public KoEvent getChangedEvent()
	{
		return changedEvent;
	}

	public Vector3d asVector3d()
	{
		return new Vector3d(getX(), getY(), getZ());
	}

	public Point3d asPoint3d()
	{
		return new Point3d(getX(), getY(), getZ());
	}

	public KoPoint3D asPoint3D()
	{
		return new KoPoint3D(getX(), getY(), getZ());
	}

}
