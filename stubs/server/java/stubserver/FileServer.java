// Stand-in for the backend's download host: serves /files/ over a plain socket, with HTTP Range, the header names
// spelled as downloaders read them (Content-Length, Content-Range; the JDK HttpServer lower-cases them) and an optional
// rate limit (config "download_bytes_per_second") so a download takes time as on a real network.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves files over HTTP on a loopback port chosen at startup: an accept loop hands each
 * connection to a daemon pool thread, which reads the request line and headers, looks the path up
 * first among the store's uploads and then under the /files/ folder, and answers GET or HEAD with
 * a single byte range or the whole body, sleeping between chunks when a rate is configured.
 */
class FileServer {
    private final ServerSocket socket;
    private final Path files;
    private final Store store;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver-files"); t.setDaemon(true); return t; });

    FileServer(Path files, Store store) throws IOException {
        this.files = files.normalize();
        this.store = store;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    String url() { return "http://127.0.0.1:" + socket.getLocalPort(); }

    void stop() {
        try { socket.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                pool.execute(() -> serve(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (c; InputStream in = c.getInputStream(); OutputStream out = c.getOutputStream()) {
            String[] request = line(in).split(" ");
            String range = null;
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int i = h.indexOf(':');
                if (i > 0 && h.substring(0, i).trim().equalsIgnoreCase("Range")) range = h.substring(i + 1).trim();
            }
            String method = request[0], path = request.length > 1 ? request[1].replaceFirst("\\?.*", "") : "";
            byte[] data;
            synchronized (store) { data = store.uploads.get(path); }
            Path p = files.resolve(path.replaceFirst("^/files/", "")).normalize();
            if (data == null && path.startsWith("/files/") && p.startsWith(files) && Files.isRegularFile(p)) data = Files.readAllBytes(p);
            if (data == null || !(method.equals("GET") || method.equals("HEAD"))) {
                head(out, data == null ? "404 Not Found" : "405 Method Not Allowed", "text/plain", 0, null);
                return;
            }
            long len = data.length, start = 0, end = len - 1;
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String[] se = range.substring(6).trim().split("-", -1);
                try {
                    if (se[0].isEmpty()) start = Math.max(0, len - Long.parseLong(se[1]));
                    else { start = Long.parseLong(se[0]); if (!se[1].isEmpty()) end = Math.min(end, Long.parseLong(se[1])); }
                } catch (NumberFormatException e) { start = len; }
                if (start >= len || start > end) { head(out, "416 Range Not Satisfiable", "text/plain", 0, "bytes */" + len); return; }
                head(out, "206 Partial Content", type(path), end - start + 1, "bytes " + start + "-" + end + "/" + len);
            } else head(out, "200 OK", type(path), len, null);
            if (method.equals("HEAD")) return;
            int rate;
            synchronized (store) { rate = store.cfgInt("download_bytes_per_second", 0); }
            int chunk = rate > 0 ? Math.max(1, rate / 10) : 64 * 1024;
            for (long at = start; at <= end; at += chunk) {
                out.write(data, (int) at, (int) Math.min(chunk, end - at + 1));
                out.flush();
                if (rate > 0) Thread.sleep(100);
            }
        } catch (IOException | InterruptedException ignored) {
            // the client stopped the download
        }
    }

    private static void head(OutputStream out, String status, String type, long length, String contentRange) throws IOException {
        StringBuilder b = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
                .append("Content-Type: ").append(type).append("\r\n")
                .append("Content-Length: ").append(length).append("\r\n")
                .append("Accept-Ranges: bytes\r\n");
        if (contentRange != null) b.append("Content-Range: ").append(contentRange).append("\r\n");
        b.append("Connection: close\r\n\r\n");
        out.write(b.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) if (ch != '\r') b.write(ch);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (p.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }
}
