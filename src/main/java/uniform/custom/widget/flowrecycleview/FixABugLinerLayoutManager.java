package uniform.custom.widget.flowrecycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists whose data is replaced while a layout pass is pending (answer
 * options, reward lists): RecyclerView's "Inconsistency detected" IndexOutOfBoundsException from
 * such a pass is dropped, and the next pass lays the list out from the new data.
 */
public class FixABugLinerLayoutManager extends LinearLayoutManager {

    public FixABugLinerLayoutManager(Context context) {
        super(context);
    }

    public FixABugLinerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
