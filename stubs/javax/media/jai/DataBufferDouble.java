/*
 * Stand-in for Java Advanced Imaging (JAI) javax.media.jai.DataBufferDouble, which no registry serves.
 * A single-bank DataBuffer over a double[] (the JDK's java.awt.image.DataBufferDouble is final).
 */
package javax.media.jai;

import java.awt.image.DataBuffer;

public class DataBufferDouble extends DataBuffer
{
	protected double[] data;

	public DataBufferDouble(double[] dataArray, int size)
	{
		super(TYPE_DOUBLE, size);
		data = dataArray;
	}

	public double[] getData() { return data; }

	public int getElem(int bank, int i) { return (int) data[i + offsets[bank]]; }

	public void setElem(int bank, int i, int val) { data[i + offsets[bank]] = val; }

	public float getElemFloat(int bank, int i) { return (float) data[i + offsets[bank]]; }

	public void setElemFloat(int bank, int i, float val) { data[i + offsets[bank]] = val; }

	public double getElemDouble(int bank, int i) { return data[i + offsets[bank]]; }

	public void setElemDouble(int bank, int i, double val) { data[i + offsets[bank]] = val; }
}
