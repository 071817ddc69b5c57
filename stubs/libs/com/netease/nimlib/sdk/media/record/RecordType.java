// Stand-in for the IM SDK: audio formats of a recording.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
