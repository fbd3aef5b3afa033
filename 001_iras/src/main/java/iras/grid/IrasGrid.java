package iras.grid;

import iras.j3d.Intersections;
import iras.j3d.PointGenerator;
import iras.j3d.shapes.geometry.J3DGeometry;
import iras.misc.Dimension3d;
import iras.misc.IrasArray;
import iras.misc.IrasRandom;
import iras.misc.Range;

import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Point2i;
import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

/**
 * Grid base class
 */
public class IrasGrid<T> implements Serializable {

	private static final long serialVersionUID = -8878415087383556684L;

	private int[][][] indexArray;

	// cell objects, referenced by indexArray
	protected ArrayList<T> objects;

	// saved cell objects, used to repopulate the grid in readResolve
	protected Object[][][] objectArray;

	// used with objectArray
	protected ArrayList<Point3i> validIndices;

	// dimensions
	protected Point3d min = new Point3d();
	protected Point3d max = new Point3d();

	// size of individual grid cells
	protected double dx = 0;
	protected double dy = 0;
	protected double dz = 0;

	// number of grid cells of each dim
	protected int size = 0;

	private IrasRandom random = new IrasRandom();

	/**
	 * Base constructor which all grids descend from.
	 * This constructor performs all of the core functions 
	 * of construction so that the population of the grid
	 * can be left to the actual grid. In addition, the protected
	 * initialize method is provided to reset the grid.
	 * <p>
	 * 
	 * @param size Size of grid
	 * @param min Minimum bounds in world coordinates
	 * @param max Maximum bounds in world coordinates
	 * @throws Exception If size is less than 1
	 */
	public IrasGrid(int size, Point3d min, Point3d max) throws Exception {
		// This check covers only this constructor; initialize does not repeat it, so subclasses
		// using the no-argument constructor must pass a size of at least 1 themselves.
		if (size <= 0) {
			throw new Exception("Size of the grid cannot be 0");
		}
		initialize(size, min, max);
	}

	protected IrasGrid() {
	}

	/**
	 * Initialize grid. We call this as it isn't possible to call
	 * the default constructor (we need constructor information)
	 * <p>
	 * 
	 * @param size Size of grid
	 * @param min Min bounds
	 * @param max Max bounds
	 */
	protected final void initialize(int size, Point3d min, Point3d max) {
		// setExtents divides by size, so size must be stored before the extents are set.
		setSize(size);
		setExtents(min, max);
		clear();
	}

	/**
	 * Creates index array (where individual cells will reside),
	 * with every entry marked empty.
	 */
	private void create() {
		// The grid holds size^3 entries, so size 100 allocates one million ints. It is created
		// lazily by set and dropped again by clear.
		indexArray = new int[this.size][this.size][this.size];

		for (int x = 0; x < this.size; x++) {
			for (int y = 0; y < this.size; y++) {
				for (int z = 0; z < this.size; z++) {
					indexArray[x][y][z] = -1;
				}
			}
		}
	}

	/**
	 * Unloads grid.
	 */
	public void dispose() {
		try {
			clear();
			indexArray = null;
			objects = null;
		} catch (Exception e) {
		}
	}

	/**
	 * Base disposal. A way to override object disposal
	 * <p>
	 * 
	 * @param object Object to dispose
	 */
	protected void dispose(T object) {
	}

	/**
	 * Clears grid so it can be reused
	 */
	public final void clear() {
		if (objects == null) {
			objects = new ArrayList<T>();
		}

		for (int i = 0; i < objects.size(); i++) {
			dispose(objects.get(i));
		}

		objects.clear();
		// With the index array gone, get returns null everywhere until the next set rebuilds it.
		indexArray = null;
	}

