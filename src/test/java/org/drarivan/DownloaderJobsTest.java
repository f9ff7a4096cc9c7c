/*
 * Tests the data downloader in two ways. The first way is end to end: datasets are made through
 * the New Datasets window, the HTTP proxy setting is pointed at a child JVM that runs
 * stubs/DataServerStub.java over CSV files in a temp directory, and the Data Downloader window's
 * status column and the stored rows are read back. The second way calls each downloader class
 * directly, with the proxy pointed at an in-process socket server that replies with the text in
 * answer and records the request line in request. start saves the proxy settings and stop restores
 * them, then deletes every dataset the tests create.
 */
package org.drarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Issue 5: the Data Downloader against the local stand-in for the data servers (started as the README says,
 * reached through Network Options), and the rules of the four parsers (against fixed answers).
 */
class DownloaderJobsTest {

	/**
	 * Static, so one directory serves the whole class; write puts each symbol's rows in
	 * <symbol>.csv here.
	 */
	@TempDir
	static File data; // the stand-in's data files
	private static Process standIn;
	private static int standInPort;
	/**
	 * Bound to loopback with a backlog of 50; it serves one connection at a time on the thread
	 * started in start.
	 */
	private static ServerSocket fixed; // answers each request with 'answer', keeps the request line
	/**
	 * Volatile because the test thread sets answer and reads request while the server thread does
	 * the opposite.
	 */
	private static volatile String answer, request;
	/**
	 * The enable flag, host and port as found before any test, put back by stop.
	 */
	private static Object[] savedProxy;
	private static MainFrame main;

