/*
 * Local stand-in for the four data servers of the Data Downloader (YAHOO! Finance, Google Finance, European Central
 * Bank, German Federal Bank), which cannot be reached from here.
 *
 * What it is: an HTTP proxy on a loopback port. The program reaches it through its own Network Options (Enable Http
 * Proxy ticked, Http Proxy Host 127.0.0.1, Http Proxy Port <port>); nothing in the program's code names this address.
 * For each request it reads the request line (host, path, query) and answers the request of each source with the CSV
 * layout that the source's parser expects, built from data files that the person running it gives, filtered to the
 * requested date range. It makes no connection to anywhere else and has no canned answers.
 *
 * Start (Java 11+ single-file launch):
 *   java stubs/DataServerStub.java <port> <data folder>
 *
 * Data files: one file per symbol or series key, <data folder>/<symbol or key>.csv (e.g. ^GDAXI.csv,
 * EXR.D.USD.EUR.SP00.A.csv), one line per period: date,value[,value...]. Lines that do not start with a date (a
 * header, '#' comments) are skipped. Dates: yyyy-MM-dd, yyyy-MM (month), yyyy (year) or yyyyQn (quarter). Values are
 * plain decimals with '.' (empty, '-' or '.' = no value).
 *   - YAHOO/Google (dataset attribute YAHOO_SYMBOL / GOOGLE_SYMBOL): open,high,low,close,volume[,adj close], or one
 *     value (a close price, used for open, high, low and close, volume 0).
 *   - ECB/Bundesbank (dataset attribute SERIES_KEY): the first value.
 *
 * Answers:
 *   GET http://ichart.finance.yahoo.com/table.csv?s=SYM&a=M&b=D&c=Y&d=M&e=D&f=Y...  (months 0-11)
 *       Date,Open,High,Low,Close,Volume,Adj Close / 2007-01-02,... (newest first, days in [a/b/c, d/e/f])
 *   GET http://www.google.com/finance/historical?q=SYM&startdate=Jan+01,+1900&enddate=...&output=csv
 *       Date,Open,High,Low,Close,Volume / 2-Jan-07,... (newest first, days in [startdate, enddate])
 *   GET http://sdw.ecb.europa.eu/quickviewexport.do?start=&end=&type=csv&SERIES_KEY=KEY
 *       5 header lines, then period,value: 2009-01-02 / 2009Jan / 2009Q1 / 2009, English numbers, '-' = no value
 *   GET http://www.bundesbank.de/statistik/statistik_zeitreihen_download.php?...&tr=KEY
 *       6 header lines, then period;value: 2009-01-02 / 2009-01 (a quarter: its first month) / 2009, German
 *       numbers (1,3920), '.' = no value
 *   ECB start/end and Bundesbank from/until are empty in the program's requests (whole history); given as yyyy-MM-dd
 *   they filter too. An unknown symbol or key (no data file) gets HTTP 404; another host or path gets 502 (this
 *   proxy reaches nothing else); a missing parameter 400.
 *
 * Check by hand, e.g.:
 *   curl -x http://127.0.0.1:8089 'http://ichart.finance.yahoo.com/table.csv?s=^GDAXI&a=0&b=1&c=2007&d=11&e=31&f=2007&g=d&ignore=.csv'
 */

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DataServerStub {

	/** Precision of a period in a data file. */
	enum Period { DAY, MONTH, QUARTER, YEAR }

	/** One line of a data file: the first day of the period, its precision and the value texts. */
	static final class Row {
		final LocalDate date;
		final Period period;
		final String[] values;

		Row(LocalDate date, Period period, String[] values) {
			this.date = date;
			this.period = period;
			this.values = values;
		}
	}

	/** An answer that is not 200. */
	static final class HttpError extends Exception {
		final int status;

		HttpError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private static final DateTimeFormatter GOOGLE_QUERY = DateTimeFormatter.ofPattern("MMM d, uuuu", Locale.ENGLISH);
	private static final DateTimeFormatter GOOGLE_DATE = DateTimeFormatter.ofPattern("d-MMM-yy", Locale.ENGLISH);
	private static final DateTimeFormatter ECB_MONTH = DateTimeFormatter.ofPattern("uuuuMMM", Locale.ENGLISH);
	private static final DateTimeFormatter GFB_MONTH = DateTimeFormatter.ofPattern("uuuu-MM");

	private final File folder;

	DataServerStub(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java stubs/DataServerStub.java <port> <data folder>");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		File folder = new File(args[1]);
		if (!folder.isDirectory()) {
			System.err.println("not a folder: " + folder);
			System.exit(2);
		}
		DataServerStub stub = new DataServerStub(folder);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("Data server stand-in: proxy on " + server.getInetAddress().getHostAddress() + ":"
				+ server.getLocalPort() + ", data files from " + folder.getAbsolutePath());
		while (true) {
			Socket socket = server.accept();
			Thread worker = new Thread(() -> stub.serve(socket));
			worker.setDaemon(true);
			worker.start();
		}
	}

	/**
	 * Reads one request and writes its answer; the connection is closed afterwards.
	 */
	private void serve(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			String requestLine = in.readLine();
			if (requestLine == null) {
				return;
			}
			String hostHeader = null;
			String line;
			while ((line = in.readLine()) != null && !line.isEmpty()) {
				if (line.regionMatches(true, 0, "Host:", 0, 5)) {
					hostHeader = line.substring(5).trim();
				}
			}
			int status = 200;
			String body;
			try {
				body = answer(requestLine, hostHeader);
			} catch (HttpError e) {
				status = e.status;
				body = e.getMessage() + "\n";
			} catch (RuntimeException e) {
				status = 400;
				body = "Bad request: " + e.getMessage() + "\n";
			}
			System.out.println(requestLine + " -> " + status);
			byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
			String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : status == 400 ? "Bad Request"
					: status == 405 ? "Method Not Allowed" : "Bad Gateway";
			String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
					+ "Content-Type: " + (status == 200 ? "text/csv" : "text/plain") + "; charset=US-ASCII\r\n"
					+ "Content-Length: " + bytes.length + "\r\n"
					+ "Connection: close\r\n\r\n";
			OutputStream out = s.getOutputStream();
			out.write(head.getBytes(StandardCharsets.US_ASCII));
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			System.err.println("connection failed: " + e);
		}
	}

	/**
	 * Answers a request line: GET with an absolute URL (proxy form), or a path with the Host header.
	 */
	String answer(String requestLine, String hostHeader) throws HttpError {
		String[] parts = requestLine.split(" ");
		if (parts.length < 2) {
			throw new HttpError(400, "Bad request line: " + requestLine);
		}
		if (!parts[0].equals("GET")) {
			throw new HttpError(405, "Only GET is served: " + requestLine);
		}
		// the program's symbols are sent unencoded (e.g. ^GDAXI), so the URL is split by hand, not by java.net.URI
		String target = parts[1];
		String host = hostHeader == null ? "" : hostHeader;
		int scheme = target.indexOf("://");
		if (scheme >= 0) {
			target = target.substring(scheme + 3);
			int end = target.length();
			for (char c : new char[] { '/', '?' }) {
				int i = target.indexOf(c);
				end = (i >= 0 && i < end) ? i : end;
			}
			host = target.substring(0, end);
			target = target.substring(end);
		}
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		String query = q < 0 ? "" : target.substring(q + 1);
		int colon = host.indexOf(':');
		if (colon >= 0) {
			host = host.substring(0, colon);
		}
		Map<String, String> params = parseQuery(query);

		if (host.equalsIgnoreCase("ichart.finance.yahoo.com") && path.equals("/table.csv")) {
			return yahoo(params);
		}
		if (host.equalsIgnoreCase("www.google.com") && path.equals("/finance/historical")) {
			return google(params);
		}
		if (host.equalsIgnoreCase("sdw.ecb.europa.eu") && path.equals("/quickviewexport.do")) {
			return ecb(params);
		}
		if (host.equalsIgnoreCase("www.bundesbank.de") && path.equals("/statistik/statistik_zeitreihen_download.php")) {
			return bundesbank(params);
		}
		throw new HttpError(502, "The stand-in serves only the four data sources, not " + host + path);
	}

	private String yahoo(Map<String, String> p) throws HttpError {
		List<Row> rows = read(required(p, "s"));
		LocalDate from = LocalDate.of(number(p, "c"), number(p, "a") + 1, number(p, "b"));
		LocalDate to = LocalDate.of(number(p, "f"), number(p, "d") + 1, number(p, "e"));
		StringBuilder sb = new StringBuilder("Date,Open,High,Low,Close,Volume,Adj Close\n");
		for (Row row : newestFirst(rows)) {
			String[] bar = bar(row);
			if (bar != null && inRange(row.date, from, to)) {
				sb.append(row.date).append(',').append(String.join(",", bar)).append('\n');
			}
		}
		return sb.toString();
	}

	private String google(Map<String, String> p) throws HttpError {
		List<Row> rows = read(required(p, "q"));
		LocalDate from = googleDate(required(p, "startdate"));
		LocalDate to = googleDate(required(p, "enddate"));
		StringBuilder sb = new StringBuilder("Date,Open,High,Low,Close,Volume\n");
		for (Row row : newestFirst(rows)) {
			String[] bar = bar(row);
			if (bar != null && inRange(row.date, from, to)) {
				sb.append(GOOGLE_DATE.format(row.date));
				for (int i = 0; i < 5; i++) {
					sb.append(',').append(bar[i]);
				}
				sb.append('\n');
			}
		}
		return sb.toString();
	}

	private String ecb(Map<String, String> p) throws HttpError {
		String key = required(p, "SERIES_KEY");
		List<Row> rows = read(key);
		LocalDate from = optionalDate(p, "start");
		LocalDate to = optionalDate(p, "end");
		StringBuilder sb = new StringBuilder();
		sb.append("Data Source in SDW: local stand-in\n");
		sb.append(key).append('\n');
		sb.append("Series ").append(key).append(" from ").append(key).append(".csv\n");
		sb.append("Collection: as given\n");
		sb.append("Period\\Unit:,[value]\n");
		for (Row row : rows) {
			if (!inRange(row.date, from, to)) {
				continue;
			}
			String period;
			switch (row.period) {
			case DAY: period = row.date.toString(); break;
			case MONTH: period = ECB_MONTH.format(row.date); break;
			case QUARTER: period = row.date.getYear() + "Q" + ((row.date.getMonthValue() + 2) / 3); break;
			default: period = Integer.toString(row.date.getYear()); break;
			}
			String value = value(row);
			sb.append(period).append(',').append(value == null ? "-" : value).append('\n');
		}
		return sb.toString();
	}

	private String bundesbank(Map<String, String> p) throws HttpError {
		String key = required(p, "tr");
		List<Row> rows = read(key);
		LocalDate from = optionalDate(p, "from");
		LocalDate to = optionalDate(p, "until");
		StringBuilder sb = new StringBuilder();
		sb.append(";").append(key).append('\n');
		sb.append("Series;from ").append(key).append(".csv\n");
		sb.append("Unit;as given\n");
		sb.append("Source;local stand-in\n");
		sb.append("Decimal separator;comma\n");
		sb.append("Missing value;.\n");
		for (Row row : rows) {
			if (!inRange(row.date, from, to)) {
				continue;
			}
			String period;
			switch (row.period) {
			case DAY: period = row.date.toString(); break;
			case MONTH: case QUARTER: period = GFB_MONTH.format(row.date); break;
			default: period = Integer.toString(row.date.getYear()); break;
			}
			String value = value(row);
			sb.append(period).append(';').append(value == null ? "." : value.replace('.', ',')).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Reads the data file of a symbol or series key, oldest first.
	 */
	private List<Row> read(String name) throws HttpError {
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
			throw new HttpError(404, "Unknown symbol: " + name);
		}
		File file = new File(folder, name + ".csv");
		if (!file.isFile()) {
			throw new HttpError(404, "Unknown symbol: " + name);
		}
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new HttpError(404, "Unknown symbol: " + name + " (" + e.getMessage() + ")");
		}
		List<Row> rows = new ArrayList<>();
		for (String line : lines) {
			String[] cells = line.split("[,;]", -1);
			String text = cells[0].trim();
			Row row = null;
			try {
				if (text.matches("\\d{4}-\\d{2}-\\d{2}")) {
					row = new Row(LocalDate.parse(text), Period.DAY, values(cells));
				} else if (text.matches("\\d{4}-\\d{2}")) {
					row = new Row(LocalDate.parse(text + "-01"), Period.MONTH, values(cells));
				} else if (text.matches("\\d{4}[Qq][1-4]")) {
					int quarter = text.charAt(5) - '0';
					row = new Row(LocalDate.of(Integer.parseInt(text.substring(0, 4)), quarter * 3 - 2, 1), Period.QUARTER,
							values(cells));
				} else if (text.matches("\\d{4}")) {
					row = new Row(LocalDate.of(Integer.parseInt(text), 1, 1), Period.YEAR, values(cells));
				}
			} catch (RuntimeException e) {
				System.err.println(file + ": bad date, line skipped: " + line);
			}
			if (row != null) {
				rows.add(row);
			}
		}
		rows.sort((r1, r2) -> r1.date.compareTo(r2.date));
		return rows;
	}

	private static String[] values(String[] cells) {
		String[] values = new String[cells.length - 1];
		for (int i = 1; i < cells.length; i++) {
			String v = cells[i].trim();
			values[i - 1] = (v.isEmpty() || v.equals("-") || v.equals(".")) ? null : v;
		}
		return values;
	}

	/** The first value of a row, or null. */
	private static String value(Row row) {
		return row.values.length == 0 ? null : row.values[0];
	}

	/** open, high, low, close, volume, adj close of a row; null when the row has no full bar. */
	private static String[] bar(Row row) {
		String[] v = row.values;
		if (v.length == 1) {
			return v[0] == null ? null : new String[] { v[0], v[0], v[0], v[0], "0", v[0] };
		}
		if (v.length < 5 || v[0] == null || v[1] == null || v[2] == null || v[3] == null || v[4] == null) {
			return null;
		}
		return new String[] { v[0], v[1], v[2], v[3], v[4], v.length > 5 && v[5] != null ? v[5] : v[3] };
	}

	private static List<Row> newestFirst(List<Row> rows) {
		List<Row> copy = new ArrayList<>(rows);
		Collections.reverse(copy);
		return copy;
	}

	private static boolean inRange(LocalDate date, LocalDate from, LocalDate to) {
		return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new HashMap<>();
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(name), decode(value));
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String required(Map<String, String> p, String name) throws HttpError {
		String value = p.get(name);
		if (value == null || value.isEmpty()) {
			throw new HttpError(400, "Missing parameter: " + name);
		}
		return value;
	}

	private static int number(Map<String, String> p, String name) throws HttpError {
		try {
			return Integer.parseInt(required(p, name).trim());
		} catch (NumberFormatException e) {
			throw new HttpError(400, "Not a number: " + name + "=" + p.get(name));
		}
	}

	private static LocalDate googleDate(String text) throws HttpError {
		try {
			return LocalDate.parse(text.trim(), GOOGLE_QUERY);
		} catch (RuntimeException e) {
			throw new HttpError(400, "Bad date: " + text);
		}
	}

	private static LocalDate optionalDate(Map<String, String> p, String name) throws HttpError {
		String text = p.get(name);
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			return LocalDate.parse(text.trim());
		} catch (RuntimeException e) {
			throw new HttpError(400, "Bad date: " + name + "=" + text);
		}
	}
}
