package com.jph.takephoto.model;

/**
 * Stands in for the TakePhoto library's CropOptions. The callers set no aspect or size, so a
 * crop keeps the whole image and the stand-in hands back the picked image as it is.
 */
public class CropOptions {

    public static class Builder {
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
