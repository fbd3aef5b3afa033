/*
 * Starts the JavaFX platform and the 3D universe, then measures a box mesh's x extent on the
 * engine thread. It scales the box by 3 along x with a `SizeModifier` and measures again. The
 * universe is disposed in `finally` whatever the outcome.
 */
package iras.modifiers.shapemodifiers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jme3.bounding.BoundingBox;

import javafx.application.Platform;

import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

import vellelor.m3d.M3DFactory;
import vellelor.m3d.M3DUniverse;
import vellelor.m3d.shapes.M3DBox;

class M3DShapeModifierTest
{
	@Test
	void modifierReshapesAJmeMeshAndItsBound() throws Exception
	{
		M3DUniverse universe = M3DFactory.getUniverse();
		Platform.startup(() -> {});
		universe.start();
		try
		{
			M3DBox box = new M3DBox();
			// `enqueue` runs the call on the engine's thread and `get` waits for its result; the
			// bound is refreshed before it is read.
			float before = universe.getApp().enqueue(() -> {
				box.getMesh().updateBound();
				return ((BoundingBox) box.getMesh().getBound()).getXExtent();
			}).get();
			SizeModifier size = new SizeModifier();
			size.setScale(new Vector3d(3, 1, 1));
			size.apply(box);
			// the bound is brought up to date with the mesh
			float after = universe.getApp().enqueue(() -> ((BoundingBox) box.getMesh().getBound()).getXExtent()).get();
			// Tripling the x scale triples the box's x extent.
			assertEquals(3 * before, after, 1e-5);
		}
		finally
		{
			universe.dispose();
		}
	}
}
