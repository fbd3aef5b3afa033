/*
 * Abstract base for jMonkeyEngine shapes. It keeps color, solid or wireframe, segment count, face
 * culling, transparency and wire width as observable properties, and rebuilds the material or the
 * geometry when any of them changes. Subclasses hand a mesh to initializeGeometry and implement
 * updateGeometry, typically by passing faces to generatePositions, which triangulates them and
 * fills the position, normal and index buffers. All changes to scene objects are enqueued on the
 * universe's render thread, so they run later in submission order. Properties are serialized,
 * while mesh, material, geometry, panel and event are transient.
 */
package vellelor.m3d.shapes;

import com.jme3.asset.AssetManager;
import com.jme3.collision.CollisionResults;
import com.jme3.material.Material;
import com.jme3.material.RenderState;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Plane;
import com.jme3.math.Ray;
import com.jme3.math.Vector3f;
import com.jme3.renderer.queue.RenderQueue.Bucket;
import com.jme3.renderer.queue.RenderQueue.ShadowMode;
import com.jme3.scene.Geometry;
import com.jme3.scene.Mesh;
import com.jme3.scene.VertexBuffer.Type;
import com.jme3.util.BufferUtils;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javafx.beans.value.ChangeListener;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import vellelor.event.KoEvent;
import vellelor.k3d.shapes.geometry.K3DFace;
import vellelor.m3d.M3DFactory;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoBooleanProperty;
import vellelor.property.KoColorProperty;
import vellelor.property.KoDoubleProperty;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoList;
import vellelor.util.KoRandom;

