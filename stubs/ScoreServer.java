/*
 * Stand-in for the game's score server, for local runs and tests only: it is not the real
 * server. It takes GET /score?level=N&score=M, prints "level=N score=M" on its output and
 * answers 200; without a level or a score it answers 400.
 * Run: java stubs/ScoreServer.java [port]   (port 8080 by default, on this machine only)
 */
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class ScoreServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/score", exchange -> {
			String level = null, score = null;
			String query = exchange.getRequestURI().getQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("level=")) level = pair.substring(6);
				if (pair.startsWith("score=")) score = pair.substring(6);
			}
			int status = 400;
			if (level != null && !level.isEmpty() && score != null && !score.isEmpty()) {
				System.out.println("level=" + level + " score=" + score);
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("score server on port " + port);
	}
}
