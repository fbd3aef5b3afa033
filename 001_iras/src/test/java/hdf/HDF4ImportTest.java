/*
 * Checks HDF4Import against small HDF files on the test classpath. A single file opens as an
 * HDF4FileImport. A directory opens as an HDF4DirectoryImport, which stacks its files' slices
 * along z. Each test opens, reads voxels by index, and compares them with values from the formula
 * in the class comment. For example, dataset 6 at i0 = 1, i1 = 0, i2 = 1 in file 1 is 6000 + 100 +
 * 1 + 3 = 6104.
 */
package hdf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// volume/a.hdf and b.hdf (made by mkhdf.py): 2 x 2 x 3 floats per dataset,
// value = 1000 * dataset + 100 * i0 + 10 * i1 + i2 + 3 * file
class HDF4ImportTest
{
	static String path(String name)
	{
		// Resolves a resource under /hdf/volume/ to a file-system path, since HDF4Import takes a
		// path string.
		return new File(HDF4ImportTest.class.getResource("/hdf/volume/" + name).getFile()).getPath();
	}

	@Test
	void readsFileVoxels()
	{
		HDF4Import im = HDF4Import.getInstance(path("a.hdf"));
		assertTrue(im instanceof HDF4FileImport);
		im.open();
		assertArrayEquals(new int[] {2, 2, 3}, im.getDims());
		im.read();
		// raw values run z fastest, then x, then y: voxel (1, 0, 2) is i0 = 0, i1 = 1, i2 = 2
		HDF4Voxel v = im.getVoxel(1, 0, 2);
		assertEquals(new Point3d(0, -1, 0.5), v.pos);
		// Velocity comes from datasets 0 to 2, the field from datasets 3 to 5 and density from
		// dataset 6, all at the same index 0, 1, 2.
		assertEquals(new Vector3d(12, 1012, 2012), v.vel);
		assertEquals(new Vector3d(3012, 4012, 5012), v.bField);
		assertEquals(6012, v.density);
		im.close();
		// A path that does not exist yields null rather than an importer.
		assertNull(HDF4Import.getInstance(path("a.hdf") + ".none"));
	}

	@Test
	void readsDirectoryAsOneVolume()
	{
		HDF4Import im = HDF4Import.getInstance(path(""));
		assertTrue(im instanceof HDF4DirectoryImport);
		im.open();
		// The two files of 3 slices each stack to 6 slices.
		assertArrayEquals(new int[] {2, 2, 6}, im.getDims());
		im.read();
		// Slice 4 is slice 1 of b.hdf, so file = 1 adds 3.
		HDF4Voxel v = im.getVoxel(0, 1, 4);
		assertEquals(new Point3d(-1, 0, 4), v.pos);
		assertEquals(6104, v.density);
		// Dataset 2 at i0 = 1, i1 = 1, i2 = 0 in a.hdf is 2000 + 100 + 10 = 2110.
		assertEquals(2110, im.getVoxel(1, 1, 0).vel.z);
		im.close();
	}

	@Test
	void readsDirectoryOfFilesWithDifferentSlices(@TempDir Path dir) throws Exception
	{
		// slab.hdf: 2 x 2 x 2, made like the volume files with file = 2
		Files.copy(Path.of(path("a.hdf")), dir.resolve("a.hdf"));
		// The slab file sits beside the volume directory, so copying it in gives a directory of 3
		// + 2 slices.
		Files.copy(Path.of(path("../slab.hdf")), dir.resolve("slab.hdf"));
		HDF4Import im = HDF4Import.getInstance(dir.toString());
		im.open();
		assertArrayEquals(new int[] {2, 2, 5}, im.getDims());
		// Slices 3 and 4 come from slab.hdf, so file = 2 adds 6: 6000 + 100 + 6 = 6106, and 6000 +
		// 100 + 10 + 1 + 6 = 6117.
		assertEquals(6106, im.getVoxel(0, 1, 3).density);
		assertEquals(6117, im.getVoxel(1, 1, 4).density);
		im.close();
	}
}
