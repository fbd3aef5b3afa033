/*
 * Displaces the points in range by an amount taken from the texture list's grey value at each
 * point, passed through the height function. The direction is the local vertical mapped by the
 * inverse transform, or the direction from the origin when radial is set. Changes to the texture
 * list re-fire this modifier's changed event. The radial flag and origin are held in properties,
 * and the legacy fields radial and anchor rebuild them after deserialization.
 */
package iras.modifiers.shapemodifiers;

import iras.events.GenericEvent;
import iras.events.GenericEventListener;
import iras.modifiers.Modifier;
import iras.textures.Texture;
import iras.textures.TextureList;

import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import vellelor.property.KoBooleanProperty;
import vellelor.property.KoPoint3DProperty;

public class TextureDisplacementModifier extends ShapeFunctionModifier implements Serializable, GenericEventListener {
   private static final long serialVersionUID = 1L;
   private boolean radial;
   private Point3d anchor;
   private TextureList textures = new TextureList();
   
   private KoBooleanProperty radialProperty = new KoBooleanProperty(false);
   private KoPoint3DProperty anchorProperty = new KoPoint3DProperty(0.0,0.0,0.0);
   
   public TextureDisplacementModifier() {
      super();
      try {
         // The identity function makes the displacement equal the grey value; if this throws,
         // select and listener registration are skipped, and the exception is swallowed.
         hFunction.getAnalytic().setFunctionString("x");
         hFunction.select("Analytic");
         textures.addChangedListener(this);
      } catch (Exception e) {
         
      }
      setTypeName("Texture Displacement");
      initialize();
   }
   private void initialize() {

   }
   public void dispose() {

   }

   @Override
   public void copy(Modifier m) {
      super.copy(m);
      if (!(m instanceof TextureDisplacementModifier)) return;
      TextureDisplacementModifier cm = (TextureDisplacementModifier)m;
      setRadial(cm.isRadial());
      setOrigin(cm.getOrigin());
      // Textures are copied one by one with t.copy, so the two modifiers don't share texture
      // objects.
      this.textures.clear();
      for (int i = 0; i < cm.textures.getTextures().size(); i++) {
         Texture t = (Texture)cm.textures.getTextures().get(i);
         this.textures.addTexture(t.copy());
      }
   }
   
   private Vector3d getOffset(Point3d p, Transform3D transform) {
      double value;
      // Apply the textures
      double grey = textures.apply(p.x,p.y,p.z);
      // Use the grey scale value as the x, pass it through to the function.
      value = hFunction.getY(grey);
      // In non-radial mode, the unit y vector is mapped by the given transform, which modify
      // passes as the inverse of the modifier transform.
      Vector3d offset = new Vector3d(0,1,0); // Vertical
      if (isRadial()) {
         offset.sub(p,getOrigin());
      } else transform.transform(offset);
      // Only the direction is kept; the function value sets the length.
      offset.normalize();
      offset.scale(value);
      
      return offset;
   }
   

   @Override
   protected void modify(float[] points) {
      if (textures == null) return;
      Transform3D iTransform = new Transform3D(getTransform());
      iTransform.invert();
      // The origin is swapped for its local-frame copy so getOffset's getOrigin returns local
      // coordinates, and it is restored after the loop.
      Point3d origin = getOrigin();
      Point3d localOrigin = new Point3d(origin);
      iTransform.transform(localOrigin);
      setOrigin(localOrigin);
      for (int i = 0; i < points.length; i+=3) {
         Point3d p = get(points,i);
         if (inRange(p)) {
            Vector3d offset = getOffset(p,iTransform);
            if (offset == null) continue;
            p.add(offset);
            set(p,points,i);
         }
      }
      setOrigin(origin);
   }
   @Override
   public void eventPerformed(GenericEvent evt) {
      // Only changes from this modifier's own texture list are forwarded.
      if (evt.getObject() == textures) getChangedEvent().fireEvent(this);
   }
   
   @Override
   public Object readResolve() throws ObjectStreamException {
      super.readResolve();
      if (radialProperty == null) radialProperty = new KoBooleanProperty(radial);
      // When anchorProperty is null, the legacy anchor must be non-null.
      if (anchorProperty == null) anchorProperty = new KoPoint3DProperty(anchor.x, anchor.y, anchor.z);
      return this;
   }
   
   public TextureList getTextures() {
      return this.textures;
   }
   
   public boolean isRadial() {
      return radialProperty.get();
   }
   
   public void setRadial(boolean radial) {
       radialProperty.set(radial);
   }
   
   public Point3d getOrigin() {
       return anchorProperty.asPoint3d();
   }
   
   public void setOrigin(Point3d origin) {
       anchorProperty.set(origin.x, origin.y, origin.z);
   }
   
   public KoBooleanProperty radialProperty() {
       return radialProperty;
   }
   
   public KoPoint3DProperty anchorProperty() {
       return anchorProperty;
   }
}
