package uniform.custom.widget.touch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A swipe row in a vertical list: with a wrap_content height it is as tall as its content.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchViewTest {

    @Test
    public void aWrapContentRowInAVerticalListIsAsTallAsItsContent() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TouchView row = new TouchView(screen, null);
                row.addView(new View(screen), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
                row.addView(new View(screen), new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getChildCount());
        assertEquals(120, list.getChildAt(1).getHeight());
        assertEquals(120, list.getChildAt(1).getTop());
        assertEquals(1080, list.getChildAt(1).getWidth());
    }
}