	@BeforeAll
	static void start() throws Exception {
		// Binding port 0 yields a free port number; the socket is closed again so that the child
		// process can bind that number itself.
		try (ServerSocket s = new ServerSocket(0)) {
			standInPort = s.getLocalPort();
		}
		// Runs the JVM of this test run in source-file mode with the port and data directory as
		// arguments; stderr is merged so that start also sees an error the child prints.
		standIn = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DataServerStub.java",
				"" + standInPort, data.getPath()).redirectErrorStream(true).start();
		// readLine blocks until the child writes its first line, so downloads never start before
		// it accepts connections.
		new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine(); // it listens now
		fixed = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread server = new Thread(() -> {
			while (true) {
				try (Socket s = fixed.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					request = in.readLine();
					for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
					}
					// No Content-Length header is sent, so the client reads the body until the
					// socket closes at the end of the try block; ISO-8859-1 makes each char one
					// byte.
					s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + answer).getBytes("ISO-8859-1"));
				} catch (IOException e) {
					// After stop closes fixed, accept throws and the loop ends here.
					return;
				}
			}
		});
		server.setDaemon(true);
		server.start();
		// Indexes 0, 1 and 2 are the enable flag, host and port, in the same order proxy sets
		// them.
		AttributeValue[] settings = LayoutSerializer.getProxySettings();
		savedProxy = new Object[] { settings[0].getValue(), settings[1].getValue(), settings[2].getValue() };
		main = Gui.onEdt(() -> new MainFrame());
	}

	@AfterAll
	static void stop() throws Exception {
		// The datasets deleted below are exactly the ids the tests create: DLJ_Y and DLJ_Y0, plus
		// DLJ_<group> for the three groups of downloadOfEachSource.
		proxy(savedProxy[0], savedProxy[1], savedProxy[2]);
		standIn.destroy();
		fixed.close();
		Gui.onEdt(() -> main.dispose());
		for (String id : new String[] { "DLJ_Y", "DLJ_Y0", "DLJ_EOD" }) {
			DatasetRegistry.getStore().deleteDataset(id, "EOD");
		}
		DatasetRegistry.getStore().deleteDataset("DLJ_ECB", "ECB");
		DatasetRegistry.getStore().deleteDataset("DLJ_GFB", "GFB");
	}

	@Test
	void yahooDownloadAppendsOnlyNewRowsAndShowsTheErrorOfAnUnknownSymbol() throws Exception {
		// Columns are date, open, high, low, close, volume and a seventh column; the saved values
		// 10.5 and 11.5 show that the seventh column is the stored value.
		write("DLJY", "2009-01-02,10,12,9,11,100,10.5\n2009-01-05,11,13,10,12,200,11.5\n");
		// DLJNONE has no file in the data directory, so its download fails and its status row
		// carries the exception text.
		datasets("OHLCV-SERIES", "EOD", "ID;YAHOO_SYMBOL\nDLJ_Y;DLJY\nDLJ_Y0;DLJNONE\n");
		DataDownloaderFrame f = download("YAHOO! Finance");
		assertEquals("Successful ( 2 items added )", status(f, "DLJ_Y"));
		assertTrue(status(f, "DLJ_Y0").startsWith("java.io.FileNotFoundException: http://ichart.finance.yahoo.com/"));
		assertEquals("2009-01-02=10.5 2009-01-05=11.5", saved("DLJ_Y", "EOD"));

		// The file is rewritten with one more row; the status of 1 added row and the three saved
		// rows show that rows already stored are not added twice.
		write("DLJY", "2009-01-02,10,12,9,11,100,10.5\n2009-01-05,11,13,10,12,200,11.5\n2009-01-06,1,2,1,2,3,12.5\n");
		download("YAHOO! Finance");
		// f is the frame from the first run, so the second action reuses that window rather than
		// opening another.
		assertEquals("Successful ( 1 items added )", status(f, "DLJ_Y"));
		assertEquals("2009-01-02=10.5 2009-01-05=11.5 2009-01-06=12.5", saved("DLJ_Y", "EOD"));
	}

	/**
	 * Columns: source shown in the combo box, dataset type, group, the attribute that holds the
	 * symbol, one CSV line and the expected rows. The group also names the file (DLJ<group>.csv)
	 * and the id (DLJ_<group>). For OHLCV-SERIES the fifth field, 11, is stored; a month such as
	 * 2009-01 becomes its first day.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"Google Finance|OHLCV-SERIES|EOD|GOOGLE_SYMBOL|2009-01-02,10,12,9,11,100|2009-01-02=11.0",
			"European Central Bank|TIMESERIES|ECB|SERIES_KEY|2009-01-02,1.5|2009-01-02=1.5",
			"German Federal Bank|TIMESERIES|GFB|SERIES_KEY|2009-01,870.5|2009-01-01=870.5" })
	void downloadOfEachSource(String source, String type, String group, String key, String line, String rows)
			throws Exception {
		write("DLJ" + group, line + "\n");
		datasets(type, group, "ID;" + key + "\nDLJ_" + group + ";DLJ" + group + "\n");
		assertEquals("Successful ( 1 items added )", status(download(source), "DLJ_" + group));
		assertEquals(rows, saved("DLJ_" + group, group));
	}

	@Test
	void yahooReadsTheAdjustedCloseAndTwoDateLayouts() throws Exception {
		// The body lists the newest row first; the result is oldest first and takes the seventh
		// column (1.25, 2.25), while bar 1 keeps open 2, high 3, low 1, volume 20.
		OhlcvSeries s = parse(new YahooDownloader(), new OhlcvSeries(), "YAHOO_SYMBOL", "2009-01-02",
				"Date,Open,High,Low,Close,Volume,Adj Close\n2009-01-05,2,3,1,2.5,20,2.25\n2009-01-02,1,2,0.5,1.5,10,1.25\n");
		// The request line holds the absolute URL because the request goes through the proxy;
		// start 2009-01-02 becomes a=0 (zero-based month), b=2, c=2009.
		assertTrue(request.startsWith("GET http://ichart.finance.yahoo.com/table.csv?s=SYM&a=0&b=2&c=2009&d="));
		assertEquals("2009-01-02=1.25 2009-01-05=2.25", rows(s));
		assertEquals("2.0 3.0 1.0 20.0", bar(s, 1));
		// a first date shorter than yyyy-MM-dd: all are read as dd-MMM-yy with English month names
		s = parse(new YahooDownloader(), new OhlcvSeries(), "YAHOO_SYMBOL", "2009-01-02",
				"Date,Open,High,Low,Close,Volume,Adj Close\n5-Oct-09,2,3,1,2.5,20,2.25\n04-May-09,2,3,1,2.5,20,2\n"
						+ "02-Mar-09,2,3,1,2.5,20,1.75\n");
		assertEquals("2009-03-02=1.75 2009-05-04=2.0 2009-10-05=2.25", rows(s));
	}

	@Test
	void googleReadsDayMonthYearDatesInColumnOrder() throws Exception {
		OhlcvSeries s = parse(new GoogleDownloader(), new OhlcvSeries(), "GOOGLE_SYMBOL", "2009-01-02",
				"Date,Open,High,Low,Close,Volume\n5-Jan-09,2,3,1,2.5,20\n02-Jan-09,1,2,0.5,1.5,10\n");
		// The start date 2009-01-02 appears as "Jan+02,+2009", and the close column (1.5, 2.5) is
		// the stored value.
		assertTrue(request.startsWith("GET http://www.google.com/finance/historical?q=SYM&startdate=Jan+02,+2009&"));
		assertEquals("2009-01-02=1.5 2009-01-05=2.5", rows(s));
		assertEquals("2.0 3.0 1.0 20.0", bar(s, 1));
	}

	@Test
	void ecbSkipsFiveLinesAndEmptyValuesAndReadsFourPeriodLayouts() throws Exception {
		// The first five lines are skipped, 2000-01-03 included. 2009Feb becomes 2009-02-01 and
		// 2010Q2 becomes 2010-04-01, the first day of the quarter; a value that is empty or "-"
		// drops its row, and the 20120104 line yields no row.
		TimeSeries s = parse(new EcbDownloader(), new TimeSeries(), "SERIES_KEY", "2009-01-02", "1\n2\n3\n4\n"
				+ "2000-01-03,9\n2009-01-02,1.5\n2009Feb,1.25\n2010Q2,2\n2011,3\n2012-01-02,\n2012-01-03,-\n20120104,4\n");
		assertEquals("2009-01-02=1.5 2009-02-01=1.25 2010-04-01=2.0 2011-01-01=3.0", rows(s));
	}

	@Test
	void bundesbankSkipsSixLinesAndEmptyValuesAndReadsGermanNumbers() throws Exception {
		// Five numbered lines plus the 2000 row make six skipped lines; the separator is ';', the
		// comma is the decimal mark and the dot groups thousands, so "1.234,5" gives 1234.5, while
		// values "." or empty drop their rows.
		TimeSeries s = parse(new BundesbankDownloader(), new TimeSeries(), "SERIES_KEY", "2009-01-02", "1\n2\n3\n4\n5\n"
				+ "2000-01-03;9\n2009-01-02;1,5\n2009-02;1.234,5\n2011;3\n2012-01-02;.\n2012-01-03;\n");
		assertEquals("2009-01-02=1.5 2009-02-01=1234.5 2011-01-01=3.0", rows(s));
	}

	/** Network Options: Enable Http Proxy, Http Proxy Host and Port, applied as its OK does. */
	private static void proxy(Object enabled, Object host, Object port) {
		AttributeValue[] settings = LayoutSerializer.getProxySettings();
		settings[0].setValue(enabled);
		settings[1].setValue(host);
		settings[2].setValue(port);
		LayoutSerializer.applyProxySettings();
	}

	private static void write(String symbol, String lines) throws IOException {
		// Each call overwrites the whole file, which the second Yahoo run relies on.
		try (FileWriter w = new FileWriter(new File(data, symbol + ".csv"))) {
			w.write(lines);
		}
	}

	/** New Datasets from List: the list's ID column gives the ids, the other columns the attributes. */
	private static void datasets(String type, String group, String list) throws Exception {
		Gui.onEdt(() -> {
			NewDatasetFrame f = new NewDatasetFrame();
			// The list is read with ';' as separator; the first line gives the column names ID and
			// YAHOO_SYMBOL (or the test's key).
			f.loadData(new java.io.ByteArrayInputStream(list.getBytes()), ';', null, 0, 0);
			f.datasetTypeField.setValue(type);
			f.idField.setValue("ID");
			f.groupField.setValue(group);
			f.descriptionField.setValue("ID");
			new OkAction(f).actionPerformed(null);
			return null;
		});
	}

	/** Data > Data Downloader, choose the source, press Download and wait for its end. */
	private static DataDownloaderFrame download(String source) throws Exception {
		// Set on every call, because parse points the proxy at the fixed server instead.
		proxy(Boolean.TRUE, "127.0.0.1", "" + standInPort);
		DataDownloaderFrame f = Gui.onEdt(() -> {
			new DataDownloaderAction(main).actionPerformed(null);
			// Takes the first DataDownloaderFrame on the desktop, the same window on every call; a
			// source not found in the combo box leaves the selection as it was.
			DataDownloaderFrame frame = (DataDownloaderFrame) main.getDesktopManager().findFrames(DataDownloaderFrame.class)[0];
			JComboBox<?> box = Gui.first(frame, JComboBox.class);
			for (int i = 0; i < box.getItemCount(); i++) {
				if (box.getItemAt(i).toString().equals(source)) {
					box.setSelectedIndex(i);
				}
			}
			return frame;
		});
		DownloadThread worker = f.getWorker();
		Gui.onEdt(() -> Gui.button(f, "Download").doClick());
		// join waits at most 30 seconds; if it returns first, the status read afterwards is
		// whatever the table holds at that moment.
		worker.join(30000);
		return f;
	}

	private static String status(DataDownloaderFrame f, String id) {
		// Column 0 holds the dataset id and column 3 its status text.
		TableModel model = f.table.getTable().getModel();
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getValueAt(i, 0).equals(id)) {
				return (String) model.getValueAt(i, 3);
			}
		}
		return "no row " + id;
	}

	/** The rows of the dataset's file. */
	private static String saved(String id, String group) throws Exception {
		// The store is cleared before the lookup, so the dataset is looked up anew rather than
		// taken from what the store already held.
		DatasetRegistry.getStore().clear();
		return rows((DataSource2) DatasetRegistry.getStore().lookup(id, group));
	}

	private static <T extends DataSource2> T parse(TimedDataSource source, T series, String key, String start, String body)
			throws Exception {
		// The downloader reads the symbol from the attribute named key, which is why "SYM" shows
		// up in the recorded request line.
		Clip clip = new Clip("P", "P");
		clip.getDescription().setAttribute(key, "SYM");
		series.setIdentifier(clip);
		// Set before the call, because the server thread reads it on each connection.
		answer = body;
		proxy(Boolean.TRUE, "127.0.0.1", "" + fixed.getLocalPort());
		source.download(series, java.sql.Date.valueOf(start), new Date());
		return series;
	}

	/** date=value (close for bars) of each row, oldest first. */
	private static String rows(DataSource2 s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.getItemCount(); i++) {
			// Dates are formatted in the default time zone; getY printed as a double gives "11.0"
			// for 11.
			sb.append(i == 0 ? "" : " ").append(new SimpleDateFormat("yyyy-MM-dd").format(s.getDate(i))).append('=')
					.append(s.getY(i));
		}
		return sb.toString();
	}

	private static String bar(OhlcvSeries s, int i) {
		// Close is left out because rows already shows it; volume is read by column.
		return s.getOpen(i) + " " + s.getHigh(i) + " " + s.getLow(i) + " " + s.getValue(i, OhlcvBar.volumeColumn);
	}
}
