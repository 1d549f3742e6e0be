package app.json;

/** Turns an object into the key element it is stored under (see {@link SizeKeyFactory}). */
public interface KeyFactory {
    KeyElement toKey(Object key);
}
