package cn.com.alvobex.old.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.InClassStatusActivity;

/**
 * The title-bar frame of the old base screens: the screen's layout goes under a toolbar that shows
 * its title, the back button reaches the screen's onBackClick, and the menu shows at most the one
 * action of the screen's type (none by default).
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void photoScreenOpensInTheFrameAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InClassStatusActivity.class)
                .putExtra("urls", new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/b.png"});
        InClassStatusActivity screen = Robolectric.buildActivity(InClassStatusActivity.class, intent)
                .setup().get();

        assertEquals("查看照片", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The screen's own layout sits inside the frame's content area.
        assertTrue(((android.view.ViewGroup) screen.findViewById(R.id.base_content)).getChildCount() > 0);

        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            assertFalse(menu.getItem(i).isVisible());
        }

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
