// Stand-in for ComposeAudio's decode listener (scrambled name b): b(percent) progress, c() done, d() failed.
package com.czt.composeaudio.e;

public interface b {
    void b(int progress);

    void c();

    void d();
}
