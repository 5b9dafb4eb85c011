/*
 * Renders a text as a QR code picture of fixed size, writes it to a file and hands that file back
 * to the caller.
 */
package com.obroro.cloudphone.model.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class JQRCodeUtils {

    /**
     * Width and height in pixels passed to the encoder, so every code comes out 300 by 300.
     */
    private static final int SIZE = 300;

    /**
     * Writes the QR code of the text as an image of that format (e.g. "png") at the path.
     */
    public static File generate(String path, String text, String format) throws WriterException, IOException {

        Path file = Paths.get(path);
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE), format, file);
        return file.toFile();

    }

}
