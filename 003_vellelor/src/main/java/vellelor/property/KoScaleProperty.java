/*
 * Object property holding a KoScale, starting with a new LinearScale when no scale is given.
 */
package vellelor.property;

import java.io.Serializable;

import vellelor.util.scale.KoScale;
import vellelor.util.scale.LinearScale;

public class KoScaleProperty extends KoObjectProperty<KoScale> implements Serializable
{

	private static final long serialVersionUID = 1L;

	public KoScaleProperty()
	{
		this(new LinearScale());
	}

	public KoScaleProperty(KoScale c)
	{
		super();
		setValue(c);
	}

}
