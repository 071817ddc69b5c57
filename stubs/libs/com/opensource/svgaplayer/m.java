// Stand-in for SVGAPlayer's SVGAVideoEntity under its scrambled name m (a plain stand-in: no frames).
package com.opensource.svgaplayer;

public class m {
}
