/*
 * Tests HDFDirectory over a resource folder holding two volume files. It covers counting files and
 * voxels, stepping through the files so that only the current one stays open, finding the file
 * that holds a point, opening a chosen file, and reopening the directory after close.
 */
package iras.hdf.v2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.vecmath.Point3d;

import org.junit.jupiter.api.Test;

class HDFDirectoryTest
{
	@Test
	void iteratesTheVolumeFiles()
	{
		// two files of 2 x 2 x 3 voxels, z scales 0 1 2 and 3 4 5
		HDFDirectory dir = new HDFDirectory(new File(getClass().getResource("/hdf/volume").getFile()).getPath());
		dir.open();
		assertEquals(2, dir.numFiles());
		// Two files of 2 x 2 x 3 voxels each give 24 voxels in total.
		assertEquals(24, dir.size());
		assertTrue(dir.isStart());
		HDFFile first = dir.currentFile();
		assertTrue(first.isOpen());
		HDFFile second = dir.next();
		// Moving to the next file closes the previous one.
		assertTrue(second.isOpen() && !first.isOpen());
		assertNull(dir.next());
		assertTrue(dir.isEnd());

		// The order of the files is not assumed, so the upper file is picked by its z range.
		HDFFile upper = first.getRange().zMin() == 3 ? first : second;
		assertEquals(5, upper.getRange().zMax());
		assertEquals(1, upper.getRange().xMax());
		// z = 4 lies inside the 3..5 range, so that file is the one returned.
		assertSame(upper, dir.getFile(new Point3d(0.5, 0.5, 4)));
		dir.open(upper);
		assertSame(upper, dir.currentFile());
		dir.close();
		assertTrue(!upper.isOpen());
		dir.open();
		assertEquals(2, dir.numFiles());
		assertEquals(24, dir.size());
	}
}
