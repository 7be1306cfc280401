// Part of the backend stand-in: the files the full-screen viewer downloads (a pad's one-page PDF).
package backend;

import java.nio.charset.StandardCharsets;

final class Viewers {
    private Viewers() {
    }

    static void register(Backend b) {
        b.route("files/menu.pdf", r -> ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 99 99]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
    }
}
