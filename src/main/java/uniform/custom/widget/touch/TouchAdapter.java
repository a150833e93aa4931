/*
 * Base adapter for lists of TouchView rows laid out by a LinearLayoutManager. It finds an open
 * visible row, closes a row by its position and maps a row view back to its position.
 */
package uniform.custom.widget.touch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TouchAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * This class never assigns it, so a subclass must set it before any method below runs.
     */
    protected RecyclerView recyclerView;

    public void closeItem(int position){
        TouchView v = (TouchView) ((LinearLayoutManager)recyclerView.getLayoutManager()).findViewByPosition(position);
        v.close();
    }

    /**
     * Only the visible positions are scanned, from first to last, and the first open row wins. The
     * result is -1 when there are no items or no open row. For example, with rows 3 to 7 visible
     * and row 5 open, the result is 5.
     */
    public int findOpenItemPosition(){
        int p = -1;
        if (getItemCount()<1)
            return p;
        LinearLayoutManager manager = ((LinearLayoutManager)recyclerView.getLayoutManager());
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        for (int i=first;i<=last;i++){
            TouchView v = (TouchView) manager.findViewByPosition(i);
            if (v==null)
                continue;
            if (v.isOpen()){
                p = i;
                break;
            }
        }
        return p;
    }

    public int getViewPosition(TouchView touchView){
        LinearLayoutManager manager = ((LinearLayoutManager)recyclerView.getLayoutManager());
        return manager.getPosition(touchView);
    }
}
