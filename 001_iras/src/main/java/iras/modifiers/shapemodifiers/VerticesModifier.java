/*
 * Edits individual vertices of a shape by index, each with its own scale, rotation and
 * translation. The Vertex entries are kept in a list sorted by ascending index. get finds an entry
 * by binary search using a reusable probe vertex, and add inserts new entries at their sorted
 * position. modify walks the list and rewrites each referenced point of the flat x, y, z array in
 * place. readResolve recreates the transient probe, and dispose empties and drops the list.
 */
package iras.modifiers.shapemodifiers;

import iras.components.modifiers.VertexModifierPanel;
import iras.modifiers.Modifier;
import iras.modifiers.transformmodifiers.RotationModifier;
import iras.modifiers.transformmodifiers.ScaleModifier;
import iras.modifiers.transformmodifiers.TranslationModifier;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import javax.media.j3d.Transform3D;
import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class VerticesModifier extends ShapeModifier implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Sorted by Vertex.compareTo; get and add depend on this order for their binary searches.
	 */
	private ArrayList<Vertex> list = new ArrayList<>();
	
	/**
	 * Transient probe reused by get, so a lookup creates no object.
	 */
	private transient Vertex searchVertex = new Vertex();
	
	public VerticesModifier()
	{
		super();
		
		setTypeName("Vertices");
	}
	
	public void dispose()
	{
		for (int i=0; i<this.list.size(); i++)
		{
			this.list.get(i).dispose();
		}
		
		this.list.clear();
		this.list = null;
		
		this.searchVertex.dispose();
		this.searchVertex = null;
	}
	
	public void copy(Modifier m) 
	{
		super.copy(m);
		
		if (!(m instanceof VerticesModifier))
		{
			return;
		}
		
		VerticesModifier vM = (VerticesModifier) m;
		
		// The target list is replaced by deep copies, so the two modifiers share no Vertex
		// objects.
		list.clear();
		for (int i=0; i<vM.list.size(); i++)
		{
			Vertex v = vM.list.get(i);
			
			list.add(v.copy());
		}
	}
	
	protected void modify(float[] points) 
	{
		for (int i=0; i<list.size(); i++)
		{
			Vertex v = list.get(i);
			
			modify(v, points);
		}
	}
	
	private void modify(Vertex v, float[] points)
	{
		// Indices outside the point count are skipped: a 9-float array holds 3 points, so index 3
		// or -1 does nothing.
		if (v.index >= points.length / 3 || v.index < 0)
		{
			return;
		}
		
		int fIndex = v.index * 3;
		
		Point3d p = get(points, fIndex);
		
		v.transform(p);
		
		set(p, points, fIndex);
	}
	
	/**
	 * Returns null when no entry has that index.
	 */
	public Vertex get(int index)
	{
		searchVertex.index = index;
		int i = Collections.binarySearch(list, searchVertex);
		
		if (i < 0)
		{
			return null;
		}
		
		return list.get(i);
	}
	
	public Vertex add(int index)
	{
		Vertex v = get(index);
		
		if (v != null)
		{
			return v;
		}
		
		v = new Vertex();
		v.index = index;
		
		int i = Collections.binarySearch(list, v);
		// Turns the negative binarySearch result into the insertion point: with indices [2,5],
		// adding 4 returns -2, giving position 1 and the order [2,4,5].
		i = -i-1;
		list.add(i, v);
		
		return v;
	}
	
	/**
	 * equals compares indices only, so this removes the entry with the same index as v.
	 */
	public void remove(Vertex v)
	{
		list.remove(v);
		v.dispose();
	}

	protected JPanel createPanel() 
	{
		return new VertexModifierPanel(this);
	}
	
	public Object readResolve() throws ObjectStreamException
	{
		super.readResolve();
		
		// The transient probe is not serialized and must exist before get is called.
		searchVertex = new Vertex();
		return this;
	}
	
	public class Vertex implements Serializable, Comparable<Vertex>
	{
		private static final long serialVersionUID = 1L;
		
		/**
		 * Rotation angles, translation and per-axis scale, starting at no change: zero rotation,
		 * zero translation, scale 1.
		 */
		public Vector3d rot;
		public Vector3d trans;
		public Vector3d scale;
		
		public int index;
		
		public Vertex()
		{
			this.rot = new Vector3d(0.0, 0.0, 0.0);
			this.trans = new Vector3d(0.0, 0.0, 0.0);
			this.scale = new Vector3d(1.0, 1.0, 1.0);
			this.index = -1;
		}
		
		public void dispose()
		{

		}
		
		/**
		 * Builds fresh sub-modifiers from the vectors each call, in the same scale, rotation,
		 * translation order as VertexModifier.
		 */
		public void transform(Point3d p)
		{
			Transform3D transform = new Transform3D();
			RotationModifier r = new RotationModifier();
			TranslationModifier t = new TranslationModifier();
			ScaleModifier s = new ScaleModifier();
			
			r.setAngles(this.rot);
			t.setTranslation(this.trans);
			s.setScale(this.scale);
			
			s.apply(transform);
			r.apply(transform);
			t.apply(transform);
			
			transform.transform(p);
			
			t.dispose();
		}
		
		/**
		 * Orders vertices by ascending index; entries with equal indices compare as 0.
		 */
		public int compareTo(VerticesModifier.Vertex o) 
		{
			Vertex v = o;
			
			if (v.index < this.index)
			{
				return 1;
			} else if (v.index > this.index)
			{
				return -1;
			}
			
			return 0;
		}
		
		/**
		 * The vectors are copied with set, so the copy's rot, trans and scale objects are
		 * independent of this one's.
		 */
		public iras.modifiers.shapemodifiers.VerticesModifier.Vertex copy()
		{
			Vertex v = new Vertex();
			
			v.index = this.index;
			v.rot.set(this.rot);
			v.trans.set(this.trans);
			v.scale.set(this.scale);
			
			return v;
		}
		
		public boolean equals(Object o)
		{
			Vertex v = (Vertex) o;
			
			if (v.index == this.index)
			{
				return true;
			}
			
			return false;
		}
	}

}
