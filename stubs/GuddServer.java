/*
 * Stand-in for the game's data server: run as `java stubs/GuddServer.java [port]` (18321 by default).
 * Listens on 127.0.0.1, prints each record's query and answers 200.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class GuddServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18321;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/gudd", exchange -> {
            System.out.println("record: " + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("data server on 127.0.0.1:" + port);
    }
}
