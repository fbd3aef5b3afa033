/*
 * Checks that a FunctionProperty holds either a number or a formula in x. Setting "2*x+1" stores
 * the text, evaluates 2*3+1 = 7 at x = 3, and fires the changed event with the property itself.
 */
package iras.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

import iras.properties.events.PropertyChangedListener;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class FunctionPropertyTest
{
   @Test
   void valueIsAFormulaInX()
   {
      FunctionProperty p = new FunctionProperty(2.5);
      assertEquals(2.5, p.getDoubleValue());

      ArrayList<IrasProperty<?>> seen = new ArrayList<IrasProperty<?>>();
      PropertyChangedListener l = evt -> seen.add(evt.getProperty());
      p.getChangedEvent().addEventListener(l);
      p.setValue("2*x+1");

      assertEquals("2*x+1", p.getValue());
      assertEquals(7.0, p.getDoubleValue(3));
      assertEquals(p, seen.get(0));
      p.getChangedEvent().removeEventListener(l);
   }
}
