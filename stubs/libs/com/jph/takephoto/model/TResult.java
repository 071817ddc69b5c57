package com.jph.takephoto.model;

/** Stands in for the TakePhoto library's TResult: the picked image. */
public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
