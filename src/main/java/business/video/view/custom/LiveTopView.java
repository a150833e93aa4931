/*
 * Top bar of the live page built on BaseTopView: init inflates the bar into this view and fills
 * the base class's left, title and right slots. The two public setters pass through to the right
 * slot only when it is a LiveTopRightView and do nothing otherwise.
 */
package business.video.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.video.R;

import com.alvobex.videoliveui.control.operation.base.BaseTopView;
import com.alvobex.videoliveui.event.EventListener;

import java.util.Map;

public class LiveTopView extends BaseTopView implements EventListener {

    public LiveTopView(Context context) {
        this(context,null);

    }

    public LiveTopView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // With attachToRoot true the layout's views become children of this view and inflate
        // returns this view, so the lookups below search it.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.live_top_layout, this, true);
        this.leftLayout = rootView.findViewById(R.id.top_left_layout);
        this.titleView = rootView.findViewById(R.id.top_center_title);
        this.rightLayout = rootView.findViewById(R.id.top_right_view);
    }




    public void setThrowScreenHidden(boolean isHidden) {
        if (rightLayout instanceof LiveTopRightView) {
            LiveTopRightView topRightView = (LiveTopRightView) rightLayout;
            topRightView.setThrowScreenHidden(isHidden);
        }
    }

    public void setMap(Map<String, String> data, OnSitDialogEventListener linsenter) {
        // A null map is ignored, so the right view keeps its earlier map and listener.
        if (data == null) {
            return;
        }
        if (rightLayout instanceof LiveTopRightView) {
            LiveTopRightView rightView = (LiveTopRightView) rightLayout;
            rightView.setMap(data, linsenter);
        }
    }
}
