// Stand-in for the update server that UpdateThread asks: a small HTTP server on a local port that
// serves the files of a folder at the request's path and prints each request it gets. The program
// reaches it through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
// Usage: java stubs/UpdateServer.java PORT FOLDER

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

  public static void main(String[] args) throws Exception {
    File folder = new File(args[1]);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      System.out.println("UpdateServer: " + exchange.getRequestMethod() + " " + path);
      File file = new File(folder, path);
      byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
      exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
  }
}
