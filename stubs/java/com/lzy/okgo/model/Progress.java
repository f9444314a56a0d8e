// Stand-in for OkGo 3.x (com.lzy.okgo.model): transfer progress snapshot (bytes, bytes per second, 0..1).
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    public long speed;
    public float fraction;
}
