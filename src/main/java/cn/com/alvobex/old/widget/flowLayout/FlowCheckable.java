package cn.com.alvobex.old.widget.flowLayout;

/**
 * An adapter of a FlowTagLayout that tells which tags are checked.
 */
public interface FlowCheckable {
    boolean isChecked(int position);
}
