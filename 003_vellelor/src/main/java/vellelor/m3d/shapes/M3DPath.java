/*
 * Draws a polyline through the points in vertices as a LineStrip mesh, coloured per vertex through
 * an unshaded material with vertex colouring enabled. updateGeometry queues a job on the universe
 * that rebuilds the position, colour and index buffers from the lists, refreshes the model bound
 * and fires the geometry-updated event. updateMaterial also queues a job; it picks the render
 * bucket from the transparency and applies the wire width to the line.
 */
package vellelor.m3d.shapes;

import com.jme3.asset.AssetManager;
import com.jme3.material.Material;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Mesh;
import com.jme3.scene.VertexBuffer;

import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import vellelor.m3d.M3DFactory;
import vellelor.m3d.shapes.panels.PathPanel;
import vellelor.math.util.KoPoint3D;
import vellelor.property.KoList;

public class M3DPath extends M3DShape {

	private static final long serialVersionUID = 1L;

	public KoList<KoPoint3D> vertices = new KoList<>();
	/**
	 * Optional per-vertex colours matched by index; vertices past its end use colorProperty.
	 */
	private KoList<Color> colors = new KoList<>();

	@Override
	public String getType() {
		return "Path";
	}

	public M3DPath() {
		initialize();
	}

	private void initialize() {
		initializeTransient();
		segmentsProperty.set(2);

	}

	private void initializeTransient() {
		Mesh m = new Mesh();
		m.setMode(Mesh.Mode.LineStrip);

		initializeGeometry(m);
		
	}

	@Override
	protected Material createMaterial() {
		AssetManager assetManager = M3DFactory.getUniverse().getApp().getAssetManager();
		Material mat = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
		// Makes the material take its colour from the Color buffer written in updateGeometry.
		mat.setBoolean("VertexColor", true);
		return mat;
	}

	@Override
	protected void updateMaterial() {
		M3DFactory.getUniverse().enqueue(() -> {
			float trans = (float) transparencyProperty.get();
			// Any transparency above zero moves the geometry to the Transparent bucket, though the
			// vertex alpha written in updateGeometry stays 1.
			if (trans > 0) {
				geo.setQueueBucket(RenderQueue.Bucket.Transparent);
			} else {
				geo.setQueueBucket(RenderQueue.Bucket.Opaque);
			}
			// A zero or negative wire width leaves the current line width unchanged.
			if (wireWidthProperty.get() > 0) {
				mesh.setLineWidth((float) wireWidthProperty.get());
			}
		});
	}

	@Override
	protected Object readResolve() {
		super.readResolve();
		initializeTransient();
		return this;
	}

	@Override
	public void updateGeometry() {

		M3DFactory.getUniverse().enqueue(() -> {
			// The lists are read when the queued job runs, not when updateGeometry is called; with
			// no vertices the buffers stay as they were and no event fires.
			if (getVertices().isEmpty()) {
				return;
			}

			float[] array = new float[3 * getVertices().size()];
			float[] colorArray = new float[4 * getVertices().size()];
			short[] indices = new short[getVertices().size()];

			int vertexIndex = 0;
			int colorIndex = 0;
			for (int i = 0; i < getVertices().size(); i++) {
				KoPoint3D vertex = getVertices().get(i);

				array[vertexIndex++] = (float) vertex.getX();
				array[vertexIndex++] = (float) vertex.getY();
				array[vertexIndex++] = (float) vertex.getZ();

				Color color = colorProperty.get();

				if (i < colors.size()) {
					color = colors.get(i);
				}

				colorArray[colorIndex++] = (float) color.getRed();
				colorArray[colorIndex++] = (float) color.getGreen();
				colorArray[colorIndex++] = (float) color.getBlue();
				colorArray[colorIndex++] = 1;

				// Indices are 0..n-1 in list order, so the strip joins the vertices in the order
				// they appear in the list.
				indices[i] = (short) i;
			}

			mesh.setBuffer(VertexBuffer.Type.Position, 3, array);
			mesh.setBuffer(VertexBuffer.Type.Color, 4, colorArray);
			mesh.setBuffer(VertexBuffer.Type.Index, 2, indices);
			geo.updateModelBound();

			getGeometryUpdatedEvent().fireEvent(this);
		});
	}

	@Override
	protected Pane createPanel() {

		return new PathPanel(this);
	}

	public KoList<KoPoint3D> getVertices() {
		return vertices;
	}

	public KoList<Color> getColors() {
		return colors;
	}

}
