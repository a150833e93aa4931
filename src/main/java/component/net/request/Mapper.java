package component.net.request;

/**
 * One file part of an upload: the form field name, the content type and the file path.
 */
public class Mapper<K, T, V> {

    public K key;
    public T type;
    public V value;

    public Mapper(K key, T type, V value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public T getType() {
        return type;
    }

    public V getValue() {
        return value;
    }
}
