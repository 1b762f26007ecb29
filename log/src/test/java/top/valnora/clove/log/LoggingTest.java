/*
 * Checks that loggers from CloveLoggerFactory reach the console, file and custom appenders.
 * Standard output and error are swapped for buffers while logging, the dated log file under
 * target/test-logs is read back, and MemoryAppender's static list records the custom output. It
 * also checks that a disabled appender gets nothing, that a path-less FileAppender writes relative
 * to the working folder, and that one name gives one logger.
 */
package top.valnora.clove.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import top.valnora.clove.log.appender.FileAppender;
import top.valnora.clove.log.config.appender.FileConfig;
import top.valnora.clove.log.logger.CloveLoggerFactory;
import top.valnora.clove.log.logger.Logger;

public class LoggingTest {

	@Test
	public void logsToConsoleFileAndSelfAppender() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldOut = System.out;
		PrintStream oldErr = System.err;
		// Autoflush and UTF-8, so the buffers hold every printed line before they are read.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setErr(new PrintStream(err, true, "UTF-8"));
		try {
			Logger logger = new CloveLoggerFactory().getLogger("clove.all");
			// Below the configured level, so it must appear in neither the console nor the file.
			logger.trace("hidden");
			logger.info("hello %s", "world");
			logger.warn("careful");
		} finally {
			// Restored in finally so later tests print to the real streams.
			System.setOut(oldOut);
			System.setErr(oldErr);
		}
		String console = out.toString("UTF-8");
		// Exact match: only the INFO line reaches standard output, while WARN goes to standard
		// error.
		assertEquals("[INFO\t]clove.all\thello world\n", console);
		assertTrue(err.toString("UTF-8").contains("[WARN\t]clove.all\tcareful\n"));

		Date now = new Date();
		// Folders yyyy/MM/dd and a file named yyyy-MM-dd.log, both from today's date.
		File file = new File("target/test-logs/" + new SimpleDateFormat("yyyy/MM/dd").format(now),
				new SimpleDateFormat("yyyy-MM-dd").format(now) + ".log");
		String logged = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(logged, logged.contains("INFO clove.all: hello world\nWARN clove.all: careful\n"));
		assertFalse(logged.contains("hidden"));
		// EVENTS is static and shared by all tests, so membership is checked rather than the whole
		// list.
		assertTrue(MemoryAppender.EVENTS.contains("memory:WARN:careful"));
	}

	@Test
	public void disabledAppenderGetsNothing() {
		new CloveLoggerFactory().getLogger("clove.disabled").error("boom");
		assertTrue(MemoryAppender.EVENTS.contains("memory:ERROR:boom"));
		for (String event : MemoryAppender.EVENTS) {
			// "off" names the disabled self appender, and no recorded event may carry it.
			assertFalse(event, event.startsWith("off:"));
		}
	}

	@Test
	public void fileWithoutPathGoesToTheWorkingFolder() throws Exception {
		FileConfig config = new FileConfig();
		config.setFormat("{message}");
		// With only {message} in the format, the file holds exactly "kept\n".
		config.setTimeFmt("HH");
		FileAppender appender = new FileAppender();
		appender.init(config);
		LoggingEvent event = new LoggingEvent();
		event.setLevel(Level.INFO);
		event.setLoggerName("clove.nopath");
		event.setThreadName("main");
		event.setMessage("kept");
		// A fixed past date proves the folder 1999/06/15 comes from the event's timestamp.
		event.setTimestamp(new SimpleDateFormat("yyyy-MM-dd").parse("1999-06-15").getTime());
		File file = new File("1999/06/15/1999-06-15.log");
		try {
			appender.append(event);
			assertEquals("kept\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} finally {
			// Deleted innermost first, because File.delete removes only empty folders.
			file.delete();
			file.getParentFile().delete();
			new File("1999/06").delete();
			new File("1999").delete();
		}
	}

	@Test
	public void oneNameGivesOneLogger() {
		Logger logger = new CloveLoggerFactory().getLogger(LoggingTest.class);
		// Passes only if the Class overload keys the cache by the class's full name.
		assertSame(logger, new CloveLoggerFactory().getLogger(LoggingTest.class.getName()));
	}
}
