package iras.shapes;

import iras.j3d.shapes.J3DSphere;
import iras.shapes.parameters.SphereParameters;

import javax.media.j3d.BranchGroup;

/**
 * A branch showing a sphere built from sphere parameters.
 */
public class IrasSphere extends BranchGroup
{
	private J3DSphere sphere;

	public IrasSphere(SphereParameters param)
	{
		// Allows detaching this branch after it is live in a scene.
		setCapability(BranchGroup.ALLOW_DETACH);
		sphere = new J3DSphere(param);
		addChild(sphere.getNode());
	}

	public J3DSphere getSphere()
	{
		return sphere;
	}
}
