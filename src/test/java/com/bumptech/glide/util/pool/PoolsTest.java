/*
 * Checks pooled reuse. The object pool of size 2 builds an Item only when it is empty, marks the
 * item recycled on release and clears the mark when it is acquired again. The list pool hands back
 * the same list, emptied.
 */
package com.bumptech.glide.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

	static class Item implements FactoryPools.Poolable {
		final StateVerifier state = new StateVerifier();

		@Override
		public StateVerifier getVerifier() {
			return state;
		}
	}

	@Test
	public void objectPoolCreatesWhenEmptyAndTracksRecycledFlag() {
		// A one-slot array, so the factory lambda can count its calls.
		int[] made = {0};
		Pools.Pool<Item> pool = FactoryPools.threadSafe(2, () -> {
			made[0]++;
			return new Item();
		});
		Item item = pool.acquire();
		assertEquals(1, made[0]);
		assertFalse(item.state.isRecycled);

		assertTrue(pool.release(item));
		assertTrue(item.state.isRecycled);

		// The released item comes back, and the factory is not called a second time.
		assertSame(item, pool.acquire());
		assertEquals(1, made[0]);
		assertFalse(item.state.isRecycled);
	}

	@Test
	public void listPoolHandsBackClearedLists() {
		Pools.Pool<List<String>> pool = FactoryPools.threadSafeList();
		List<String> list = pool.acquire();
		list.add("used");
		pool.release(list);

		List<String> again = pool.acquire();
		assertSame(list, again);
		assertTrue(again.isEmpty());
	}
}