	/**
	 * Gets index for a world-coordinate position
	 * <p>
	 * 
	 * @param p World-coordinates
	 * @return Index
	 */
	public Point3i getIndex(Point3d p) {
		if (p == null) {
			return null;
		}

		Point3i index = new Point3i();
		// The cast truncates toward zero. With min.x 0 and dx 0.5, p.x 1.3 gives 2.6 and so cell
		// 2, but p.x -0.2 gives -0.4 and so cell 0. A point exactly on max gives size, which
		// isValid rejects.
		double x = (p.x - this.getMin().x) / this.dx;
		double y = (p.y - this.getMin().y) / this.dy;
		double z = (p.z - this.getMin().z) / this.dz;

		index.x = (int) x;
		index.y = (int) y;
		index.z = (int) z;

		return index;
	}

	/**
	 * Get linear index for three-dimensional index
	 * <p>
	 * 
	 * @param x X-position
	 * @param y Y-position
	 * @param z Z-position
	 * @return Index
	 */
	public int getLinearIndex(int x, int y, int z) {
		return IrasArray.getIndex(x, y, z, this.size, this.size,
				this.size);
	}

	/**
	 * Get index for given linear position
	 * <p>
	 * 
	 * @param linearIndex Linear position, [0, size^3) s.t. size^3 equals the
	 *        number of cells in the grid
	 * @return Three-dimensional index
	 */
	public Point3i getIndex(int linearIndex) {
		return IrasArray.getIndex(linearIndex, this.size, this.size,
				this.size);
	}

	/**
	 * Get if index is valid (index is valid if its max bounds
	 * are [0,size-1])
	 * <p>
	 * 
	 * @param x X-position
	 * @param y Y-position
	 * @param z Z-position
	 * @return Boolean value
	 */
	public boolean isValid(int x, int y, int z) {
		if (x < 0 || x >= this.size) {
			return false;
		}
		if (y < 0 || y >= this.size) {
			return false;
		}
		if (z < 0 || z >= this.size) {
			return false;
		}

		return true;
	}

	/**
	 * Get world-coordinate range for cell at given index
	 * <p>
	 * 
	 * @param x X-position
	 * @param y Y-position
	 * @param z Z-position
	 * @return Range
	 */
	public Range getRange(int x, int y, int z) {
		Range range = new Range();
		Point3d minPoint = range.getMin();
		Point3d maxPoint = range.getMax();

		// The cell box starts at its index times the cell width from min. With min.x 1, dx 0.5 and
		// x 4, it spans 3.0 to 3.5.
		minPoint.x = (double) (x * this.dx) + this.min.x;
		minPoint.y = (double) (y * this.dy) + this.min.y;
		minPoint.z = (double) (z * this.dz) + this.min.z;
		maxPoint.x = minPoint.x + this.dx;
		maxPoint.y = minPoint.y + this.dy;
		maxPoint.z = minPoint.z + this.dz;

		range.set(minPoint, maxPoint);
		return range;
	}

	/**
	 * Get range for entire grid
	 * <p>
	 * 
	 * @return Range
	 */
	public Range getRange() {
		Range range = new Range();
		range.set(this.min, this.max);
		return range;
	}

	/**
	 * Returns world-coordinate for the center of the cell.
	 * <p>
	 * 
	 * @param x X-position
	 * @param y Y-position
	 * @param z Z-position
	 * @return World-coordinate position
	 */
	public Point3d getPosition(double x, double y, double z) {
		Point3d p = new Point3d();
		// The half-cell offset gives the cell centre. With min.x 0, dx 0.5 and x 2, the result is
		// 1.25. Fractional indices are accepted.
		p.x = x * this.dx + this.min.x + (this.dx / 2.0);
		p.y = y * this.dy + this.min.y + (this.dy / 2.0);
		p.z = z * this.dz + this.min.z + (this.dz / 2.0);
		return p;
	}

	/**
	 * Get grid resolution
	 * <p>
	 * 
	 * @return Dimension of grid cells
	 */
	public Dimension3d getDxyz() {
		Dimension3d d = new Dimension3d();
		d.x = dx;
		d.y = dy;
		d.z = dz;
		return d;
	}

