/*
 * Converts spectral values between wavelength in meters, frequency in hertz and line-of-sight
 * velocity in km/s, always passing through meters. ref is a rest wavelength in meters. Only the
 * velocity conversions read it, and it is passed unchanged to both steps.
 */
package vellelor.units;

import vellelor.property.KoList;
import vellelor.text.Greek;

public enum SpectralUnits
{
	METERS
	{
		protected double convertToMeters(double p, double ref){ return p; }
		protected double convertFromMeters(double p, double ref){ return p; }
		public String toString(){ return "m"; }
		public String getSymbol(){ return Greek.lambda(); }
		public String getUnitString() { return "m"; }
	},
	HZ
	{
		// Since lambda = c / nu, the same formula serves both directions; an input of 0 gives
		// infinity.
		protected double convertToMeters(double p, double ref){ return SI.c / p; }
		protected double convertFromMeters(double p, double ref){ return SI.c / p; }
		public String toString(){ return "hz"; }
		public String getSymbol(){ return Greek.nu(); }
		public String getUnitString(){ return "hz"; }
	},
	KMPERSECOND
	{
		protected double convertToMeters(double vel, double ref)
		{
			double c = SI.c;
			// Relativistic Doppler shift: with beta = v / c, observed = ref * sqrt((1 + beta) / (1
			// - beta)). A velocity of 0 km/s returns ref.
			double beta = vel * 1000. / c;
			double obs = Math.sqrt((1.+beta) / (1.-beta)) * ref;
			return obs;
		}
		protected double convertFromMeters(double lambda, double ref)
		{
			// Inverts the shift: with ll = (lambda / ref)^2, beta = (ll - 1) / (ll + 1). For
			// lambda = ref * sqrt(3), ll is 3 and beta is 0.5, which is about 149896 km/s.
			double ll = Math.pow(lambda/ref, 2);
			double vel = (ll - 1) / (ll + 1) * SI.c;
			vel = vel / 1000.;
			return vel;
		}
		public String toString(){ return "km/s"; }
		public String getSymbol(){ return "v"; }
		public String getUnitString(){ return "km/s"; }
	};

	protected abstract double convertToMeters(double p, double ref);
	protected abstract double convertFromMeters(double p, double ref);
	
	public abstract String getSymbol();
	public abstract String getUnitString();
	
	public double convert(double v, double ref, SpectralUnits toUnits)
	{
		return convert(v,ref,this,toUnits);
	}
	
	public static double convert(double v, double ref, SpectralUnits fromUnits, SpectralUnits toUnits)
	{
		double meters = fromUnits.convertToMeters(v,ref);
		double to = toUnits.convertFromMeters(meters,ref);
		
		return to;
	}
	
	public static KoList<SpectralUnits> getTypes()
	{
		KoList<SpectralUnits> list = new KoList<>();
		list.addAll(new SpectralUnits[]{METERS,HZ,KMPERSECOND});
		return list;
	}
}
