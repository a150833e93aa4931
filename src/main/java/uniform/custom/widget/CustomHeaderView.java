/*
 * A RelativeLayout header bar that inflates its layout into itself from whichever constructor is
 * used. The center title, left icon and right title are exposed as public fields so callers can
 * set text, images and click handlers directly, and the center title is made bold.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uniform.custom.R;

/**
 * Header bar inflated from custom_common_header. centerTitle, leftIcon and rightTitle are kept for
 * callers. The other views are looked up but not stored.
 */
public class CustomHeaderView extends RelativeLayout {
    public TextView centerTitle;
    public ImageView leftIcon;
    public TextView rightTitle;
    private Context context;


    public CustomHeaderView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }



    /**
     * Every constructor ends here, so the public fields are filled before any caller can reach
     * them.
     */
    private void initViews(Context context){
        this.context = context;
        // Attaching to this view makes the returned view the header itself, so lookups search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_common_header,this,true);
        TextView leftTitle = view.findViewById(R.id.tv_left_title);
        centerTitle = view.findViewById(R.id.tv_center_title);
        // A null typeface with BOLD keeps the default font family and only changes the weight.
        centerTitle.setTypeface(null, Typeface.BOLD);
        rightTitle = view.findViewById(R.id.tv_right_title);
        leftIcon = view.findViewById(R.id.iv_left);
        ImageView rightIcon = view.findViewById(R.id.iv_right);
        ImageView leftOval = view.findViewById(R.id.iv_oval_left);
    }

}