	/**
	 * Get pointer to cell at world-coordinate position
	 * <p>
	 * 
	 * @param pos Position
	 * @return Pointer to object
	 */
	public T get(Point3d pos) {
		Point3i index = getIndex(pos);
		return get(index);
	}

	/**
	 * Get pointer to cell at index
	 * <p>
	 * 
	 * @param index Index to get cell at
	 * @return Pointer to object
	 */
	public T get(Point3i index) {
		return get(index.x, index.y, index.z);
	}

	/**
	 * Get pointer to cell at three-dimensional index
	 * <p>
	 * 
	 * @param x X-position
	 * @param y Y-position
	 * @param z Z-position
	 * @return Pointer to object
	 */
	public T get(int x, int y, int z) {
		if (!isValid(x, y, z)) {
			return null;
		}
		if (indexArray == null) {
			return null;
		}

		int index = indexArray[x][y][z];

		if (index < 0) {
			return null;
		}

		Object o = objects.get(indexArray[x][y][z]);
		return (T) o;
	}

	/**
	 * Get pointer to cell at linear position
	 * <p>
	 * 
	 * @param linearIndex Linear position
	 * @return Pointer to object
	 */
	public T get(int linearIndex) {
		Point3i index = getIndex(linearIndex);
		return get(index);
	}

	/**
	 * Set object at index
	 * <p>
	 * 
	 * @param x X-position
	 * @param y Y-position
	 * @param z Z-position
	 * @param object Object to set
	 */
	public void set(int x, int y, int z, T object) {
		if (!isValid(x, y, z)) {
			return;
		}

		// check for index array first
		if (indexArray == null) {
			create();
		}

		// check if there is already an object
		// here
		if (indexArray[x][y][z] < 0) {
			// add to array
			objects.add(object);
			// set index
			indexArray[x][y][z] = objects.size() - 1;

		} else {
			// dispose old object
			T oldObject = objects.set(indexArray[x][y][z], object);
			dispose(oldObject);
		}
	}

	/**
	 * Set object at index
	 * <p>
	 * 
	 * @param index Position
	 * @param object Object to set
	 */
	public void set(Point3i index, T object) {
		set(index.x, index.y, index.z, object);
	}

	/**
	 * Converts mesh to sampling points consisting of face indices and barycentric coordinates.
	 * <p>
	 * 
	 * @param geo Mesh to be converted
	 * @param type 0 for volume points, 1 for surface points
	 * @return List of intersection points
	 */
	public ArrayList<PointGenerator.IntersectionPoint> getPoints(J3DGeometry geo,
	    int type) {
		PointGenerator gen = new PointGenerator();
		ArrayList<PointGenerator.IntersectionPoint> iPoints = gen.meshToPoints(this,
		    geo, type);
		return iPoints;
	}

	/**
	 * Converts mesh to volume sampling points consisting of face indices and barycentric coordinates.
	 * <p>
	 * 
	 * @param geo Mesh to be converted
	 * @return List of intersection points
	 * @see #getPoints(iras.j3d.shapes.geometry.J3DGeometry, int)
	 */
	public ArrayList<PointGenerator.IntersectionPoint> getVolumePoints(J3DGeometry geo) {
		return getPoints(geo, 0);
	}

	/**
	 * Converts mesh to surface sampling points consisting of face indices and barycentric coordinates.
	 * <p>
	 * 
	 * @param geo Mesh to be converted
	 * @return List of intersection points
	 * @see #getPoints(iras.j3d.shapes.geometry.J3DGeometry, int)
	 */
	public ArrayList<PointGenerator.IntersectionPoint> getSurfacePoints(J3DGeometry geo) {
		return getPoints(geo, 1);
	}

