// Stand-in for SVGAPlayer's SVGAVideoEntity (a plain stand-in: an animation with no frames).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
