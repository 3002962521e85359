package com.bumptech.glide.s.l;

/** Holds the recycled state of a pooled object; a_2's pool wrapper sets it on acquire and release. */
public class c_2 {
  /** Set from pool threads, hence volatile. */
  volatile boolean isRecycled;

  public void b(boolean isRecycled) {
    this.isRecycled = isRecycled;
  }
}
