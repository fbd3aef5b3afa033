/*
 * Octree over a 3-D range that answers radius queries on particles. Each leaf stores particles
 * until it holds maxCapacity of them, then splits into eight octants and pushes its particles down
 * into them, so particles live only in leaves. Splitting stops once a node is narrower than
 * minSize, a value taken from the root and shared by children made with the parent constructor.
 * search turns a point and radius into a cube, descends only into nodes that overlap it, and keeps
 * particles closer than the radius. Subclasses supply the child nodes through newChild.
 */
package iras.particlesystem.grid;

import iras.misc.Range;
import iras.particlesystem.Particle;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Encapsulates a 3-D Range and divides and keeps track of particles as 
 * added until a max number is reached. Then the range is divided into
 * eight sections where the process continues.  If the size of a node 
 * becomes less than 5% of the root's size, no more children will be created.
 *
 * @param <T> the type of Particle running in the system
 */
public abstract class AdaptiveGrid<T extends Particle> 
		implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until split() runs; isSplit treats any non-null value as split, and a split node keeps
	 * no particles of its own.
	 */
	protected AdaptiveGrid[] children = null;

	private AdaptiveGrid parent = null;

	protected Range range = new Range();

	protected ArrayList<T> particles;

	private int maxCapacity = 10;
	
	protected boolean runaway = false;

	private double minSize = 1.0;
		
	public AdaptiveGrid(Point3d min, Point3d max, int maxCapacity) {
		this.particles = new ArrayList<>();
		range.set(min, max);
		this.maxCapacity = maxCapacity;
		// For example, a root 100 units wide gets a minSize of 5.
		this.minSize = this.range.getWidth()*0.05;
		initialize();
	}

	protected AdaptiveGrid(Point3d min, Point3d max, int maxCapacity, AdaptiveGrid parent) {
		this(min, max, maxCapacity);
		this.parent = parent;
		// this(...) has just computed minSize from the child's own width, so it is overwritten
		// here and the root's threshold carries down the tree.
		this.minSize = this.parent.minSize;
	}

	private void initialize() {
		
	}

	/**
	 * Recurses into every child and then nulls this node's fields, so the node must not be used
	 * after this call.
	 */
	public void dispose() {
		particles.clear();		
		if(isSplit()) {
			for (int i = 0; i < children.length; i++) {
				children[i].dispose();
			}
		}
		children = null;
		range.dispose();
		range = null;
		particles = null;
		parent = null;
	}

	public void add(T particle) {
		if(particle==null) {
			return;
		}
		if (!shouldInclude(particle)) {
			return;
		}

		// Each child tests the particle with shouldInclude and drops it when it lies outside that
		// child's range.
		if (isSplit()) {
			for (int j = 0; j < children.length; j++) {
				AdaptiveGrid child = children[j];
				child.add(particle);
			}
		} else {
			particles.add(particle);
			// The test uses equality, so a leaf that is too narrow to split is not retried on
			// later adds and keeps growing past its capacity.
			if (particles.size() == getMaxCapacity()) {
				split();
			}
		}
	}

	/**
	 * The particle's current position is used to find its leaf, so it must still lie in the cell
	 * where it was stored for the removal to take effect.
	 */
	public void remove(T particle) {
		if (isSplit()) {
			AdaptiveGrid child = getCell(particle.getPosition());
			if (child == null) {
				return;
			}
			child.remove(particle);
		} else {
			particles.remove(particle);
		}
	}
	
	/**
	 * Returns the deepest leaf whose range holds pos, or null when pos lies outside this node.
	 */
	public AdaptiveGrid getCell(Point3d pos) {
		if(!inRange(pos)) {
			return null;
		}
		if (isSplit()) {
			for (int i = 0; i < children.length; i++) {
				AdaptiveGrid child = children[i].getCell(pos);
				if (child != null) {
					return child;
				}
			}
			return null;
		}
		return this;
	}
	
	protected boolean inRange(Point3d pos) {
		return this.range.inRange(pos);
	}

	protected void split() {
		if (this.isSplit()) {
			return;
		}

		// This is the depth limit: a node narrower than minSize stays a leaf however many
		// particles it holds.
		if (this.range.getWidth() < this.getMinSize()) {
			return;
		}

		double x0 = this.range.xMin();
		double y0 = this.range.yMin();
		double z0 = this.range.zMin();
		double x1 = this.range.xMax();
		double y1 = this.range.yMax();
		double z1 = this.range.zMax();

		// Midpoints of each axis; a range from 0 to 10 gives 5.
		double xc = (x1 + x0) / 2.0;
		double yc = (y1 + y0) / 2.0;
		double zc = (z1 + z0) / 2.0;

		this.children = new AdaptiveGrid[8];
		Point3d nMin = new Point3d();
		Point3d nMax = new Point3d();

		// The first four octants cover the low x half and the last four the high x half, each
		// group ordered by y and then z.
		int index = 0;

		nMin.set( x0, y0, z0 );
		nMax.set( xc, yc, zc );
		children[index++] = newChild( nMin, nMax, getMaxCapacity());

		nMin.set( x0, yc, z0 );
		nMax.set( xc, y1, zc );
		children[index++] = newChild( nMin, nMax, getMaxCapacity());

		nMin.set( x0, y0, zc );
		nMax.set( xc, yc, z1 );
		children[index++] = newChild( nMin, nMax, getMaxCapacity());

		nMin.set( x0, yc, zc );
		nMax.set( xc, y1, z1 );
		children[index++] = newChild( nMin, nMax, getMaxCapacity());

		nMin.set( xc, y0, z0 );
		nMax.set( x1, yc, zc );
		children[index++] = newChild( nMin, nMax, getMaxCapacity());

		nMin.set( xc, yc, z0 );
		nMax.set( x1, y1, zc );
		children[index++] = newChild( nMin, nMax, getMaxCapacity());

		nMin.set( xc, y0, zc );
		nMax.set( x1, yc, z1 );
		children[index++] = newChild( nMin, nMax, getMaxCapacity());

		nMin.set( xc, yc, zc );
		nMax.set( x1, y1, z1 );
		children[index++] = newChild( nMin, nMax, getMaxCapacity());

		// redistribute the particles of this node into the new children
		for (int i = 0; i < this.particles.size(); i++) {
			add(this.particles.get(i));
		}
		this.particles.clear();
	}
	
	protected boolean isSplit() {
		if (this.children == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * A leaf counts as 1, so a root split once into eight leaves gives a depth of 2.
	 */
	public int getDepth() {
		int maxDepth = 1;
		if (!isSplit()) {
			return maxDepth;
		}
		for (int i=0;i<this.children.length;i++) {
			maxDepth = Math.max(maxDepth, 1 + this.children[i].getDepth());
		}
		return maxDepth;
	}

	/**
	 * Builds an axis-aligned cube with half-side radius and compares squared distances to avoid
	 * square roots. The strict < excludes a particle lying exactly at the radius, and the result
	 * is null when the root is an unsplit leaf with no match.
	 */
	public ArrayList<T> search(Point3d pos, double radius){
		Point3d minPoint = new Point3d();
		Point3d maxPoint = new Point3d();
		minPoint.x = pos.x - radius;
		minPoint.y = pos.y - radius;
		minPoint.z = pos.z - radius;
		maxPoint.x = pos.x + radius;
		maxPoint.y = pos.y + radius;
		maxPoint.z = pos.z + radius;
		Range range = new Range(minPoint, maxPoint);
		ArrayList<T> list = search(pos, range, radius*radius);
		return list;
	}

	private ArrayList<T> search(Point3d pos, Range range, double r2) {
		if(!isSplit()) {
			return get(pos, r2);
		} else if(isContainedBy(range)) {
			ArrayList<T> inside = new ArrayList<>();
			for (T particle : getChildParticles()) {
				if(particle.getPosition().distanceSquared(pos)<r2) {
					inside.add(particle);
				}
			}
			return inside;
		} else {
			ArrayList<T> list = new ArrayList<>();
			// Whether the cube lies within this node or only overlaps it, every child is searched;
			// a node disjoint from the cube contributes an empty list.
			if(contains(range)) {
				for(int i=0;i<this.children.length;i++) {
					ArrayList<T> cList = 
							this.children[i].search(pos, range, r2);
					// A leaf child returns null from get when nothing is in reach.
					if(cList!=null) {
						list.addAll(cList);
					}
				}
			} else if(this.range.intersects(range)) {
				for (int i=0;i<this.children.length;i++) {
					ArrayList<T> cList = 
							this.children[i].search(pos, range, r2);
					if(cList!=null) {
						list.addAll(cList);
					}
				}
			}
			return list;
		}
	}

	/**
	 * Scans this node's own list only and returns null, not an empty list, when no particle is
	 * closer than the radius.
	 */
	protected ArrayList<T> get(Point3d pos, double r2) {
		ArrayList<T> list = null;
		for(int i=0;i<particles.size();i++) {
			T particle = particles.get(i);
			if(particle.getPosition().distanceSquared(pos)<r2) {
				if(list==null) {
					list = new ArrayList<>();
				}
				list.add(particle);
			}
		}
		return list;
	}
	
	private boolean isContainedBy(Range range) {
		return range.contains(this.range);
	}

	private boolean contains(Range range) {
		return this.range.contains(range);
	}

	/**
	 * Collects the particles of every leaf below this node into one new list.
	 */
	private ArrayList<T> getChildParticles(){
		if(!isSplit()) {
			return getParticles();
		} else {
			ArrayList<T> list = new ArrayList<>();
			for(int i=0;i<children.length;i++) {
				list.addAll(this.children[i].getChildParticles());
			}
			return list;
		}
	}

	/**
	 * split calls this eight times; the protected constructor taking a parent gives the new child
	 * the parent's minSize.
	 */
	protected abstract AdaptiveGrid newChild(Point3d min, Point3d max, int maxCapacity);

	protected boolean shouldInclude(T particle) {
		if (this.range.inRange(particle.getPosition())) {
			return true;
		}
		return false;
	}

	protected abstract T newParticle();
	
	public ArrayList<T> getParticles(){
		return this.particles;
	}

	public int getMaxCapacity() {
		return this.maxCapacity;
	}

	public double getMinSize() {
		return this.minSize;
	}

	/**
	 * Only this node's own later splits, and children later built from it through the parent
	 * constructor, see the new value.
	 */
	public void setMinSize(double minSize) {
		this.minSize = minSize;
	}
}
