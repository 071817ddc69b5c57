package com.jph.takephoto.compress;

/** Stands in for the TakePhoto library's CompressConfig: the largest size, in bytes, a picked image is compressed to. */
public class CompressConfig {

    private int maxSize = 100 * 1024;

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public static class Builder {
        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
