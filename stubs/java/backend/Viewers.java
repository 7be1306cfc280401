// Part of the backend stand-in: the files the app downloads. img/<name> and vid/<name> serve what an
// upload stored as it was sent; a file that the data names (a seeded store's, category's, pad's or
// user's picture, a pad's video) gets a placeholder of its kind: a grey PNG, or one second of silent
// WAV audio that ExoPlayer plays. files/menu.pdf is a pad's one-page PDF.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Viewers {
    private Viewers() {
    }

    static void register(Backend b) {
        b.route("files/menu.pdf", r -> ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 99 99]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        Backend.Handler file = r -> {
            byte[] stored = b.uploads.get(r.path);
            if (stored != null) return stored;
            if (!b.db.toString().contains("/" + r.path + "\"")) throw new Backend.Refused("No file " + r.path);
            return r.path.startsWith("vid/") ? wav() : png();
        };
        b.route("img/", file);
        b.route("vid/", file);
    }

    static byte[] png() {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, 0x9E9E9E);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One second of 8 kHz 16-bit mono silence. */
    private static byte[] wav() {
        ByteBuffer w = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 16000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(16000);
        return w.array();
    }
}
