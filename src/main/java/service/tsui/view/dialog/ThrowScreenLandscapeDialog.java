/*
 * Presents a right-edge side panel that lists screen devices and reports the one the user taps.
 * The constructor sizes and places the window. initView finds the views and builds the adapter,
 * and initListener wires the back, help and row clicks, so it needs the screenAdapter that
 * initView created. Callers fill the list with setScreenListData, and a tapped row is passed to
 * the OnItemClickListener before the panel closes. The help link swaps the list for a
 * troubleshooting scroll view, and setShowThrowScreenList swaps it back.
 */
package service.tsui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.DensityUtils;

import java.util.List;

import service.tsui.view.R;
import service.tsui.view.adapter.ThrowingScreenAdapter;

import uniform.custom.widget.ViewDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ThrowScreenLandscapeDialog extends ViewDialog implements View.OnClickListener {
    private ConstraintLayout clThrowScreenList;
    private ImageView ivBack;
    private OnItemClickListener mListener;
    private RecyclerView rlView;
    private NestedScrollView scTrouble;
    private ThrowingScreenAdapter screenAdapter;
    private TextView tvHelp;

    /**
     * Receives the bean of the tapped row, just before the dialog dismisses.
     */
    public interface OnItemClickListener {
        void onSelectDevice(ThrowScreenSearchDetailBean info);
    }

    public ThrowScreenLandscapeDialog(Context context) {
        super(context);
        Window window = this.dialog.getWindow();
        // The width is 300dp converted to pixels; the height is MATCH_PARENT.
        window.setLayout(DensityUtils.dip2px(300.0F), WindowManager.LayoutParams.MATCH_PARENT);
        // Clearing FLAG_DIM_BEHIND leaves the content behind the panel undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Gravity.RIGHT pins the full-height panel to the right edge of the screen.
        window.setGravity(Gravity.RIGHT);
        // FLAG_FULLSCREEN as both value and mask turns on only that flag.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initAdapter() {
        // Type 0 selects the adapter's color_FFFFFF text and divider scheme; rows start empty and
        // arrive through setScreenListData.
        this.screenAdapter = new ThrowingScreenAdapter(null, 0);
        this.rlView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.rlView.setAdapter(this.screenAdapter);
        // The no-data layout appears whenever the adapter holds no rows.
        this.screenAdapter.setEmptyView(R.layout.item_screen_dialog_no_data);
    }

    @Override
    protected int getStyle() {
        return R.style.TranslucentTheme;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_landscape_list, null);
    }

    @Override
    protected void initListener() {
        this.ivBack.setOnClickListener(this);
        this.tvHelp.setOnClickListener(this);
        this.screenAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapters, View convertView, int position) {
                // The row is read back from the adapter's own data by position, so the listener
                // gets the bean currently shown there.
                ThrowScreenSearchDetailBean entity = (ThrowScreenSearchDetailBean) screenAdapter.getData().get(position);
                if (mListener != null) {
                    mListener.onSelectDevice(entity);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        this.ivBack = this.contentView.findViewById(R.id.img_close);
        this.scTrouble = this.contentView.findViewById(R.id.sc_trouble);
        this.rlView = this.contentView.findViewById(R.id.rl_view);
        this.tvHelp = this.contentView.findViewById(R.id.tv_help);
        this.clThrowScreenList = this.contentView.findViewById(R.id.cl_throw_screen_list);
        initAdapter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            // Help hides the list with GONE and reveals the troubleshooting view in its place.
            this.clThrowScreenList.setVisibility(View.GONE);
            this.scTrouble.setVisibility(View.VISIBLE);
        } else if (id == R.id.img_close) {
            dismiss();
        }
    }

    public void setOnItemListener(@Nullable OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setScreenListData(List<ThrowScreenSearchDetailBean> selectData, ThrowScreenSearchDetailBean selectInfo) {
        // The selection is updated only for a non-empty list; with a null or empty list the
        // previous selection is kept and only the data is replaced.
        if (selectData != null && selectData.size() > 0) {
            this.screenAdapter.setSelectInfo(selectInfo);
        }
        this.screenAdapter.setNewData(selectData);
    }

    public void setShowThrowScreenList() {
        // Reverses the help view: it hides the troubleshooting view and shows the list again.
        this.scTrouble.setVisibility(View.INVISIBLE);
        this.clThrowScreenList.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
    }
}
