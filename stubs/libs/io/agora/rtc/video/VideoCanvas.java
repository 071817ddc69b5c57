// Stand-in for the voice engine SDK's VideoCanvas (a plain stand-in: no video is shown).
package io.agora.rtc.video;

public class VideoCanvas {
}
