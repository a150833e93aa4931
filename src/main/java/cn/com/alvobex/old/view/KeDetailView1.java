/*
 * Lists a course's lessons page by page. Each LessonListRequest result is posted to the UI thread,
 * appended to allLessons and copied into lessons, the list handed to the adapter. The first page
 * shows at most three entries and keeps the button visible when more were loaded. Each tap then
 * expands to everything loaded or, once all of it is shown, requests the next page until
 * totalPages is reached.
 */
package cn.com.alvobex.old.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.ScrollArrayAdapter;
import cn.com.alvobex.old.api.LessonListRequest;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.BaseResponse;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.LessonModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.widget.NoScrollListView;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KeDetailView1 extends LinearLayout {

	private Activity activity;
	private LessonAdapter lessonAdapter;
	private NoScrollListView lessonList;
	private List<LessonModel> lessons = new ArrayList<LessonModel>();// 当前显示的课程列表
	private List<LessonModel> allLessons = new ArrayList<LessonModel>();// 获取到的全部课程列表
	private int page = 1;
	private int totalPages = 0;
	private String courseId;
	private TextView allButton;

	public KeDetailView1(Activity context, String courseId) {
		super(context);
		activity = context;
		// initView must run before the request, because the callback uses allButton and
		// lessonAdapter.
		initView();
		this.courseId = courseId;
		getLessonList();
	}

	private void getLessonList() {
		new LessonListRequest(activity, courseId, page, new FetchResultListener<BaseResponse>() {
			public void onResult(final BaseResponse result, ErrorMsg errMsg) {
				// post runs the update on the view's UI thread, so views are touched only there.
				post(new Runnable() {
					@Override
					public void run() {
						if (result != null) { // 初步获取课程列表分页
							if (result.getPagesize() != 0) {
								// Ceiling division: a total of 25 with a pagesize of 10 gives 2,
								// and the remainder raises it to 3. A pagesize of 0 leaves
								// totalPages as it was.
								totalPages = result.getTotal() / result.getPagesize();
								if (result.getTotal() % result.getPagesize() > 0) {
									totalPages++;
								}
							}
							if (page == totalPages) {
								allButton.setVisibility(GONE);
							}
							if (result.getLectures() != null && result.getLectures().size() > 0) {
								allLessons.addAll(result.getLectures());
							}
							// Pages after the first always show everything loaded so far.
							if (page == 1) {
								if (allLessons.size() > 3) {// 先只显示前3条
									allButton.setVisibility(VISIBLE);
									lessons.addAll(allLessons.subList(0, 3));
								} else {
									allButton.setVisibility(GONE);
									lessons.addAll(allLessons);
								}
							} else {
								lessons.clear();
								lessons.addAll(allLessons);
							}
						} else if (page > 1) {
							// The page did not load, so the next click requests it again.
							page--;
						}
						// Runs on failure too, redrawing the unchanged list.
						lessonAdapter.setLessons(lessons);
					}
				});
			}
		});
	}

	private void initView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.fragment_kedetail_1, null, false);
		addView(view);
		lessonList = view.findViewById(R.id.frag_kedetail1_list);
		allButton = view.findViewById(R.id.frag_kedetail1_all);
		allButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {// 显示全部按钮的点击事件
				// Expands only when exactly the first three are shown and more are loaded.
				// Otherwise it requests the next page while pages remain, and does nothing while
				// totalPages is still 0.
				if (lessons.size() == 3 && allLessons.size() > lessons.size()) {
					lessons.clear();
					lessons.addAll(allLessons);
					if (page == totalPages) {
						allButton.setVisibility(GONE);
					}
					lessonAdapter.setLessons(lessons);
				} else {
					if (totalPages == 0 || page == totalPages) {
						return;
					} else {
						page++;
						getLessonList();
					}
				}
			}
		});
		lessonAdapter = new LessonAdapter(activity);
		lessonList.setAdapter(lessonAdapter);
	}

	public class LessonAdapter extends ScrollArrayAdapter<LessonModel> {

		protected Context context;

		public LessonAdapter(Context context) {
			super(context);
			this.context = context;
		}

		/**
		 * Clears the adapter and adds each model in order, holding the lock on news while it
		 * iterates.
		 */
		public void setLessons(List<LessonModel> news) {
			clear();
			synchronized (news) {
				for (LessonModel feed : news) {
					this.add(feed);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LessonModel item = getItem(position);
			ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_c_list);
			TextView idView = (TextView) holder.findView(R.id.course_d_id);
			TextView title = (TextView) holder.findView(R.id.course_d_title);
			TextView time = (TextView) holder.findView(R.id.course_d_time);
			// Rows are numbered from 1 by position. The time line joins the start date, the
			// formatted class time range and the hour count in parentheses.
			idView.setText(String.valueOf(position + 1));
			title.setText(item.getTitle());
			String classStartAt = item.getClass_start_at();
			String classEndAt = item.getClass_end_at();
			time.setText(item.getStart_at() + " " + CommonUtil2.formatTimeRange(classStartAt, classEndAt) + "(" + item.getHours() + "课时)");
			return holder.getRootView();
		}
	}

}
