/*
 * Shows a replay playlist as a full-height panel on the right edge of the screen, one title row
 * per entry, with the current entry tinted. Entries are copied in at construction. The dialog also
 * registers itself on the event bus, and code 16 events that carry a title move the highlight to
 * the matching entry. Tapping a different title highlights it, reports its position to the
 * OnPlayListClickListener and closes the panel. The next code 16 event then shows a toast naming
 * what is playing.
 */
package business.video.replay.presentation.view.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import business.video.R;
import business.video.replay.data.model.RePlayListItemEntity;

import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.EventListener;
import com.alvobex.videoliveui.event.UiEvent;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.utils.ShareToastUtils;
import uniform.custom.widget.ViewDialog;
import uniform.custom.widget.flowrecycleview.FixABugLinerLayoutManager;

/**
 * 重播播放列表dialog
 */
public class ReplayListDialog extends ViewDialog implements EventListener {

    private Context context;
    private RecyclerView recyclerView;
    private EpisodeAdapter adapter;
    /**
     * Filled by copying the constructor argument, so later changes to the caller's list are not
     * seen here. A null or empty argument leaves this list empty.
     */
    private List<RePlayListItemEntity> items = new ArrayList<>();
    private OnPlayListClickListener listener;
    /**
     * Position of the highlighted row. Rows compare themselves to it on each bind, so any change
     * needs notifyDataSetChanged before it shows.
     */
    private int selectedIndex = 0;
    /**
     * Set after a tap picks a new entry, and cleared once the following code 16 event has shown
     * the now-playing toast.
     */
    private boolean pendingPlay = false;

    public ReplayListDialog(Context context, List<RePlayListItemEntity> items) {
        super(context);
        this.context = context;
        if (items != null && items.size() != 0)
            this.items.addAll(items);


        Window dialogWindow = this.dialog.getWindow();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The panel is 329 dp wide and as tall as the screen, pinned to the right edge with no
        // dimming behind it.
        int dip2px = DensityUtils.dip2px(329f);
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.rank_dialog_animation);
            dialogWindow.setLayout(dip2px, screenHeight);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.RIGHT);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        EventBus.getDispatcher().addListener(this);
    }

    @Override
    public void onEvent(UiEvent event) {
        switch (event.getCode()) {
            case 16:
                Object data = event.getData();
                if (data instanceof String) {
                    String videoName = (String) data;
                    if (items != null && items.size() != 0) {
                        for (int index = 0; index < items.size(); index++) {
                            RePlayListItemEntity replayListItemEntity = items.get(index);
                            // The match is made on getRealTitle, but the toast uses getShowText.
                            // If no entry matches, selectedIndex stays as it was and the toast
                            // uses the raw string from the event.
                            if (replayListItemEntity.getRealTitle().equals(videoName)) {
                                selectedIndex = index;
                                videoName = replayListItemEntity.getShowText();
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();

                        if (pendingPlay) {
                            String msg = "正在播放：" + videoName;
                            ShareToastUtils.showToast(msg);
                            pendingPlay = false;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected int getStyle() {
        return R.style.replay_list_dialog_style;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_replay_list, null);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = contentView.findViewById(R.id.replayRecyclerView);
        adapter = new EpisodeAdapter();
        FixABugLinerLayoutManager layoutManager = new FixABugLinerLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public interface OnPlayListClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnPlayListClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        try {
            // The list repaints only when the index actually changes, so passing the current index
            // does nothing.
            if (selectedIndex == index) return;
            selectedIndex = index;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

        @NonNull
        @Override
        public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_replay_item, parent, false);

            return new EpisodeViewHolder(v);

        }

        @Override
        public void onBindViewHolder(@NonNull EpisodeViewHolder holder, final int position) {
            final RePlayListItemEntity entity = items.get(position);
            holder.bind(entity.getShowText(), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private class EpisodeViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            EpisodeViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.class_title);
            }

            void bind(String title, final int position) {
                titleView.setText(title);
                // The tint is chosen at bind time from the shared selectedIndex, so the old and
                // new rows only swap colours after a rebind.
                if (position == selectedIndex) {
                    titleView.setTextColor(context.getResources().getColor(R.color.replay_list_checked));
                } else {
                    titleView.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                }

                // Tapping anywhere on the dialog's content outside a title closes the panel. This
                // listener is set again on every bind.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the title that is already highlighted does nothing. For example,
                        // with row 2 highlighted, tapping row 5 sets selectedIndex to 5, repaints,
                        // calls onItemClick(5), closes the panel and sets pendingPlay.
                        if (position != selectedIndex) {
                            // Without a listener the highlight does not move, but the panel still
                            // closes and pendingPlay is still set.
                            if (listener != null) {
                                selectedIndex = position;
                                adapter.notifyDataSetChanged();
                                listener.onItemClick(position);

                            }
                            dismiss();
                            pendingPlay = true;
                        }
                    }
                });
            }
        }
    }
}
