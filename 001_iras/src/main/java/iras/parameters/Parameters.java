package iras.parameters;

import iras.error.ErrorHandler;
import iras.events.ParametersChangedEvent;
import iras.events.ParametersChangedListener;
import iras.misc.ObjectCloner;
import iras.misc.WeakArrayList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * <p>
 * Superclass of parameter classes which are used in different settings in iras.
 *
 */

public abstract class Parameters implements Serializable
{
   /**
    * Unique serial ID
    */
   private static final long serialVersionUID = 1L;
   
   /**
    * ParametersChanged event
    */
   private transient ParametersChangedEvent changedEvent;
   
   /**
    * Backup class
    */
   private transient Backup backup;

   /**
    * Every instance gets a fresh event here; deserialized instances get theirs again in
    * readResolve, because the field is transient.
    */
   public Parameters()
   {
      changedEvent = new ParametersChangedEvent();
   }

   public void dispose()
   {
      if(changedEvent != null)
         changedEvent.removeAllListeners();
      if(backup != null)
         backup.dispose();
   }
   
   /**
    * Check whether the given parameter has changed
    * 
    * @param name parameter name
    * @return true if changed or no backup exists yet
    */
   public boolean isChanged(String name)
   {
      // With no backup yet, every parameter counts as changed, so the first listeners refresh
      // everything.
      if(backup == null)
         return true;
      return backup.isChanged(name);
   }
   
   /**
    * enable or disable the "change" notifications
    * 
    * @param value
    */
   public void enableNotify(boolean value)
   {
      changedEvent.setEnabled(value);
   }
   
   /**
    * Is the change notification enable?
    * @return enabled state
    */
   public boolean getNotify()
   {
      return changedEvent.isEnabled();
   }

   @Override
   public void finalize()
   {
      dispose();
   }
   
   public abstract void setDefault();

   public abstract void copy(Parameters p);

   public void copyListeners(Parameters p)
   {
      WeakArrayList<ParametersChangedListener> list = p.changedEvent.getEventListeners();
      for(int i = 0; i < list.size(); i++)
      {
         addChangedListener(list.get(i));
      }
   }
   
   /**
    * create and return a copy of this parameter object with the same parameters
    */
   public Parameters copy()
   {
      return (Parameters)ObjectCloner.deepCopy(this);
   }

   public void addChangedListener(ParametersChangedListener l)
   {
      changedEvent.addEventListener(l);
   }

   public void removeChangedListener(ParametersChangedListener l)
   {
      changedEvent.removeEventListener(l);
   }
   
   public void removeAllListeners()
   {
      changedEvent.removeAllListeners();
   }

   public void update(String s)
   {
      changedEvent.setParameter(s);
      update();
   }

   public void update()
   {
      // changedEvent is transient and stays null until readResolve restores it, so update does
      // nothing in that window.
      if(changedEvent == null)
         return;
      // Listeners fire before the backup is refreshed, so during the event isChanged compares the
      // new values against the state of the previous update.
      changedEvent.fireEvent(this);
      try
      {
         // The backup is created lazily on the first update; any exception while creating or
         // taking it is dropped after the event has already fired.
         if(backup == null)
            backup = new Backup(this);
         backup.backup();
      }
      catch(Exception e)
      {

      }
   }
   
   /**
    * save parameter file
    */
   public void save(String filename)
   {
      // A null or empty filename writes nothing and reports nothing.
      if(filename == null || filename.isEmpty())
         return;
      try
      {
         ObjectOutputStream oOutput = new ObjectOutputStream(new FileOutputStream(filename));
         oOutput.writeObject(this);
         oOutput.close();
      }
      catch(Exception e)
      {
         ErrorHandler.display(e);
      }

   }
   
   /**
    * load parameter file
    */
   public void load(String filename)
   {
      File file = new File(filename);
      // A missing file leaves the current values untouched, with no error.
      if(!file.exists())
         return;
      
      try
      {
         ObjectInputStream oInput = new ObjectInputStream(new FileInputStream(filename));
         Parameters param = (Parameters)oInput.readObject();
         // The read object's values are copied into this instance, so references, listeners and
         // backup held by this object stay in place.
         copy(param);
         oInput.close();
      }
      catch(Exception e)
      {
         ErrorHandler.writeError(e);
      }
   }

   /**
    * Special serialization method which recreates the transient data on deserialization
    * 
    * @return this
    * @throws ObjectStreamException
    */
   protected Object readResolve() throws ObjectStreamException
   {
      // Only the event is rebuilt; backup stays null, so isChanged reports every parameter as
      // changed until the next update.
      changedEvent = new ParametersChangedEvent();
      return this;
   }
}
