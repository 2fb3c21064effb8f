/*
 * Stand-in for the cloud test server that StatusUtils syncs a test with, which can't be had here.
 * It hands out serving numbers from a pool given at start, one to each test execution, frees an
 * execution's number when the phone that ran it stops it, and answers the URL given at start for a
 * dial type. Start: java stubs/CloudTestServer.java PORT [NUMBER ...] [TYPE=URL ...]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class CloudTestServer {
	private final HttpServer server;
	private final Deque<String> freeNumbers = new ArrayDeque<>();
	private final Map<String, String[]> executions = new HashMap<>(); // executeID -> number, phone
	private final Map<String, String> urls = new HashMap<>();
	private int lastExecuteID = 0;

	public CloudTestServer(int port, String... numbersAndUrls) throws IOException {
		for (String arg : numbersAndUrls) {
			int eq = arg.indexOf('=');
			if (eq > 0) {
				urls.put(arg.substring(0, eq), arg.substring(eq + 1));
			} else {
				freeNumbers.add(arg);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ctp/cloudtest/getServingNumber.do", e -> answer(e, serve(query(e))));
		server.createContext("/ctp/cloudtest/stopServingNumber.do", e -> answer(e, stop(query(e))));
		server.createContext("/ctp/ipauto/getCtpHTTPUrl.do", e -> answer(e, url(query(e))));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private String serve(Map<String, String> query) {
		String number = freeNumbers.poll();
		if (number == null) {
			return json("number", "", "executeID", "");
		}
		String executeID = String.valueOf(++lastExecuteID);
		executions.put(executeID, new String[] {number, phone(query)});
		return json("number", number, "executeID", executeID);
	}

	private String stop(Map<String, String> query) {
		String executeID = query.get("executeID");
		String[] execution = executions.get(executeID);
		if (execution == null || !execution[1].equals(phone(query))) {
			return "";
		}
		executions.remove(executeID);
		freeNumbers.add(execution[0]);
		return json("executeID", executeID);
	}

	private String url(Map<String, String> query) {
		String url = urls.get(query.get("type"));
		return url == null ? "" : json("url", url);
	}

	private static String phone(Map<String, String> query) {
		return query.get("imei") + "/" + query.get("imsi");
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static String json(String... keysAndValues) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			String value = keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"");
			json.append(i == 0 ? "" : ",").append('"').append(keysAndValues[i]).append("\":\"").append(value).append('"');
		}
		return json.append('}').toString();
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		String[] rest = new String[args.length - 1];
		System.arraycopy(args, 1, rest, 0, rest.length);
		new CloudTestServer(Integer.parseInt(args[0]), rest);
		System.out.println("Cloud test server stand-in on 127.0.0.1:" + args[0]);
	}
}
