/*
 * Sends a SituationsEnum value followed by the caller's package name over a TCP socket to a local
 * port, either waiting for a JSON reply or firing and forgetting on a background thread. Each call
 * opens and closes its own socket, and nothing is shared between calls.
 */
package br.com.quaneren.posmp_api.socket;

import android.content.Context;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Scanner;

import org.json.JSONObject;

@Deprecated public class SocketInformation {

    private static final String VEROSTORE_IP = "127.0.0.1";
    private static final int VEROSTORE_PORT = 3322;

    /**
     * Envia a situação e o nome do pacote ao serviço local e retorna a resposta em JSON,
     * ou null em caso de falha.
     */
    @Deprecated public static JSONObject sendAndReceiveInformation(Context context, SituationsEnum se) {
        // try-with-resources closes the socket on every path, and a connection failure lands in
        // the catch below, so the method returns null.
        try (Socket socket = new Socket(VEROSTORE_IP, VEROSTORE_PORT)) {

            if (!socket.isConnected())
                return null;

            PrintWriter pW = new PrintWriter(socket.getOutputStream());
            // The situation text and package name are written back to back with no separator
            // between them.
            pW.write(String.valueOf(se));
            pW.write(context.getPackageName());
            pW.flush();
            // Shutting down output signals the end of the request to the peer while keeping input
            // open for the reply.
            socket.shutdownOutput();
            Scanner scnr = new Scanner(socket.getInputStream());
            StringBuilder sB = new StringBuilder();
            while (scnr.hasNextLine()) {
                sB.append(scnr.nextLine());
            }
            // Lines are joined without newlines and parsed as one JSON object; an empty or
            // malformed reply throws, is caught below, and gives null.
            return new JSONObject(sB.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Envia a situação e o nome do pacote ao serviço local em uma nova thread, sem aguardar resposta.
     */
    @Deprecated public static void sendInformation(final SituationsEnum situation, final Context context) {

        // A new thread keeps the socket connect off Android's main thread, where network access
        // throws; the caller gets no result or error back.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try (Socket socket = new Socket(VEROSTORE_IP, VEROSTORE_PORT)) {

                    if (!socket.isConnected())
                        return;

                    PrintWriter pW = new PrintWriter(socket.getOutputStream());
                    pW.write(String.valueOf(situation));
                    pW.write(context.getPackageName());
                    pW.flush();
                    pW.close();
                } catch (UnknownHostException uh) {
                    uh.printStackTrace();
                } catch (IOException ioexcpt) {
                    ioexcpt.printStackTrace();
                }


            }
        });
        thread.start();
    }
}
