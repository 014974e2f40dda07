/*
 * Stand-in for tess-two's TessBaseAPI (com.googlecode.tesseract.android), whose native libraries
 * are built for Android devices only. It hands the image on to Debian's tesseract command
 * (package tesseract-ocr), with the traineddata from <dataPath>/tessdata, in tesseract's API
 * default page mode (a single block of text), and returns the text trimmed.
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TessBaseAPI {

    private String dataPath, language;
    private File image;

    public boolean init(String dataPath, String language) {
        this.dataPath = dataPath;
        this.language = language;
        return new File(dataPath, "tessdata/" + language + ".traineddata").exists();
    }

    public void setImage(Bitmap bitmap) {
        try {
            end();
            image = File.createTempFile("tess", ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String getUTF8Text() {
        try {
            ProcessBuilder pb = new ProcessBuilder("tesseract", image.getPath(), "stdout", "--tessdata-dir",
                    new File(dataPath, "tessdata").getPath(), "-l", language, "--psm", "6")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            // one thread, as on a device: OpenMP's spinning threads take minutes on a busy machine
            pb.environment().put("OMP_THREAD_LIMIT", "1");
            Process p = pb.start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                in.transferTo(text);
            }
            p.waitFor();
            return new String(text.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public void end() {
        if (image != null) image.delete();
        image = null;
    }
}
