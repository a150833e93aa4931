package cn.com.alvobex.bayuwen.model;

import java.io.Serializable;

/**
 * Base type of the app's models: what the api classes hand to their listeners.
 */
public class Entry implements Serializable {
}
