/*
 * Builds a live IrasUniverse shown on an IrasJCanvas3D in a Swing frame. It then adds a light, a
 * background colour, a pickable box and the axis grid, and checks picking at the centre and at a
 * corner of the canvas. A second view on an off-screen J3DCanvas renders the same scene to an
 * image whose centre is the box's red and whose corner is the blue background. It ends by stopping
 * and restarting the renderer and removing the box and light.
 */
package iras.j3d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iras.j3d.shapes.J3DBox;
import iras.shapes.parameters.BoxParameters;

import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class IrasUniverseTest
{
	@Test
	void liveUniverseAddsRemovesPicksAndRenders() throws Exception
	{
		IrasUniverse universe = new IrasUniverse();
		IrasJCanvas3D[] canvas = new IrasJCanvas3D[1];
		JFrame[] frame = new JFrame[1];
		// The canvas and frame are made on the event thread; the one-element arrays let the lambda
		// hand them back.
		SwingUtilities.invokeAndWait(() -> {
			canvas[0] = new IrasJCanvas3D();
			canvas[0].setUniverse(universe);
			frame[0] = new JFrame();
			frame[0].add(canvas[0]);
			frame[0].setSize(300, 300);
			frame[0].setVisible(true);
		});

		IrasLight light = new IrasLight();
		AmbientLight ambient = new AmbientLight(true, new Color3f(1f, 1f, 1f));
		// An ambient light in Java 3D only lights nodes within its influencing bounds, so a sphere
		// of radius 1e6 covers the whole scene.
		ambient.setInfluencingBounds(new BoundingSphere(new Point3d(), 1e6));
		light.setLight(ambient);
		universe.addLight(light);
		assertEquals(1, universe.getLights().size());
		// a light may be swapped while its branch is live
		light.setLight(ambient);
		assertEquals(ambient, universe.getLights().get(0).getLight());

		universe.setBackgroundColor(new Color3f(0f, 0f, 1f));
		assertEquals(new Color3f(0f, 0f, 1f), universe.getBackgroundColor());

		BoxParameters p = new BoxParameters();
		// A 300 unit filled box is expected to cover the canvas centre but not the point (2, 2),
		// as the pick checks below assert.
		p.width = p.height = p.depth = 300;
		p.polyMode = PolygonAttributes.POLYGON_FILL;
		J3DBox box = new J3DBox(p);
		IrasUniverse.enablePicking(box.getNode());
		universe.addToNodeBranch(box.getNode());

		universe.axis.getParameters().visible = true;
		universe.axis.getParameters().showGrid = true;
		universe.axis.getParameters().update();

		// Java 3D renders on its own threads, so the test waits before picking against the drawn
		// scene.
		Thread.sleep(2000);
		assertFalse(universe.pickNodes(new Point(150, 150), canvas[0]).isEmpty());
		assertTrue(universe.pickNodes(new Point(2, 2), canvas[0]).isEmpty());

		// off-screen canvas on its own view of the same universe
		J3DCanvas offScreen = new J3DCanvas();
		View view = new View();
		view.setPhysicalBody(new PhysicalBody());
		view.setPhysicalEnvironment(new PhysicalEnvironment());
		// The platform sits 1000 units along z from the box, so the back clip distance is raised
		// past that; otherwise the box would be clipped away.
		view.setBackClipDistance(10000);
		ViewPlatform platform = new ViewPlatform();
		TransformGroup tg = new TransformGroup();
		Transform3D t = new Transform3D();
		t.setTranslation(new Vector3d(0, 0, 1000));
		tg.setTransform(t);
		tg.addChild(platform);
		BranchGroup bg = new BranchGroup();
		bg.addChild(tg);
		// Adding the platform's branch to the universe's view branch makes the off-screen canvas
		// render the same scene as the live one.
		view.attachViewPlatform(platform);
		view.addCanvas3D(offScreen);
		universe.addToViewBranch(bg);
		offScreen.setSize(64, 64);
		BufferedImage image = offScreen.getImage();
		// Alpha is masked off so only RGB is compared: the centre sees the box's red and the
		// corner the blue background set earlier.
		assertEquals(0xff0000, image.getRGB(32, 32) & 0xffffff);
		assertEquals(0x0000ff, image.getRGB(1, 1) & 0xffffff);

		universe.stopRenderer();
		// Stopping and starting the renderer is checked through the running state of the on-screen
		// canvas.
		assertFalse(canvas[0].isRendererRunning());
		universe.startRenderer();
		assertTrue(canvas[0].isRendererRunning());

		universe.removeFromNodeBranch(box.getNode());
		universe.removeLight(light);
		assertTrue(universe.getLights().isEmpty());
		SwingUtilities.invokeAndWait(() -> frame[0].dispose());
	}
}