	/**
	 * Gets x and y of a z plane
	 * <p>
	 * 
	 * @param i Z-plane linear index 
	 */
	public Point2i getIndex2D(int i) {
		Point3i p = IrasArray.getIndex(i, this.size, this.size, 0);
		return new Point2i(p.x, p.y);
	}

	/**
	 * Mirrors the index in the volume
	 * <p>
	 * 
	 * @param index Point to be mirrored
	 * @return Mirrored result
	 */
	public Point3i mirrorIndex(Point3i index) {
		Point3i index2 = new Point3i(index);
		// With size 10, index 2 mirrors to 7 and index 0 to 9.
		index2.x = this.getSize() - 1 - index.x;
		index2.y = this.getSize() - 1 - index.y;
		index2.z = this.getSize() - 1 - index.z;

		return index2;
	}

	/**
	 * Populates grid from saved data
	 * <p>
	 * 
	 * @return Pointer to grid
	 */
	protected Object readResolve() {
		// Without saved cell data the deserialized state is kept as it is.
		if (objectArray == null || validIndices == null) {
			return this;
		}

		// clear grid
		clear();

		for (int i = 0; i < this.validIndices.size(); i++) {
			Point3i index = this.validIndices.get(i);

			T o = (T) objectArray[index.x][index.y][index.z];

			if (o != null) {
				set(index, o);
			}
		}

		// The saved copies are released once the grid has been rebuilt from them.
		objectArray = null;
		validIndices.clear();
		validIndices = null;

		return this;
	}

	/**
	 * Set the extents of the grid
	 * <p>
	 * 
	 * @param min Min bounds
	 * @param max Max bounds
	 */
	private void setExtents(Point3d min, Point3d max) {
		this.min.set(min);
		this.max.set(max);

		// The cell width is made positive even if min exceeds max, but min is stored as given.
		// With min.x 0, max.x 10 and size 4, dx is 2.5.
		this.dx = Math.abs((max.x - min.x)) / this.size;
		this.dy = Math.abs((max.y - min.y)) / this.size;
		this.dz = Math.abs((max.z - min.z)) / this.size;
	}

	/**
	 * Gets minimum bounds
	 * <p>
	 * 
	 * @return Min bounds
	 */
	public Point3d getMin() {
		return min;
	}

	/**
	 * Gets maximum bounds
	 * <p>
	 * 
	 * @return Max bounds
	 */
	public Point3d getMax() {
		return max;
	}

	/**
	 * Gets size of grid
	 * <p>
	 * 
	 * @return Size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Set size of grid
	 * <p>
	 * 
	 * @param size Size the grid will be set to
	 */
	private void setSize(int size) {
		this.size = size;
	}

	/**
	 * Jitters point <br>
	 * <p>
	 * | xF = 1 => all points on entire plane <br>
	 * | xF = 0.5 = > all points on half the plane <br>
	 * | xF = 0 => no jittering
	 * <p>
	 * 
	 * @param p Point to jitter
	 * @param xF Jitter factor in x-direction
	 * @param yF Jitter factor in y-direction
	 * @param zF Jitter factor in z-direction
	 */
	public void jitter(Point3d p, double xF, double yF, double zF) {
		Dimension3d dxyz = this.getDxyz();

		// The offset scales with half a cell width. With xF 1 and dx 2, the x shift is
		// nextSignedDouble() times 1.
		p.x += this.random.nextSignedDouble() * xF * 0.5 * dxyz.x;
		p.y += this.random.nextSignedDouble() * yF * 0.5 * dxyz.y;
		p.z += this.random.nextSignedDouble() * zF * 0.5 * dxyz.z;
	}

	/**
	 * Jitters point <br>
	 * <p>
	 * | xF = 1 => all points on entire plane <br>
	 * | xF = 0.5 = > all points on half the plane <br>
	 * | xF = 0 => no jittering
	 * <p>
	 * 
	 * @param xF Jitter factor in x-direction
	 * @param yF Jitter factor in y-direction
	 * @param zF Jitter factor in z-direction
	 * @return Point
	 */
	public Point3d jitter(double xF, double yF, double zF) {
		Point3d offset = new Point3d();
		jitter(offset, xF, yF, zF);
		return offset;
	}

