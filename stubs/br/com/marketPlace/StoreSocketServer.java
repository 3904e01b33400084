// Stand-in for the store app's local socket server (127.0.0.1:3322), which hears an app's
// situation followed by its package name and answers in JSON.
package br.com.marketPlace;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class StoreSocketServer implements AutoCloseable {

    /** The situations the store knows; a message is one of them followed by the package name. */
    private static final String[] SITUATIONS = {"ACTIVE", "INACTIVE"};

    private final ServerSocket server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public StoreSocketServer(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "store-socket");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                String message = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                received.add(message);
                JSONObject answer = new JSONObject();
                for (String situation : SITUATIONS) {
                    if (message.startsWith(situation)) {
                        answer.put("situation", situation);
                        answer.put("packageName", message.substring(situation.length()));
                    }
                }
                if (answer.length() == 0) {
                    answer.put("error", "unknown situation: " + message);
                }
                OutputStream out = socket.getOutputStream();
                out.write((answer.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception e) {
                // the sender hung up without waiting for the answer, or the server was closed
            }
        }
    }

    /** The next message the store received, or null if none comes within the timeout. */
    public String nextMessage(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