public abstract class M3DShape implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String SPHERE_TYPE = "Sphere";
	public static final String TORUS_TYPE = "Torus";
	public static final String BOX_TYPE = "Box";
	public static final String CONE_TYPE = "Cone";
	public static final String CYLINDER_TYPE = "Cylinder";
	public static final String LINE_TYPE = "Line";
	public static final String CIRCLE_TYPE = "Circle";
	public static final String PLANE_TYPE = "Plane";
	public static final String PATH_TYPE = "Path";
	public static final String POINTS_TYPE = "Points";
	protected transient Mesh mesh;
	protected transient Material material;
	protected transient Geometry geo;
	protected KoColorProperty colorProperty;
	protected KoBooleanProperty solidProperty;
	protected KoIntegerProperty segmentsProperty;
	protected KoBooleanProperty bothSidesProperty;
	protected KoDoubleProperty transparencyProperty;
	protected KoDoubleProperty wireWidthProperty;
	private transient Pane panel;
	protected transient KoEvent<M3DShape> geometryUpdatedEvent;
	/**
	 * Direction picked once at construction for the ray cast in inVolume; it is neither transient
	 * nor reassigned, so a shape keeps the same direction across serialization.
	 */
	private final Vector3f randomVector;

	public M3DShape() {
		this(30);
	}

	public M3DShape(int segments) {
		colorProperty = new KoColorProperty();
		solidProperty = new KoBooleanProperty(false);
		segmentsProperty = new KoIntegerProperty(30);
		bothSidesProperty = new KoBooleanProperty(false);
		transparencyProperty = new KoDoubleProperty(0);
		wireWidthProperty = new KoDoubleProperty(1);
		KoRandom random = new KoRandom();
		KoPoint3D dir = random.randomDirection();
		randomVector = new Vector3f((float) dir.getX(), (float) dir.getY(), (float) dir.getZ());
		// Set before initializeTransient attaches listeners, so this does not trigger
		// updateGeometry while the subclass constructor has not yet run.
		segmentsProperty.set(segments);
		initialize();
		initializeTransient();
	}

	private void initialize() {

	}

	@SuppressWarnings("unused")
	private void initializeTransient() {
		// Each listener only schedules a rebuild; the actual work happens in the enqueued tasks of
		// updateMaterial or updateGeometry.
		colorProperty.addListener((ChangeListener<Color>) (observable, oldValue, newValue) -> {
			updateMaterial();
		});
		solidProperty.addListener((observable, oldValue, newValue) -> {
			updateMaterial();
		});
		segmentsProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});
		bothSidesProperty.addListener((observable, oldValue, newValue) -> {
			updateMaterial();
		});
		transparencyProperty.addListener((observable, oldValue, newValue) -> {
			updateMaterial();
		});

		wireWidthProperty.addListener((observable, oldValue, newValue) -> {
			updateMaterial();
		});

		segmentsProperty.addListener((observable, oldValue, newValue) -> {
			updateGeometry();
		});
		// Created here rather than in the constructor so that readResolve also recreates it after
		// deserialization.
		geometryUpdatedEvent = new KoEvent<>();
	}

	/**
	 * The Geometry is built synchronously, so geo is non-null as soon as this returns. Material
	 * creation and the first updateGeometry are deferred to the render thread. Because setMaterial
	 * enqueues again, the material is attached in a later task than this updateGeometry call.
	 */
	protected void initializeGeometry(Mesh newMesh) {
		mesh = newMesh;
		geo = new Geometry("", mesh);
		geo.setShadowMode(ShadowMode.CastAndReceive);

		M3DFactory.getUniverse().enqueue(() -> {
			Material mat = createMaterial();
			setMaterial(mat);
			updateGeometry();
		});
	}
	
	/**
	 * Serialization hook: deserialized objects skip the constructor, so listeners and the event
	 * are restored here; mesh, material and geo are not rebuilt by this method.
	 */
	protected Object readResolve(){
		initializeTransient();
		return this;
	}	
	
	public void dispose() {

	}

	/**
	 * Alpha blending lets the alpha derived from transparency in updateMaterial take effect;
	 * UseMaterialColors makes the Ambient and Diffuse colors apply. Subclasses may override to
	 * supply another material.
	 */
	protected Material createMaterial() {
		AssetManager assetManager = M3DFactory.getUniverse().getApp().getAssetManager();
		Material mat = new Material(assetManager, "Common/MatDefs/Light/Lighting.j3md");
		mat.getAdditionalRenderState().setBlendMode(RenderState.BlendMode.Alpha);
		mat.setBoolean("UseMaterialColors", true);
		return mat;
	}

	public void setMaterial(Material newMaterial) {
		M3DFactory.getUniverse().enqueue(() -> {
			material = newMaterial;
			geo.setMaterial(material);
			updateMaterial();
		});
	}

	public void reset() {
		updateMaterial();
		updateGeometry();
	}

	/**
	 * Matches the type constants exactly and case-sensitively; an unknown name returns null, and a
	 * null name throws NullPointerException at the first equals call.
	 */
	public static M3DShape create(String type) {
		M3DShape shape = null;
		if (type.equals(SPHERE_TYPE)) {
			return new M3DSphere();
		}
		if (type.equals(TORUS_TYPE)) {
			return new M3DTorus();
		}
		if (type.equals(BOX_TYPE)) {
			return new M3DBox();
		}
		if (type.equals(CONE_TYPE)) {
			return new M3DCone();
		}
		if (type.equals(CYLINDER_TYPE)) {
			return new M3DCylinder();
		}
		if (type.equals(LINE_TYPE)) {
			return new M3DLine();
		}
		if (type.equals(CIRCLE_TYPE)) {
			return new M3DCircle(1);
		}
		if (type.equals(PLANE_TYPE)) {
			return new M3DPlane();
		}
		if (type.equals(PATH_TYPE)) {
			return new M3DPath();
		}
		if (type.equals(POINTS_TYPE)) {
			return new M3DPoints();
		}
		return shape;
	}

	public abstract String getType();

	protected abstract void updateGeometry();

	/**
	 * Runs on the render thread and expects material, geo and mesh to be set. Example:
	 * transparency 0.25 gives alpha 0.75 and the Transparent bucket, while 0 gives alpha 1 and the
	 * Opaque bucket. Solid false turns wireframe on.
	 */
	protected void updateMaterial() {
		M3DFactory.getUniverse().enqueue(() -> {
			material.getAdditionalRenderState().setWireframe(!solidProperty.get());
			if (bothSidesProperty.get()) {
				material.getAdditionalRenderState().setFaceCullMode(RenderState.FaceCullMode.Off);
			} else {
				material.getAdditionalRenderState().setFaceCullMode(RenderState.FaceCullMode.Back);
			}
			float trans = (float)transparencyProperty.get();
			Color c = colorProperty.get();
			if (trans > 0) {
				geo.setQueueBucket(Bucket.Transparent);
			} else {
				geo.setQueueBucket(Bucket.Opaque);
			}
			// Line width is only applied for positive values; zero or negative leaves the previous
			// width.
			if (wireWidthProperty.get() > 0) {
				mesh.setLineWidth((float)wireWidthProperty.get());
			}
			// Materials without the UseMaterialColors parameter get a plain Color with full alpha,
			// so transparency only changes their bucket.
			if (material.getParam("UseMaterialColors") != null) {
				material.setColor("Ambient", new ColorRGBA((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue(), 1 - trans));
				material.setColor("Diffuse", new ColorRGBA((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue(), 1 - trans));
			} else {
				material.setColor("Color", new ColorRGBA((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue(), 1.0f));
			}
		});
	}

	/**
	 * Reverses each consecutive group of vertices points, which flips winding. Example with
	 * vertices 3: a,b,c,d,e,f becomes c,b,a,f,e,d. The length must be a multiple of vertices, or
	 * the array index goes out of range.
	 */
	protected KoPoint3D[] flip(KoPoint3D[] oldList, int vertices) {
		KoPoint3D[] newList = new KoPoint3D[oldList.length];
		for (int i = 0; i < oldList.length; i += vertices) {
			for (int j = 0; j < vertices; j++) {
				newList[i + j] = oldList[i + vertices - j - 1];
			}
		}
		return newList;
	}

	/**
	 * Groups every four consecutive points into one face, so the list size is expected to be a
	 * multiple of four.
	 */
	protected KoList<K3DFace> quadArrayToFaces(KoList<KoPoint3D> quads) {
		KoList<K3DFace> faceList = new KoList<K3DFace>();
		for (int i = 0; i < quads.size(); i += 4) {
			K3DFace face = new K3DFace(quads.get(i), quads.get(i + 1), quads.get(i + 2), quads.get(i + 3));
			faceList.add(face);
		}
		return faceList;
	}

	/**
	 * An empty list returns without touching the mesh, so the previous buffers stay in place.
	 * Triangulation runs on the caller's thread and buffer filling runs on the render thread.
	 */
	protected void generatePositions(KoList<K3DFace> faces) {
		if (faces.isEmpty()) {
			return;
		}
		boolean bothSides = false;
		KoList<K3DFace> tris = new KoList<K3DFace>();
		for (int i = 0; i < faces.size(); i++) {
			K3DFace face = faces.get(i);
			tris.addAll(face.toTriangles(bothSides));
		}

		M3DFactory.getUniverse().enqueue(() -> {
			FloatBuffer posBuf = BufferUtils.createVector3Buffer(tris.getSize() * 3);
			mesh.setBuffer(Type.Position, 3, posBuf);
			for (int i = 0; i < tris.size(); i++) {
				K3DFace tri = tris.get(i);
				if (tri.isTriangle()) {
					for (int j = 0; j < tri.getPoints().size(); j++) {
						KoPoint3D point = tri.getPoints().get(j);
						posBuf.put((float) point.getX());
						posBuf.put((float) point.getY());
						posBuf.put((float) point.getZ());
					}
				}
			}
			// Normals and indices both read the position buffer just written, so they must follow
			// it; the model bound is updated last so culling and collisions see the new positions.
			generateNormals();
			generateIndices();
			geo.updateModelBound();
		});
	}

	/**
	 * Flat shading: every 9 floats form one triangle, and its plane normal is written once for
	 * each of its three vertices. The normal follows the triangle's winding, so flip changes which
	 * way a face points.
	 */
	protected void generateNormals() {
		FloatBuffer positions = (FloatBuffer) mesh.getFloatBuffer(Type.Position);
		positions.rewind();
		FloatBuffer normBuf = BufferUtils.createVector3Buffer(positions.limit());
		mesh.setBuffer(Type.Normal, 3, normBuf);
		Plane plane = new Plane();
		float[] posArray = new float[positions.limit()];
		positions.get(posArray);
		for (int i = 0; i < posArray.length; i += 9) {
			Vector3f v1 = new Vector3f(posArray[i], posArray[i + 1], posArray[i + 2]);
			Vector3f v2 = new Vector3f(posArray[i + 3], posArray[i + 4], posArray[i + 5]);
			Vector3f v3 = new Vector3f(posArray[i + 6], posArray[i + 7], posArray[i + 8]);
			plane.setPlanePoints(v1, v2, v3);
			Vector3f norm = plane.getNormal();
			for (int j = 0; j < 3; j++) {
				normBuf.put(norm.x);
				normBuf.put(norm.y);
				normBuf.put(norm.z);
			}

		}
	}

	/**
	 * Vertices are never shared, so indices are simply sequential. Example: two triangles give 18
	 * floats and 6 vertices, hence the indices 0,1,2,3,4,5.
	 */
	protected void generateIndices() {
		FloatBuffer positions = (FloatBuffer) mesh.getFloatBuffer(Type.Position);
		int size = positions.limit() / 3;
		IntBuffer idxBuf = BufferUtils.createIntBuffer(size);
		mesh.setBuffer(Type.Index, 3, idxBuf);
		int index = 0;
		for (int i = 0; i < positions.limit(); i += 9) {
			idxBuf.put(index);
			idxBuf.put(index + 1);
			idxBuf.put(index + 2);
			index += 3;
		}
	}

	/**
	 * Built lazily on first request; because panel is transient, a deserialized shape builds a new
	 * one.
	 */
	public Pane getPanel() {
		if (panel == null) {
			panel = createPanel();
		}
		return panel;
	}

	protected Pane createPanel() {
		return new BorderPane();
	}

	/**
	 * Example: a ray hitting the surface 3 times means the point is inside, while 2 hits mean it
	 * is outside. This requires geo to be initialized.
	 */
	public boolean inVolume(Vector3f vector) {
		// An odd number of crossings along a ray means the point lies inside
		Ray ray = new Ray(vector, randomVector);
		CollisionResults results = new CollisionResults();
		collideWith(ray, results);
		if (results.size() % 2 == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Synchronized on the shape, so concurrent collision queries on one shape run one at a time.
	 */
	public synchronized void collideWith(Ray ray, CollisionResults results) {
		geo.collideWith(ray, results);
	}

	public Geometry getGeometry() {
		return geo;
	}

	public KoColorProperty colorProperty() {
		return colorProperty;
	}

	public KoBooleanProperty solidProperty() {
		return solidProperty;
	}

	public KoIntegerProperty segmentsProperty() {
		return segmentsProperty;
	}

	public KoBooleanProperty bothSidesProperty() {
		return bothSidesProperty;
	}

	public KoDoubleProperty transparencyProperty() {
		return transparencyProperty;
	}

	public KoDoubleProperty wireWidthProperty() {
		return wireWidthProperty;
	}

	public KoEvent<M3DShape> getGeometryUpdatedEvent() {
		return geometryUpdatedEvent;
	}

	/**
	 * Null until a subclass calls initializeGeometry.
	 */
	public Mesh getMesh() {
		return mesh;
	}

	public Material getMaterial() {
		return material;
	}

}
