// Stand-in for the game's code server: it receives the codes typed into the credits' code dialog
// (helper/UploadToServer posts the form field "code"). It reads one POST per connection, appends the
// code to a file, and answers 200. Run it beside the game:
//   java de.lanvaren.codeserver.CodeServer <codes-file> <port>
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

public class CodeServer {

    private final ServerSocket serverSocket;
    private final File codesFile;

    private CodeServer(int port, File codesFile) throws IOException {
        this.serverSocket = new ServerSocket(port);
        this.codesFile = codesFile;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[1]);
        CodeServer server = new CodeServer(port, new File(args[0]));
        System.out.println("code server listening on port " + port);
        server.run();
    }

    private void run() {
        while (true) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                System.err.println("code server: " + e);
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        readLine(in); // the request line, "POST /code HTTP/1.1"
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

        record(formValue(new String(body, 0, read, StandardCharsets.UTF_8), "code"));
        byte[] answerBytes = "OK".getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\n"
                + "Content-Type: text/plain; charset=utf-8\r\n"
                + "Content-Length: " + answerBytes.length + "\r\n"
                + "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(answerBytes);
        out.flush();
    }

    private void record(String code) throws IOException {
        try (Writer writer = new FileWriter(codesFile, StandardCharsets.UTF_8, true)) {
            writer.write(code + "\n");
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
