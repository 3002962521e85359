package com.bumptech.glide.util.pool;

/** Holds the recycled state of a pooled object; FactoryPools' pool wrapper sets it on acquire and release. */
public class StateVerifier {
  /** Set from pool threads, hence volatile. */
  volatile boolean isRecycled;

  public void setRecycled(boolean isRecycled) {
    this.isRecycled = isRecycled;
  }
}
