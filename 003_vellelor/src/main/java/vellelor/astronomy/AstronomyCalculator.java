package vellelor.astronomy;

/**
 * Static cosmology helpers. Distances come back in metres, converted from giga light years through
 * GLY.
 */
public class AstronomyCalculator {
	public static final double GLY = 9.461e24; // metres per giga light year
	
	public static double luminosityDistance(double z){
		return luminosityDistance(z,false,true);
	}
	/**
	 * flat forces WV = 1 - WM. lambda=false forces WM = 1, so flat with no lambda gives WV = 0.
	 * The one-argument form uses WM 0.286 and WV 0.714.
	 */
	public static double luminosityDistance(double z,boolean flat,boolean lambda){
		double omega = 0.286;
		double H0 = 69.6;
		double lambda0 = 0.714;
		if (!lambda){
			omega = 1;
		}
		if (flat){
			lambda0 = 1-omega;
		}
		return luminosityDistance(z,H0,omega,lambda0);
	}
	/*******************************************************************
	 ** Computes the various cosmology measures as a function of      **
	 ** redshift and the three cosmology parameters.                  **
	 *** Input: redshift, H0 (Hubble constant), WM (Omega matter), ***
	 *** WV (Omega vacuum). For a flat universe set WM+WV=1. *********
	 *** Returns the luminosity distance in metres.             *****
	 *******************************************************************/
	public static double luminosityDistance(double z, double H0, double WM, double WV)
	{
		double h, az, WR, WK, DTT, DTT_Gyr, age, age_Gyr, zage, zage_Gyr;
		double DCMR, DCMR_Mpc, DCMR_Gyr, DA, DA_Mpc, DA_Gyr, kpc_DA;
		double DL, DL_Mpc, DL_Gyr, V_Gpc;
		double a, adot;
		double ratio, x, y, DCMT;
		double c = 299792.458;    //km/s
		double Tyr = 977.8;       //coefficent for converting 1/H into Gyr
	
	
		double VCM;
		int n = 1000;         //number of points in integrals
	
		double WC = 0;           // Omega curvaturve = 1-Omega(total)
		DTT = 0.5; DTT_Gyr=0;
		age = 0.5; age_Gyr=0;
		zage = 0.1; zage_Gyr=0;
		DCMR=0; DCMR_Mpc=0; DCMR_Gyr=0;
		DA=0;  DA_Mpc=0;  DA_Gyr=0;
		kpc_DA=0;
		DL=0; DL_Mpc=0; DL_Gyr=0;     // DL in units of Mpc and Gyr
		V_Gpc=0;
		a=1;      // the scale factor of the Universe

		az = 0.5;       // 1/(1+z), the scale factor of the Universe
		h = H0/100.;
		// Radiation density scales with 1/h^2. For H0 = 69.6, WR is about 8.6e-5, so WC comes out
		// slightly negative even when WM + WV = 1.
		WR = 4.165E-5/(h*h);
		WC = 1-WM-WR-WV;

		az = 1.0/(1+1.0*z);
		
		age = 0.;
		// Midpoint samples of a in (0, az]. a is never 0, so WM/a and WR/(a*a) stay finite.
		for (int i=0; i<=n; i++){
			a = az*(i+0.5)/n;
			adot = Math.sqrt(WC+WM/a+WR/(a*a)+WV*a*a);
			age = age + 1./adot;
		}
		
		zage = az*age/n;
		zage_Gyr = (Tyr/H0)*zage;
	      
		DTT = 0.0;
		DCMR = 0.0;
		// Same midpoint sampling over a in [az, 1]. For z = 0, az = 1, so DTT and DCMR are 0 and
		// the returned distance is 0.
		for (int i=0; i<=n;i++){
			a = az+(1-az)*(i+0.5)/n;
			adot = Math.sqrt(WC+WM/a+WR/(a*a)+WV*a*a);
			DTT = DTT + 1./adot;
			DCMR = DCMR + 1./(a*adot);
		}
		DTT = (1-az)*DTT/n;
		DCMR = (1-az)*DCMR/n;
		age = DTT+zage;
		age_Gyr = age*(Tyr/H0);
		DTT_Gyr = (Tyr/H0)*DTT;
		DCMR_Gyr = (Tyr/H0)*DCMR;
		DCMR_Mpc = (c/H0)*DCMR;
	          
		 // Tangential comvoing distance
		ratio = 1.00;
		x = Math.sqrt(Math.abs(WC))*DCMR;
		// Below x = 0.1 a series is used instead of sinh(x)/x or sin(x)/x, which would divide by a
		// near-zero x. WC = 0 gives x = 0 and ratio 1.
		if (x > 0.1){
			if (WC > 0){ 
				ratio=0.5*(Math.exp(x)-Math.exp(-x))/x;
			}
			else{
			  ratio = Math.sin(x)/x;
			}
		}
		else
		{
			y = x*x;
			if (WC < 0){
				y = -y;
			}
			ratio = 1. + y/6. + y*y/120.;
		}
		DCMT = ratio*DCMR;
		DA = az*DCMT;
		DA_Mpc = (c/H0)*DA;
		kpc_DA = DA_Mpc/206.264806;
		DA_Gyr = (Tyr/H0)*DA;
		// DL = DCMT * (1 + z), because DA = az * DCMT.
		DL = DA/(az*az);
		DL_Mpc = (c/H0)*DL;
		DL_Gyr = (Tyr/H0)*DL;
	      
		// comoving volume computation
	      
		ratio = 1.00;
		x = Math.sqrt(Math.abs(WC))*DCMR;
		if (x > 0.1){
			if (WC > 0){
				ratio = 0.125*(Math.exp(2*x)-Math.exp(-2*x))-x/2.;
				ratio = ratio/(x*x*x/3.);
			}
			else{
				ratio = x/2. - Math.sin(2*x)/4.;
				ratio = ratio/(x*x*x/3.);
			}
		}
		else{
			y = x*x;
			if (WC < 0){
				y = -y;
			}
			ratio = 1. + y/5. + (2./105.)*y*y;
		}
	      
		VCM = ratio*DCMR*DCMR*DCMR/3.;
		V_Gpc = 4.*Math.PI*Math.pow((0.001*c/H0),3)*VCM;
		// Tyr/H0 turns the dimensionless distance into Gyr of light travel, which is giga light
		// years. GLY then gives metres.
		return DL_Gyr*GLY;
	}
	public static void main(String args[]){
	}
}
