/*
 * Declares an event type whose KoEvent type argument is K3DCamera, so listeners of this event work
 * with a camera value. The constructor, initialize and dispose add no state or behaviour of their
 * own, so everything it does comes from KoEvent.
 */
package vellelor.k3d.events;

import vellelor.event.KoEvent;
import vellelor.k3d.cameras.K3DCamera;

//--------------------------------------
//class CameraChangedEvent
//--------------------------------------
public class CameraChangedEvent extends KoEvent<K3DCamera>
{
//------------------------------------------
//
//  CONSTRUCTORS
//
//------------------------------------------
    public CameraChangedEvent()
    {
        // initialize has an empty body, so construction only runs the implicit KoEvent
        // constructor.
        initialize();
    }

//------------------------------------------
//
//  PRIVATE METHODS
//
//------------------------------------------
    /**
     * Initializes the object
     */
    private void initialize()
    {
    }

//------------------------------------------
//
//  PUBLIC METHODS
//
//------------------------------------------
    public void dispose()
    {
    }

//------------------------------------------
//
//  SERIALIZATION
//
//------------------------------------------
    static final private long serialVersionUID = 1L;
}
