// Stand-in for the conversion service at https://converter.example/api/converted/eBookConverter.php,
// which cannot be had here (see README). A small HTTPS server on 127.0.0.1 that converts for real
// with Debian's calibre. The JVM settings of the build point converter.example at this machine and
// give this server its key (javax.net.ssl.keyStore), which the app trusts.
package converter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

import javax.net.ssl.SSLContext;

public class ConverterServer {

    public final HttpsServer server;

    public ConverterServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/api/converted/eBookConverter.php", this::convert);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Converts the multipart part post_ebook. Its file name ends in "-" and the target format; the
     * source format is the extension before that.
     */
    public void convert(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps one char per byte, so the indexes hold for the bytes too.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"post_ebook\"");
        int nameStart = text.indexOf("filename=\"", part) + 10;
        String fileName = text.substring(nameStart, text.indexOf('"', nameStart));
        int dataStart = text.indexOf("\r\n\r\n", part) + 4;
        int dataEnd = text.indexOf("\r\n" + boundary, dataStart);

        String title = fileName.substring(0, fileName.lastIndexOf('-'));
        String target = fileName.substring(fileName.lastIndexOf('-') + 1).toLowerCase(Locale.ROOT);
        String source = title.substring(title.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        Path folder = Files.createTempDirectory("converter");
        Path in = folder.resolve("in." + source);
        Path out = folder.resolve("out." + target);
        Files.write(in, Arrays.copyOfRange(body, dataStart, dataEnd));

        ProcessBuilder calibre = new ProcessBuilder("ebook-convert", in.toString(), out.toString())
                .redirectErrorStream(true).redirectOutput(folder.resolve("log").toFile());
        // As root, PDF output needs these.
        calibre.environment().put("QTWEBENGINE_CHROMIUM_FLAGS", "--no-sandbox");
        calibre.environment().put("QT_QPA_PLATFORM", "offscreen");
        boolean converted;
        try {
            converted = calibre.start().waitFor() == 0 && Files.exists(out);
        } catch (InterruptedException e) {
            converted = false;
        }
        byte[] answer = Files.readAllBytes(converted ? out : folder.resolve("log"));
        exchange.sendResponseHeaders(converted ? 200 : 422, answer.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(answer);
        }
        for (File file : folder.toFile().listFiles()) {
            file.delete();
        }
        folder.toFile().delete();
    }

    public static void main(String[] args) throws Exception {
        new ConverterServer(443);
    }
}
