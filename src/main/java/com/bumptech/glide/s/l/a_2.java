package com.bumptech.glide.s.l;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Utility methods for creating {@link Pools.Pool} instances. */
public final class a_2 {

  /**
   * Returns a new instance of a {@link Pools.Pool} using a default {@link g} that
   * does nothing.
   *
   * @param size The capacity of the underlying pool.
   * @param factory The factory to use to create new instances of the requested type when the pool
   *                is empty.
   */
  public static <T extends f> Pools.Pool<T> d(int size, d_2<T> factory) {
    // The new pool gets no resetter of its own; c() supplies a shared one that does nothing, so
    // released instances reach the pool unchanged.
    return a(new Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * Returns a {@link Pools.Pool} using a default {@link g} that does
   * nothing.
   *
   * @param pool The pool to wrap.
   * @param factory The factory to use to create new instances of the requested type when the pool
   *                is empty.
   * @param <T> The type of item in the pool.
   */
  private static <T extends f> Pools.Pool<T> a(Pools.Pool<T> pool,
      d_2<T> factory) {
    return b(pool, factory, c());
  }

  /**
   * Returns a {@link Pools.Pool} for {@link java.util.List}s that clears them before
   * making them available to be re-used.
   *
   * @param <T> The type of item in each list.
   */
  public static <T> Pools.Pool<List<T>> e() {
    // Twenty is the default capacity used for list pools.
    return f(20);
  }

  /**
   * Returns a {@link Pools.Pool} for {@link java.util.List}s that clears them before
   * making them available to be re-used.
   *
   * @param size The capacity of the underlying pool.
   * @param <T> The type of item in each list.
   */
  public static <T> Pools.Pool<List<T>> f(int size) {
    return b(new Pools.SynchronizedPool<List<T>>(size), new d_2<List<T>>() {
      @Override
      public List<T> a() {
        return new ArrayList<>();
      }
    }, new g<List<T>>() {
      @Override
      public void a(List<T> object) {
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
  private static <T> Pools.Pool<T> b(Pools.Pool<T> pool,
      d_2<T> factory, g<T> resetter) {
    return new e<T>(pool, factory, resetter);
  }

  /**
   * Returns a {@link g} that does nothing.
   */
  private static <T> g<T> c() {
    // One stateless instance serves every T. The unchecked cast cannot fail at use, because a()
    // ignores its argument.
    return (g<T>) a;
  }

  /** A {@link Pools.Pool} wrapper that creates missing instances and resets released ones. */
  private static final class e<T> implements Pools.Pool<T> {
    private final Pools.Pool<T> c;
    private final d_2<T> a;
    private final g<T> b;

    e(Pools.Pool<T> pool, d_2<T> factory,
        g<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      // Null from the wrapped pool means nothing was free. The factory then makes a new instance,
      // so callers get null only if the factory returns it.
      T result = c.acquire();
      if (result == null) {
        result = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Only types implementing f are tracked; false is passed for every instance handed out, new
      // or reused.
      if (result instanceof f) {
        ((f) result).g().b(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // True is passed before the resetter and the hand-back, so the flag is set whatever c.release
      // returns.
      if (instance instanceof f) {
        ((f) instance).g().b(true /*isRecycled*/);
      }
      // Reset runs before the instance reaches the wrapped pool, so a later acquire() never sees the old
      // state.
      b.a(instance);
      return c.release(instance);
    }
  }

  private static final g<Object> a =
      new g<Object>() {
        @Override
        public void a(Object object) {
          // Do nothing.
        }
      };

  /** An object whose recycled state is tracked while it moves in and out of a pool. */
  public interface f {
    c_2 g();
  }

  /** Allows resetting state of an object before it is returned to a pool. */
  public interface g<T> {
    void a(T object);
  }

  /** Factory for creating new instances of the given type. */
  public interface d_2<T> {
    T a();
  }
}
