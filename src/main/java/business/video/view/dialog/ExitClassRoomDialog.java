/*
 * A centered confirm/cancel dialog that cannot be cancelled and asks before the user leaves the
 * classroom. The base ViewDialog supplies the style, the inflated view and the
 * initView/initListener hooks. onClick dismisses the dialog and then reports the choice to an
 * optional OnItemClickListener.
 */
package business.video.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import business.video.R;

import uniform.custom.widget.ViewDialog;

public class ExitClassRoomDialog extends ViewDialog implements View.OnClickListener  {

    private AppCompatTextView cancelView;
    private AppCompatTextView confirmView;
    private OnItemClickListener listener;

    public ExitClassRoomDialog(Context context) {
        super(context);
        Window window = dialog.getWindow();
        if(window != null) {
            // -2 is WRAP_CONTENT for both width and height, so the window sizes itself to the
            // inflated layout.
            window.setLayout(-2,-2);
            // Back presses and outside touches cannot close it, so only the two buttons dismiss
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    protected int getStyle() {
        return R.style.exit_class_room_style;
    }

    @Override
    protected View getView(LayoutInflater inflate) {
        return inflate.inflate(R.layout.exit_class_room_dialog,null);
    }

    @Override
    protected void initListener() {
        // Needs initView to have run first, since both views are null until they are found.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        cancelView = contentView.findViewById(R.id.exit_class_room_cancel);
        confirmView = contentView.findViewById(R.id.exit_class_room_confirm);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback means the listener already sees the dialog closed. With
        // no listener set, either button only dismisses.
        if(v.getId() == R.id.exit_class_room_confirm) {
            dismiss();
            if(listener != null) {
                listener.onConfirm();
            }
        }else if(v.getId() == R.id.exit_class_room_cancel) {
            dismiss();
            if(listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface OnItemClickListener {
        void onConfirm();
        void onCancel();
    }
}
