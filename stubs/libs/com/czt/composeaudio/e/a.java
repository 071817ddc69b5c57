// Stand-in for ComposeAudio's mix listener (scrambled name a): a(percent) progress, a() done, b() failed.
package com.czt.composeaudio.e;

public interface a {
    void a(int progress);

    void a();

    void b();
}
