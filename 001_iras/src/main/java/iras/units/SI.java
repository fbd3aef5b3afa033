package iras.units;

/**
 * SI constants for the iras classes; the values are those of
 * {@link vellelor.units.SI}.
 */
public class SI extends vellelor.units.SI
{
	private static final long serialVersionUID = 1L;
}
