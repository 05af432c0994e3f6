// Stand-in for the game's code server: it receives the codes typed into the credits' code dialog
// (helper/UploadToServer posts the form field "code"). It reads one GET or POST per connection, records
// the code in memory and appends it to a file, and answers 200. Run it beside the game:
//   java de.lanvaren.codeserver.CodeServer <codes-file> [port, default 8089]
package de.lanvaren.codeserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CodeServer {

    private final ServerSocket serverSocket;
    private final File codesFile;
    private final List<String> codes = Collections.synchronizedList(new ArrayList<String>());

    /** Binds at once; port 0 picks a free port (see getPort). */
    public CodeServer(int port, File codesFile) throws IOException {
        this.serverSocket = new ServerSocket(port);
        this.codesFile = codesFile;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: CodeServer <codes-file> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        CodeServer server = new CodeServer(port, new File(args[0]));
        System.out.println("code server listening on port " + server.getPort());
        server.run();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The codes received so far, oldest first. */
    public List<String> getCodes() {
        synchronized (codes) {
            return new ArrayList<String>(codes);
        }
    }

    /** Serves on a daemon thread until stop. */
    public void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CodeServer.this.run();
            }
        }, "code-server");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    System.err.println("code server: " + e);
                }
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null) {
            return;
        }
        int contentLength = 0;
        String header;
        while ((header = readLine(in)) != null && !header.isEmpty()) {
            int colon = header.indexOf(':');
            if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(header.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[contentLength];
        int read = 0;
        while (read < contentLength) {
            int n = in.read(body, read, contentLength - read);
            if (n < 0) {
                break;
            }
            read += n;
        }

        // "POST /code HTTP/1.1" with the code in a form body, or "GET /code?code=... HTTP/1.1".
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "";
        String code = formValue(new String(body, 0, read, StandardCharsets.UTF_8), "code");
        if (code == null && target.indexOf('?') >= 0) {
            code = formValue(target.substring(target.indexOf('?') + 1), "code");
        }

        int status = 400;
        String answer = "no code";
        if (code != null) {
            record(code);
            status = 200;
            answer = "OK";
        }
        byte[] answerBytes = answer.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Bad Request") + "\r\n"
                + "Content-Type: text/plain; charset=utf-8\r\n"
                + "Content-Length: " + answerBytes.length + "\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(answerBytes);
        out.flush();
    }

    private void record(String code) throws IOException {
        codes.add(code);
        synchronized (this) {
            try (Writer writer = new FileWriter(codesFile, StandardCharsets.UTF_8, true)) {
                writer.write(code + "\n");
            }
        }
        System.out.println("code received: " + code);
    }

    /** Value of one field in "a=1&b=2" form encoding, or null. */
    private static String formValue(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** One header line without its CRLF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1.name());
    }
}
