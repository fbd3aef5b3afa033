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

	private BranchGroup lightBranch;

	public IrasLight()
	{
		// These capabilities let the light be swapped while live and this branch be detached.
		setCapability(BranchGroup.ALLOW_DETACH);
		setCapability(Group.ALLOW_CHILDREN_READ);
		setCapability(Group.ALLOW_CHILDREN_WRITE);
		setCapability(Group.ALLOW_CHILDREN_EXTEND);
	}

	public void setLight(Light light)
	{
		if (lightBranch != null)
		{
			// Each light sits in its own detachable branch, since only branch groups can be added
			// to or removed from a live group.
			removeChild(lightBranch);
			// The old light is freed from its branch so it can be given to setLight again.
			lightBranch.removeChild(this.light);
			lightBranch = null;
		}
		this.light = light;
		if (light != null)
		{
			lightBranch = new BranchGroup();
			lightBranch.setCapability(BranchGroup.ALLOW_DETACH);
			lightBranch.addChild(light);
			addChild(lightBranch);
		}
	}

	public Light getLight()
	{
		return light;
	}
}
