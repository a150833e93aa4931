package service.web.cache;

/**
 * How a page's resources are answered: NO_CACHE always from the network, CACHE from the cache
 * first, NORMAL from the network with the cache kept for 304 replies.
 */
public class CacheStrategy {

    public static final int NO_CACHE = 0;
    public static final int NORMAL = 1;
    public static final int CACHE = 2;

    private int strategy;

    public CacheStrategy(int strategy) {
        this.strategy = strategy;
    }

    public int getStrategy() {
        return strategy;
    }
}
