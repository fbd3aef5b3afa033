/*
 * A K3DGroup subclass with no added state; its initialize and dispose do nothing.
 */
package vellelor.k3d;

import vellelor.k3d.groups.K3DGroup;

public class World extends K3DGroup {

    private static final long serialVersionUID = 1L;

    public World() {
        initialize();
    }

    private void initialize() {
    }

    public void dispose() {
    }
}
