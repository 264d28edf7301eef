/*
 * Checks that the built program starts: GetVersionCode prints its version, and every compiled
 * class loads and initializes.
 */
package air.com.ys100.stumobile;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void getVersionCodePrintsTheVersion() {
		// System.out is swapped for a buffer and restored in finally, so a throwing main cannot
		// leave later tests writing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("2.5.8", printed.toString().trim());
	}

	@Test
	public void everyClassLoads() throws Exception {
		Path classes = Paths.get("target", "classes");
		List<String> names;
		try (Stream<Path> files = Files.walk(classes)) {
			// Each path becomes a class name: the ".class" suffix (6 characters) is cut and
			// separators become dots, e.g. cn/jpush/android/AppConstants.class gives
			// cn.jpush.android.AppConstants.
			names = files.map(path -> classes.relativize(path).toString())
					.filter(name -> name.endsWith(".class"))
					.map(name -> name.substring(0, name.length() - 6).replace(File.separatorChar, '.'))
					.collect(Collectors.toList());
		}
		for (String name : names) {
			// true asks for static initializers to run too, so a class whose initialization throws
			// stops the test.
			Class.forName(name, true, getClass().getClassLoader());
		}
		// The count keeps a nearly empty classes folder from passing.
		assertEquals(true, names.size() > 40);
	}
}
