/*
 * Draws a set of 3D points as a jME point mesh, with each point's colour taken from the vertex
 * colour buffer of an unshaded material. The vertices, per-index colours and selected indices live
 * in lists that updateGeometry reads when it rebuilds both buffers on the universe's queue.
 * Changing sizeProperty calls reset, so both the material and the geometry are redone. After
 * deserialization, readResolve recreates the transient mesh and geometry.
 */
package vellelor.m3d.shapes;

import com.jme3.asset.AssetManager;
import com.jme3.material.Material;
import com.jme3.renderer.queue.RenderQueue.Bucket;
import com.jme3.scene.Mesh;
import com.jme3.scene.VertexBuffer.Type;

import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import vellelor.m3d.M3DFactory;
import vellelor.m3d.shapes.panels.PointsPanel;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoIntegerProperty;
import vellelor.property.KoList;

public class M3DPoints extends M3DShape {

	private static final long serialVersionUID = 1L;
	private KoList<KoPoint3D> vertices;
	private KoList<Color> colors;
	/**
	 * Indices into vertices that are drawn in selectedColor, overriding both the colors list and
	 * the shape colour.
	 */
	private KoList<Integer> selectedList;
	private Color selectedColor;
	private KoIntegerProperty sizeProperty;	
	

	public M3DPoints() {
		vertices = new KoList<KoPoint3D>();
		colors = new KoList<Color>();
		selectedList = new KoList<Integer>();
		selectedColor = Color.LIGHTGREEN;
		sizeProperty = new KoIntegerProperty();
		initialize();
	}

	@Override
	public String getType() {
		return POINTS_TYPE;
	}	

	private void initialize() {
		initializeTransient();
	}
	
	/**
	 * Runs from the constructor and from readResolve. It builds a fresh mesh in Points mode and
	 * passes it to initializeGeometry, which also queues the material and the first geometry
	 * build.
	 */
	private void initializeTransient() {
		Mesh newMesh = new Mesh();
		newMesh.setMode(Mesh.Mode.Points);		
		sizeProperty.addListener((observable,oldValue,newValue) -> {
			reset();
		});
		initializeGeometry(newMesh);
	}
	
	@Override
	protected Object readResolve(){
		// super.readResolve restores the base listeners and event first. The mesh and geometry are
		// transient, so they are rebuilt here.
		super.readResolve();
		initializeTransient();
		return this;
	}
	
	@Override
	protected Material createMaterial(){
		AssetManager assetManager = M3DFactory.getUniverse().getApp().getAssetManager();
		Material mat = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
		// VertexColor makes the shader take each point's colour from the Color buffer filled in
		// updateGeometry.
		mat.setBoolean("VertexColor", true);
		return mat;
	}
	
	/**
	 * Replaces the base version instead of extending it, so no wireframe, face culling or material
	 * colour is set; colours come from the vertex buffer.
	 */
	@Override
	protected void updateMaterial() {
		M3DFactory.getUniverse().enqueue(() -> {
			float trans = (float)transparencyProperty.get();
			if (trans > 0) {
				geo.setQueueBucket(Bucket.Transparent);
			} else {
				geo.setQueueBucket(Bucket.Opaque);
			}
			if (wireWidthProperty.get() > 0) {
				mesh.setLineWidth((float)wireWidthProperty.get());
			}
			// A negative size leaves the previous PointSize in place.
			if (sizeProperty.get() >= 0) {
				material.setFloat("PointSize", sizeProperty.get());
			}			
		});
	}

	@Override
	public void updateGeometry() {
		M3DFactory.getUniverse().enqueue(() -> {
			int size = getVertices().size();
			// A size of zero or less empties both buffers, so no point is drawn.
			if (sizeProperty.get() <= 0) {
				size = 0;
			}
			float array[] = new float[3 * size];
			float colorArray[] = new float[4 * size];
			int vertexIndex = 0;
			int colorIndex = 0;
			for (int i = 0; i < size; i++) {
				KoPoint3D vertex = getVertices().get(i);
				// Colour priority is a selected index first, then a per-index entry, then the
				// shape colour. With five vertices, three colors and index 1 selected, point 1
				// uses selectedColor, points 0 and 2 use colors, and points 3 and 4 use
				// colorProperty.
				Color color = (Color)colorProperty.get();
				if (selectedList.contains(i)) {
					color = selectedColor;
				} else if (i < colors.size()) {
					color = colors.get(i);
				}
				colorArray[colorIndex++] =(float)color.getRed();
				colorArray[colorIndex++] =(float)color.getGreen();
				colorArray[colorIndex++] =(float)color.getBlue();
				// Alpha is fixed at 1; transparencyProperty only changes the render bucket.
				colorArray[colorIndex++] = 1;
				array[vertexIndex++] = (float)vertex.getX();
				array[vertexIndex++] = (float)vertex.getY();
				array[vertexIndex++] = (float)vertex.getZ();
			}
			mesh.setBuffer(Type.Position, 3, array);
			mesh.setBuffer(Type.Color, 4, colorArray);
			geo.updateModelBound();
			// Fired on the render queue after the buffers and the model bound are updated.
			getGeometryUpdatedEvent().fireEvent(this);
		});
	}
	
	@Override
	protected Pane createPanel() {
		return new PointsPanel(this);
	}

	public KoList<KoPoint3D> getVertices() {
		return vertices;
	}

	public KoIntegerProperty sizeProperty() {
		return sizeProperty;
	}

	public KoList<Color> getColors() {
		return colors;
	}

	public KoList<Integer> getSelectedList() {
		return selectedList;
	}

}
