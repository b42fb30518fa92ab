/*
 * A plain mutable holder of pixel bytes, dimensions, stride and format code, with no checks
 * between them.
 */
package com.talreren.dbr;

/**
 * An image for the barcode reader: bytes laid out as format says (0 binary, 1 binary inverted, 2 grayscale, 3 NV21,
 * 4 RGB_565, 5 RGB_555, 6 RGB_888, 7 ARGB_8888, 8 RGB_161616, 9 ARGB_16161616, 10 ABGR_8888, 11 ABGR_16161616, 12 BGR_888).
 */
public class ImageData {
    public byte[] bytes;
    public int width;
    public int height;
    public int stride;
    public int format;
}