	/**
	 * Get all cells
	 * <p>
	 * 
	 * @return List of cells 
	 */
	public ArrayList<T> getCells() {
		// This returns the live list, so changes to it change the grid. It is null after dispose.
		return this.objects;
	}

	/**
	 * Get cell indices of cells that path goes through
	 * <p>
	 * 
	 * @param src Source
	 * @param dst Destination
	 * @return List of cell indices that path goes through
	 * 
	 */
	public ArrayList<Intersection> getIntersectedCells(Point3d src, Point3d dst) {
		Point3d enter = new Point3d();
		Point3d exit = new Point3d();
		boolean value = true;
		ArrayList<Intersection> intersections = new ArrayList<Intersection>();
		Vector3d dir = new Vector3d();
		double distance = 0;
		Intersection intersection = null;
		Range range = getRange();

		// get direction
		dir.sub(dst, src);
		dir.normalize();

		// check if start position is inside grid
		if (!range.inRange(src)) {

			// start position isn't in grid
			// check if direction will intersect
			// grid at some point
			ArrayList<Point3d> iPoints = Intersections.intersection(src, dir, range);

			// if not, exit
			if (iPoints.size() <= 0) {
				return intersections;
			}

			// set src to entrance point
			src = iPoints.get(0);
		}// end if: check inside

		// calculate max distance to travel
		double maxD = dst.distance(src);

		// get index at first position
		Point3i index = getIndex(src);
		Point3i oldIndex = index;

		T object = get(index);
		if (object != null) {
			intersection = new Intersection();
			intersection.setIndex(index.x, index.y, index.z);
			intersections.add(intersection);

		} else {
			intersection = null;
		}

		// create small step to make sure we get the exit/entry points for the given cell
		Vector3d ds = new Vector3d(dir);
		Dimension3d dxyz = getDxyz();
		// The nudge is a tiny fraction of the x cell width, used on every axis, to push the exit
		// point just past the face into the neighbouring cell. With dx 2 it is 0.00002.
		ds.scale(0.00001 * dxyz.x);

		// get range for this index
		range = getRange(index.x, index.y, index.z);
		Point3d p = new Point3d();

		// keep going until we've traversed maxD distance
		while (distance < maxD) {

			// get intersections
			enter.set(0, 0, 0);
			exit.set(0, 0, 0);
			// The ray is always cast from src, the entry point, against the current cell box, not
			// from the previous exit. When no hit is found the walk ends.
			value = Intersections.intersections(src, dir, range, enter, exit);

			// if failure, stop
			if (value == false) {
				break;
			}

			if (intersection != null) {
				// The length is the whole chord through the cell, not clipped at dst.
				intersection.setPathLength(exit.distance(enter));
			}

			// set next position to be exit plus some offset
			p.set(exit);
			p.add(ds);

			// get index
			index = getIndex(p);

			// stop if the step did not leave the current cell
			if (index.equals(oldIndex)) {
				// Without this check, a step that stays in the same cell would repeat the same
				// cell forever.
				break;
			}

			// get object at index and check if null
			object = get(index);
			// Empty cells are not recorded, but the walk still passes through them.
			if (object != null) {
				intersection = new Intersection();
				intersection.setIndex(index.x, index.y, index.z);
				intersections.add(intersection);
			} else {
				intersection = null;
			}

			// get range
			range = getRange(index.x, index.y, index.z);
			// The loop ends once an exit lies at least maxD from src, so the last recorded cell
			// may extend past dst.
			distance = exit.distance(src);
			oldIndex = index;
		}

		return intersections;
	}

}// end class: IrasGrid
