package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which this AndroidX-only build leaves out: Glide
 * 4.9.0 (the served version) names it in its with(..) overloads. No AndroidX fragment is one, so
 * Glide takes its Context/Activity path for them.
 */
public class Fragment {
}
