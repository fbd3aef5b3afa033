/*
 * Holds child nodes under a fixed chain of four transforms: rotations about X, Y and Z, then a
 * translation. All four are created once and exposed, so callers change angles and offsets in
 * place rather than replacing them. Because the Translate is last in the list, the offset is
 * itself turned by the three rotations.
 */
package vellelor.k3d.groups;

import javafx.scene.Group;
import javafx.scene.transform.Rotate;
import javafx.scene.transform.Transform;
import javafx.scene.transform.Translate;

//------------------------------------
//K3DGroup
//------------------------------------
public class K3DGroup extends Group
{
//------------------------------------
//
//  PRIVATE MEMBERS
//
//------------------------------------
    private Translate translate;
    private Rotate xRotation;
    private Rotate yRotation;
    private Rotate zRotation;

//------------------------------------
//
//  CONSTRUCTORS
//
//------------------------------------
    /**
     * K3DGroup constructor
     */
    public K3DGroup()
    {
        initialize();
    }

//------------------------------------
//
//  PRIVATE METHODS
//
//------------------------------------
    /**
     * Initializes the object
     */
    private void initialize()
    {
        // Angles start at 0, so a new group is untransformed until a caller sets them.
        xRotation = new Rotate(0,Rotate.X_AXIS);
        yRotation = new Rotate(0,Rotate.Y_AXIS);
        zRotation = new Rotate(0,Rotate.Z_AXIS);
        translate = new Translate();

        getTransforms().addAll(new Transform[]{xRotation
                              ,yRotation
                              ,zRotation
                              ,translate});
    }

//------------------------------------
//
//  PUBLIC METHODS
//
//------------------------------------
    public Rotate getXRotation()
    {
        // Returns the live transform held in getTransforms, so changing its angle moves this group
        // at once.
        return xRotation;
    }

    public Rotate getYRotation()
    {
        return yRotation;
    }

    public Rotate getZRotation()
    {
        return zRotation;
    }

    public Translate getTranslation()
    {
        return translate;
    }
}
