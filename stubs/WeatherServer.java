// Stand-in for the weather server that the com.go.weather stand-in (stubs/java) asks; not the
// real service. Run from the project root: java stubs/WeatherServer.java [port] [data file]
// (defaults 8642 and stubs/weather-data.json). Listens on loopback only.
// GET /weather?city=NAME answers that city's entry of the data file, temperatures in Fahrenheit;
// an unknown city gets 404. "{week+N}" and "{date+N}" in the file become the day name and date
// N days from today.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

	private static final Pattern DAY = Pattern.compile("\\{(week|date)\\+(\\d+)\\}");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		String file = args.length > 1 ? args[1] : "stubs/weather-data.json";
		Map<String, String> cities = readCities(Files.readString(Paths.get(file)));
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/weather", exchange -> {
			String city = param(exchange, "city");
			String entry = city == null ? null : cities.get(city.toLowerCase(Locale.ROOT));
			if (entry == null) {
				send(exchange, 404, "{\"error\":\"unknown city\"}");
			} else {
				send(exchange, 200, withDays(entry));
			}
		});
		server.start();
		System.out.println("Weather server stand-in on http://127.0.0.1:" + port + " serving "
				+ cities.keySet());
	}

	/**
	 * Splits the top-level object of the data file into its entries, keyed by lower-case city.
	 */
	static Map<String, String> readCities(String json) {
		Map<String, String> cities = new HashMap<>();
		int depth = 0, textStart = 0, valueStart = 0;
		String key = null;
		boolean quoted = false;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (quoted) {
				if (c == '\\') {
					i++;
				} else if (c == '"') {
					quoted = false;
					if (depth == 1 && key == null) {
						key = json.substring(textStart, i);
					}
				}
			} else if (c == '"') {
				quoted = true;
				textStart = i + 1;
			} else if ((c == '{' || c == '[') && ++depth == 2) {
				valueStart = i;
			} else if ((c == '}' || c == ']') && --depth == 1) {
				cities.put(key.toLowerCase(Locale.ROOT), json.substring(valueStart, i + 1));
				key = null;
			}
		}
		return cities;
	}

	static String withDays(String entry) {
		Matcher m = DAY.matcher(entry);
		return m.replaceAll(r -> {
			LocalDate day = LocalDate.now().plusDays(Integer.parseInt(r.group(2)));
			return r.group(1).equals("week")
					? day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
					: day.toString();
		});
	}

	static String param(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
