package com.beltadex.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most capacity entries; adding one more drops the least recently used entry and tells
 * the listener.
 */
public class LRUCache<K, V> {

	public interface CacheEntryRemovedListener<K, V> {
		void notifyEntryRemoved(K key, V value);
	}

	private final Map<K, V> entries;
	private CacheEntryRemovedListener<K, V> entryRemovedListener;

	public LRUCache(final int capacity) {
		// Access order, so get() makes an entry the most recently used one.
		entries = new LinkedHashMap<K, V>(capacity + 1, 1f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				// Runs after each put; with capacity 3, the fourth distinct key drops the least
				// recently used one.
				if (size() <= capacity) {
					return false;
				}
				if (entryRemovedListener != null) {
					entryRemovedListener.notifyEntryRemoved(eldest.getKey(), eldest.getValue());
				}
				return true;
			}
		};
	}

	public V get(K key) {
		return entries.get(key);
	}

	public void add(K key, V value) {
		entries.put(key, value);
	}

	public Collection<V> retrieveAll() {
		// A copy, so callers may keep or walk it while the cache changes.
		return new ArrayList<V>(entries.values());
	}

	public void setEntryRemovedListener(CacheEntryRemovedListener<K, V> entryRemovedListener) {
		this.entryRemovedListener = entryRemovedListener;
	}
}
