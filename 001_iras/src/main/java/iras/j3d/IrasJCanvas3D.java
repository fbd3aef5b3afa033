package iras.j3d;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * An on-screen canvas showing an IrasUniverse: it hangs its own view platform into the
 * universe's view branch, looking at the origin from the +z side, and takes the key focus
 * when shown or clicked.
 */
public class IrasJCanvas3D extends Canvas3D
{
	private static final long serialVersionUID = 1L;

	/**
	 * Eye distance from the origin along +z; both clip distances are derived from it.
	 */
	private static final double EYE_DISTANCE = 1000;

	private final View view = new View();
	private final TransformGroup viewTransform = new TransformGroup();
	private final BranchGroup viewBranch = new BranchGroup();
	private IrasUniverse universe;

	public IrasJCanvas3D()
	{
		// Canvas3D needs a graphics configuration able to render 3D, taken from the default
		// screen.
		super(SimpleUniverse.getPreferredConfiguration());

		ViewPlatform platform = new ViewPlatform();
		// the universe finds the views of its canvases through their platforms
		platform.setUserData(view);
		// Transform read and write are allowed so the view can be moved while live.
		viewTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		viewTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		viewTransform.setCapability(Group.ALLOW_CHILDREN_READ);
		viewTransform.addChild(platform);
		// Detach is allowed so setUniverse can take the branch out of a live universe again.
		viewBranch.setCapability(BranchGroup.ALLOW_DETACH);
		viewBranch.setCapability(Group.ALLOW_CHILDREN_READ);
		viewBranch.addChild(viewTransform);

		Transform3D transform = new Transform3D();
		transform.lookAt(new Point3d(0, 0, EYE_DISTANCE), new Point3d(), new Vector3d(0, 1, 0));
		// lookAt gives the world-to-eye transform; its inverse places the platform at (0, 0, 1000)
		// facing the origin with +y up.
		transform.invert();
		viewTransform.setTransform(transform);

		view.setPhysicalBody(new PhysicalBody());
		view.setPhysicalEnvironment(new PhysicalEnvironment());
		// Front clip 10 and back clip 10000 for an eye at 1000, a front to back ratio of 1000.
		view.setFrontClipDistance(EYE_DISTANCE / 100);
		view.setBackClipDistance(EYE_DISTANCE * 10);
		view.attachViewPlatform(platform);
		view.addCanvas3D(this);

		setFocusable(true);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Clicking gives the canvas key focus so key input reaches it.
				requestFocusInWindow();
			}
		});
	}

	/**
	 * Shows the given universe in this canvas (and no longer the previous one).
	 */
	public void setUniverse(IrasUniverse universe)
	{
		// Detached from the old universe first, as a node can have only one parent.
		if (this.universe != null) this.universe.removeFromViewBranch(viewBranch);
		this.universe = universe;
		if (universe != null) universe.addToViewBranch(viewBranch);
	}

	public IrasUniverse getUniverse()
	{
		return universe;
	}

	@Override
	public void addNotify()
	{
		super.addNotify();
		// Deferred so the request runs once the canvas is displayable.
		EventQueue.invokeLater(this::requestFocusInWindow);
	}
}
