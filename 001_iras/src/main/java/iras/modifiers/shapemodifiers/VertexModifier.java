/*
 * Holds one scale, one rotation and one translation modifier plus a vertex index, and applies them
 * to a single point. apply composes the three into one Transform3D in scale, rotation, translation
 * order and transforms the point in place. The getters return the owned sub-modifier instances, so
 * editing them changes later apply results. copy duplicates the index and each sub-modifier's
 * settings.
 */
package iras.modifiers.shapemodifiers;

import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;
import iras.modifiers.transformmodifiers.ScaleModifier;
import iras.modifiers.transformmodifiers.TranslationModifier;

import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

public class VertexModifier extends Modifier<Point3d> implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private TranslationModifier tModifier;
	private RotationModifier rModifier;
	private ScaleModifier sModifier;
	
	/**
	 * Starts at -1 and is only stored and copied; apply does not read it.
	 */
	private int index;
	
	public VertexModifier()
	{
		super();
		
		this.tModifier = new TranslationModifier();
		this.rModifier = new RotationModifier();
		this.sModifier = new ScaleModifier();
		
		this.index = -1;
	}
	
	public void copy(Modifier m) 
	{
		super.copy(m);
		
		if (!(m instanceof VertexModifier))
		{
			return;
		}
		
		VertexModifier cm = (VertexModifier) m;
		
		setIndex(cm.getIndex());
		this.tModifier.copy(cm.tModifier);
		this.sModifier.copy(cm.sModifier);
		this.rModifier.copy(cm.rModifier);
	}
	
	public void apply(Point3d point)
	{
		// A disabled modifier leaves the point exactly as given.
		if (!isEnabled())
		{
			return;
		}
		
		// The three sub-modifiers write into one fresh transform, so nothing carries over between
		// calls.
		Transform3D transform = new Transform3D();
		this.sModifier.apply(transform);
		this.rModifier.apply(transform);
		this.tModifier.apply(transform);
		
		transform.transform(point);
	}
	
	public TranslationModifier getTranslationModifier()
	{
		return this.tModifier;
	}
	
	public RotationModifier getRotationModifier()
	{
		return this.rModifier;
	}
	
	public ScaleModifier getScaleModifier()
	{
		return this.sModifier;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public int getIndex()
	{
		return this.index;
	}
}
