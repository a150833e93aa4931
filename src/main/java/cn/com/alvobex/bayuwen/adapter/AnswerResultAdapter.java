/*
 * Provides one page per answer option, each a FgAnswerResult built from that option and its
 * number.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.alvobex.bayuwen.fragment.FgAnswerResult;
import cn.com.alvobex.bayuwen.model.OptionModel;

import java.util.List;

public class AnswerResultAdapter extends FragmentStatePagerAdapter {

    private List<OptionModel> answer;

    public AnswerResultAdapter(FragmentManager fm, List<OptionModel> answer) {
        super(fm);
        this.answer= answer;
    }

    @Override
    public Fragment getItem(int position) {
        // Passes position + 1, so the first page gets 1, the second 2, and so on.
        return FgAnswerResult.newInstance(position + 1,answer.get(position));
    }

    @Override
    public int getCount() {
        // A null answer list yields zero pages instead of throwing.
        return answer == null ? 0 : answer.size();
    }

}
