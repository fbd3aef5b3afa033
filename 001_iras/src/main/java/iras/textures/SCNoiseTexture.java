/*
 * Sparse-convolution turbulence texture: coordinates are offset and divided by scale, both stored
 * as hundredths, summed over doubling octaves, then shaped by exponent and invert. The seamless
 * flag switches each octave from the sparse-convolution generator to rotated simplex noise.
 */
package iras.textures;

import iras.textures.components.panels.SCNoisePanel;
import iras.textures.generators.SCNoiseGenerator;
import iras.textures.generators.SimplexNoiseGenerator;
import iras.textures.parameters.SCNoiseParameters;

import javax.swing.JPanel;

import org.apache.commons.math3.util.FastMath;

public class SCNoiseTexture extends NoiseTexture
{
  private static final long serialVersionUID = 1L;

  private SCNoiseGenerator gen = new SCNoiseGenerator();
  private SCNoiseParameters param = new SCNoiseParameters();
  
  public SCNoiseTexture()
  {
    param.addChangedListener(this);
    setTypeName("Sparse Convolution");
  }
  
  @Override
  public SCNoiseParameters getParameters()
  {
    return param;
  }
  
  @Override
  public double applyNoise(double x, double y, double z, double seed)
  {
    // Offsets and scales are multiplied by 100, so with offset 0 an xScale of 0.5 maps x = 50 to 1
    // before the octave loop.
    double noise = Turbulence((x+param.xOffset*100)/(param.getXScale()*100),
                               (y+param.yOffset*100)/(param.getYScale()*100),
                               (z+param.zOffset*100)/(param.getZScale()*100),
                                1, FastMath.pow(2, param.highFreq));
    noise = 1-noise;
    noise = FastMath.pow(noise, param.exponent);
    if (!param.invert) noise = 1-noise;
    return noise;
  }

  @Override
  public JPanel getPanel()
  {
    return new SCNoisePanel(this);
  }
  
  @Override
  public void copy(Texture t)
  {
    super.copy(t);
    if (!(t instanceof SCNoiseTexture)) return;
    SCNoiseTexture c = (SCNoiseTexture)t;
    param.copy(c.getParameters());
  }
  
  /**
   * Returns the 1/f-weighted mean of |noise| over octaves f = loF, 2loF, ... up to hiF; loF 1 and
   * hiF 4 sample f = 1, 2, 4 and divide by 1.75, keeping the result within the range of |noise|.
   */
  public double Turbulence(double x, double y, double z, double loF, double hiF)
  {
    double t = 0; 
    double sum = 0;
    double rx;
    double ry;
    double rz;
    double aa=0.1134523454;
    double xx = x;
    double yy = y;
    double zz = z;
    for(double f=loF; f<=hiF; f*=2) { 
        if (!param.isSeamless())
          t += FastMath.abs(gen.noise(f*xx, f*yy, f*zz))/f;
        else { 
          // rotate the sample point per octave before sampling simplex noise
          rx = xx*FastMath.cos(f*Math.PI*aa) - yy*FastMath.sin(f*Math.PI*aa);
          ry = yy*FastMath.cos(f*Math.PI*aa) + xx*FastMath.sin(f*Math.PI*aa);
          rz = zz;
          // The second rotation, in the y–z plane, uses the already rotated y, and xx, yy, zz keep
          // the result, so rotations compound from one octave to the next.
          yy = ry*FastMath.cos(f*Math.PI*aa) - rz*FastMath.sin(f*Math.PI*aa);
          zz = rz*FastMath.cos(f*Math.PI*aa) + ry*FastMath.sin(f*Math.PI*aa);
          xx = rx;
          t += FastMath.abs(SimplexNoiseGenerator.noise(f*xx,f*yy,f*zz))/f;
        }

        sum += 1/f;
    } 
    return (t / sum);
}
}
