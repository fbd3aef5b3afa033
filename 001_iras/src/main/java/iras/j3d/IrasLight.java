package iras.j3d;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Light;

/**
 * A branch holding one light, so that lights can be added to and removed from a live universe.
 */
public class IrasLight extends BranchGroup
{
	private Light light;

	public IrasLight()
	{
		setCapability(BranchGroup.ALLOW_DETACH);
		setCapability(Group.ALLOW_CHILDREN_READ);
		setCapability(Group.ALLOW_CHILDREN_WRITE);
		setCapability(Group.ALLOW_CHILDREN_EXTEND);
	}

	public void setLight(Light light)
	{
		if (this.light != null) removeChild(this.light);
		this.light = light;
		if (light != null) addChild(light);
	}

	public Light getLight()
	{
		return light;
	}
}
