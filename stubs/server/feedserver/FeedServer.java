/*
 * Replacement of YouTube's feed (gdata.youtube.com, API v2, JSON-C) and thumbnail (i.ytimg.com)
 * servers: the JVM's http proxy on 127.0.0.1. Data file lines: channel,video id,seconds,title.
 */
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FeedServer {

	private static final Pattern UPLOADS = Pattern.compile("/feeds/api/users/([^/]+)/uploads");
	private static final String ITEM = "{\"id\":%s,\"title\":%s,\"duration\":%s,\"thumbnail\":{"
			+ "\"sqDefault\":\"http://i.ytimg.com/vi/%4$s/default.jpg\",\"hqDefault\":\"http://i.ytimg.com/vi/%4$s/hqdefault.jpg\"}}";

	public static void start(String dataFile) throws IOException {
		List<String> videos = Files.readAllLines(Paths.get(dataFile));
		byte[] thumbnail = Files.readAllBytes(Paths.get("stubs/server/feedserver/thumbnail.png"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			Matcher uploads = UPLOADS.matcher(uri.getPath());
			// Every /vi/ path gets the same image whatever the video id, whereas i.ytimg.com
			// serves each video's own thumbnail.
			byte[] body = uri.getPath().startsWith("/vi/") ? thumbnail : new byte[0];
			int status = body.length > 0 ? 200 : 404;
			if (uploads.matches()) {
				List<String> items = new ArrayList<>();
				for (String line : videos) {
					String[] video = line.split(",", 4);
					if (video[0].equals(uploads.group(1)))
						items.add(String.format(ITEM, JSONObject.quote(video[1]), JSONObject.quote(video[3]), video[2], video[1]));
				}
				status = !String.valueOf(uri.getQuery()).contains("alt=jsonc") ? 400 : items.isEmpty() ? 404 : 200;
				body = (status == 200
						? String.format("{\"apiVersion\":\"2.1\",\"data\":{\"totalItems\":%d,\"startIndex\":1,\"itemsPerPage\":%1$d,\"items\":[%s]}}", items.size(), String.join(",", items))
						: String.format("{\"apiVersion\":\"2.1\",\"error\":{\"code\":%d}}", status)).getBytes("UTF-8");
			}
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
}
