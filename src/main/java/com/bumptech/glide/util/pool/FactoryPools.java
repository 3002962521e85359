package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Utility methods for creating {@link Pools.Pool} instances. */
public final class FactoryPools {

  /**
   * Returns a new instance of a {@link Pools.Pool} using a default {@link Resetter} that
   * does nothing.
   *
   * @param size The capacity of the underlying pool.
   * @param factory The factory to use to create new instances of the requested type when the pool
   *                is empty.
   */
  public static <T extends Poolable> Pools.Pool<T> threadSafe(int size, Factory<T> factory) {
    // The new pool gets no resetter of its own; emptyResetter() supplies a shared one that does nothing, so
    // released instances reach the pool unchanged.
    return build(new Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * Returns a {@link Pools.Pool} using a default {@link Resetter} that does
   * nothing.
   *
   * @param pool The pool to wrap.
   * @param factory The factory to use to create new instances of the requested type when the pool
   *                is empty.
   * @param <T> The type of item in the pool.
   */
  private static <T extends Poolable> Pools.Pool<T> build(Pools.Pool<T> pool,
      Factory<T> factory) {
    return build(pool, factory, emptyResetter());
  }

  /**
   * Returns a {@link Pools.Pool} for {@link java.util.List}s that clears them before
   * making them available to be re-used.
   *
   * @param <T> The type of item in each list.
   */
  public static <T> Pools.Pool<List<T>> threadSafeList() {
    // Twenty is the default capacity used for list pools.
    return threadSafeList(20);
  }

  /**
   * Returns a {@link Pools.Pool} for {@link java.util.List}s that clears them before
   * making them available to be re-used.
   *
   * @param size The capacity of the underlying pool.
   * @param <T> The type of item in each list.
   */
  public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
    return build(new Pools.SynchronizedPool<List<T>>(size), new Factory<List<T>>() {
      @Override
      public List<T> create() {
        return new ArrayList<>();
      }
    }, new Resetter<List<T>>() {
      @Override
      public void reset(List<T> object) {
        // Clearing on release, together with a new empty ArrayList from the factory, means a list
        // handed out never carries items left by an earlier user.
        object.clear();
      }
    });
  }

  /**
   * Wraps the given pool such that any created instances added to the pool are reset using the
   * given resetter.
   *
   * @param pool The pool to wrap.
   * @param factory The factory to use to create new instances of the requested type when the pool
   *                is empty.
   * @param resetter The resetter to use to reset instances before they are passed to the pool.
   * @param <T> The type of item in the pool.
   */
  private static <T> Pools.Pool<T> build(Pools.Pool<T> pool,
      Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  /**
   * Returns a {@link Resetter} that does nothing.
   */
  private static <T> Resetter<T> emptyResetter() {
    // One stateless instance serves every T. The unchecked cast cannot fail at use, because reset()
    // ignores its argument.
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /** A {@link Pools.Pool} wrapper that creates missing instances and resets released ones. */
  private static final class FactoryPool<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> pool;
    private final Factory<T> factory;
    private final Resetter<T> resetter;

    FactoryPool(Pools.Pool<T> pool, Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // Null from the wrapped pool means nothing was free. The factory then makes a new instance,
      // so callers get null only if the factory returns it.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Only types implementing Poolable are tracked; false is passed for every instance handed out, new
      // or reused.
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // True is passed before the resetter and the hand-back, so the flag is set whatever pool.release
      // returns.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
      }
      // Reset runs before the instance reaches the wrapped pool, so a later acquire() never sees the old
      // state.
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  private static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  /** An object whose recycled state is tracked while it moves in and out of a pool. */
  public interface Poolable {
    StateVerifier getVerifier();
  }

  /** Allows resetting state of an object before it is returned to a pool. */
  public interface Resetter<T> {
    void reset(T object);
  }

  /** Factory for creating new instances of the given type. */
  public interface Factory<T> {
    T create();
  }
}
