/*
 * Exercises the file helpers of iras.io against files in a JUnit temporary directory. One test
 * writes a padded column file, reads chosen columns back as doubles, counts its lines and lists
 * files through a filter. Another writes a binary data file, appends to it, and then replaces it
 * with a raw writer whose bytes are read back with a plain DataInputStream. The last test turns
 * absolute paths under and beside the working directory into relative ones.
 */
package iras.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IrasFileTest
{
	/**
	 * JUnit creates this directory before each test and deletes it afterwards, so every file named
	 * below starts out absent.
	 */
	@TempDir
	Path dir;

	@Test
	void writesAndReadsColumnFiles() throws Exception
	{
		File file = dir.resolve("columns.txt").toFile();
		ColumnFileWriter writer = new ColumnFileWriter();
		writer.open(file);
		writer.writeLine("# x y z");
		writer.writeRow("1", "2.5", "3");
		writer.writeRow("40", "5", "");
		writer.close();
		// Each cell is padded to the widest entry in its column and followed by one space, and
		// lines end in CRLF. The first row's "1" gets two trailing spaces only because of the
		// later "40", so the widths are settled only once all rows are in, at close.
		assertEquals("# x y z\r\n1  2.5 3 \r\n40 5     \r\n", Files.readString(file.toPath()));

		// Reads columns 0 and 2, split on spaces, and skips lines starting with "#"; the empty
		// third cell of the second row reads as 0.
		ArrayList<double[]> data = IrasFile.loadColumnData(file.getPath(), new int[] {0, 2}, " ", "#");
		assertEquals(2, data.size());
		assertArrayEquals(new double[] {1, 3}, data.get(0));
		assertArrayEquals(new double[] {40, 0}, data.get(1));
		// The comment line counts as a text line too.
		assertEquals(3, IrasFile.numTextLines(file));

		File sub = dir.resolve("sub").toFile();
		sub.mkdir();
		new File(sub, "x.txt").createNewFile();
		new File(sub, "x.bin").createNewFile();
		// There are two matches: columns.txt at the top, and x.txt, found by descending into sub;
		// x.bin fails the filter.
		ArrayList<File> list = IrasFile.listRecursively(dir.toFile(), f -> f.getName().endsWith(".txt"));
		assertEquals(2, list.size());
		assertTrue(list.contains(new File(sub, "x.txt")));

		assertFalse(IrasFile.overwrite(null, ""));
		assertTrue(IrasFile.overwrite(null, dir.resolve("new.txt").toString()));
	}

	@Test
	void dataFileIsReadBack() throws Exception
	{
		String name = dir.resolve("data.bin").toString();
		IrasDataFileWriter writer = new IrasDataFileWriter();
		writer.open(name);
		writer.writeInt(new int[] {2, 3});
		writer.writeObject(new double[] {1.5, -2});
		writer.close();
		IrasDataFileReader reader = new IrasDataFileReader();
		reader.open(name);
		assertEquals(2, reader.readInt());
		assertEquals(3, reader.readInt());
		assertArrayEquals(new double[] {1.5, -2}, (double[]) reader.readObject());
		reader.close();

		// appending keeps the file readable from its start
		writer.open(name, true);
		writer.writeObject("more");
		writer.close();
		reader.open(name);
		reader.readInt();
		reader.readInt();
		reader.readObject();
		// The appended object follows the first three values, so a reader opened at the start
		// reaches it after them.
		assertEquals("more", reader.readObject());
		reader.close();

		RawDataFileWriter raw = new RawDataFileWriter();
		// Opening the raw writer on the same name replaces the file, so its first int is now 7.
		raw.open(name);
		raw.writeInt(7);
		// The 2-D array is written row after row as bare doubles, and the read of -1 shows that
		// nothing follows them.
		raw.writeDouble(new double[][] {{0.5}, {4}});
		raw.close();
		try (DataInputStream in = new DataInputStream(new FileInputStream(name)))
		{
			assertEquals(7, in.readInt());
			assertEquals(0.5, in.readDouble());
			assertEquals(4, in.readDouble());
			assertEquals(-1, in.read());
		}
	}

	@Test
	void relativePathFromTheWorkingDirectory()
	{
		String home = System.getProperty("user.dir"), sep = File.separator;
		// A file in the working directory maps to ./a.txt, and one in a sibling folder goes up one
		// level with "..".
		assertEquals("." + sep + "a.txt", IrasFile.getRelativePath(home + sep + "a.txt"));
		assertEquals(".." + sep + "other" + sep + "a.txt",
				IrasFile.getRelativePath(new File(home).getParent() + sep + "other" + sep + "a.txt"));
	}
}
