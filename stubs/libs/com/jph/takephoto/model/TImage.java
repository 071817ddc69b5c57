package com.jph.takephoto.model;

/** Stands in for the TakePhoto library's TImage: where the picked (and compressed) image is. */
public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
