// Stand-in for SVGAPlayer's SVGACallback (scrambled members as the callers write them): a() is
// "finished", b() the other state callback, a(frame, percentage) a step.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void a();

    void b();

    void a(int frame, double percentage);
}
