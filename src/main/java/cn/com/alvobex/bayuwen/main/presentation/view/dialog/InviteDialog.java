/*
 * Shows a dialog where the user picks a student and a grade from two drop-down popups, displays a
 * styled line describing the rewards granted (VIP days and/or correction packs), and hands the
 * chosen student number and grade id to an OnDialogClickListener. onCreate runs initViews,
 * fillData and bindListeners in that order: fillData feeds the popups and text views that
 * initViews creates, and bindListeners connects the popup callbacks. The selectedStudentNo and
 * selectedGradeId fields are written by the default-student lookup and by those callbacks. The
 * confirm branch of onClick reads them.
 */
package cn.com.alvobex.bayuwen.main.presentation.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.main.data.model.GradesDetailEntity;
import cn.com.alvobex.bayuwen.main.data.model.StudentDetailEntity;
import cn.com.alvobex.bayuwen.main.presentation.view.popwindow.GradePop;
import cn.com.alvobex.bayuwen.main.presentation.view.popwindow.StudentPop;

import component.toolkit.utils.ToastUtils;

import java.util.List;

import uniform.custom.utils.Kits;
import uniform.custom.widget.CustomDialog;
import uniform.custom.widget.text.textstyleplus.StyleBuilder;

public class InviteDialog extends CustomDialog<InviteDialog> implements View.OnClickListener {

    private TextView nameView;//学生姓名
    private TextView gradeView;//学生年级

    private TextView cancelView;
    private TextView confirmView;

    private TextView tipsView;

    private TextView gradeBgView;//年级背景
    private TextView nameBgView;//姓名背景

    private StudentPop studentPop;
    private GradePop gradePop;

    /**
     * Set from the default student in fillData or from a StudentPop pick; stays null if neither
     * happens and is passed to onConfirm as-is.
     */
    private String selectedStudentNo;
    /**
     * Only a GradePop pick sets this; there is no default grade.
     */
    private String selectedGradeId;


    /**
     * fillData reads this only during onCreate, so its values must be in place before the dialog
     * is first created.
     */
    private InviteDialogConfig config = new InviteDialogConfig();
    /**
     * Copied from config.listener in fillData; when null, confirm and cancel just dismiss.
     */
    private OnDialogClickListener dialogListener;

    protected InviteDialog(Context context) {
        super(context);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_success);
        initViews();
        fillData();
        bindListeners();
        // Both flags come from config, whose booleans default to false, so an unset config blocks
        // back-press and outside-touch dismissal.
        this.setCancelable(config.cancelable);

        this.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
    }

    private void initViews(){
        //name
        nameView = findViewById(R.id.tv_name);
        //grade
        gradeView = findViewById(R.id.tv_grade);
        //cancel
        cancelView = findViewById(R.id.tv_cancel);
        //name bg
        nameBgView = findViewById(R.id.tv_name_bg);
        //confirm
        confirmView = findViewById(R.id.tv_confirm);
        //tips
        tipsView = findViewById(R.id.tv_tips_one);
        //grade bg
        gradeBgView = findViewById(R.id.tv_grade_bg);

        // Created here because fillData hands them their lists and bindListeners registers their
        // callbacks.
        gradePop = new GradePop(mContext);
        studentPop = new StudentPop(mContext);
    }

    private void fillData(){


        // Every student with isdefault 1 overwrites the previous one, so the last default wins;
        // e.g. defaults at index 0 and 2 leave index 2's number and name. With none,
        // selectedStudentNo stays null.
        if(config.students!=null){
            if(config.students.size()>0){
                studentPop.setStudents(config.students);
                for(int i=0;i<config.students.size();i++){
                    if(config.students.get(i).getIsdefault()==1){
                        selectedStudentNo= ""+config.students.get(i).getNo();
                        nameView.setText(config.students.get(i).getName());
                    }
                }
            }
        }
        // Grades only fill the popup; gradeView keeps its layout text until the user picks one.
        if(config.grades!=null){
            if(config.grades.size()>0){
                gradePop.setGrades(config.grades);
            }
        }
        // tips text highlights whichever rewards were granted
        if(config.vipDays!=0||config.batchCount!=0){
            // Here only vipDays is non-zero, e.g. vipDays 7 gives a white 12sp prefix, a yellow
            // 15sp "7天会员" and the white notice.
            if(config.batchCount==0){
                new StyleBuilder().addTextStyle("成功获得").textColor(Kits.ResourceUtils.getColor(R.color.color_FFFFFF)).textSize(Kits.DisplayUtils.spToPx(12)).commit()
                        .addTextStyle(config.vipDays+"天会员").textColor(Kits.ResourceUtils.getColor(R.color.color_FFF153)).textSize(Kits.DisplayUtils.spToPx(15)).commit()
                        .addTextStyle("奖励选择后不可更改，请认真选择")
                        .textColor(Kits.ResourceUtils.getColor(R.color.color_FFFFFF)).textSize(Kits.DisplayUtils.spToPx(12)).commit()
                        .show(tipsView);
            }else{
                if(config.vipDays==0){
                    new StyleBuilder().addTextStyle("成功获得").textColor(Kits.ResourceUtils.getColor(R.color.color_FFFFFF)).textSize(Kits.DisplayUtils.spToPx(12)).commit()
                            .addTextStyle(config.batchCount+"次批改包").textColor(Kits.ResourceUtils.getColor(R.color.color_FFF153)).textSize(Kits.DisplayUtils.spToPx(15)).commit()
                            .addTextStyle("奖励选择后不可更改，请认真选择")
                            .textColor(Kits.ResourceUtils.getColor(R.color.color_FFFFFF)).textSize(Kits.DisplayUtils.spToPx(12)).commit()
                            .show(tipsView);
                }else{
                    // Both counts are non-zero, e.g. batchCount 3 and vipDays 30 produce "3次批改包"
                    // and "30天会员" in yellow, joined by a white "和" segment.
                    new StyleBuilder().addTextStyle("成功获得").textColor(Kits.ResourceUtils.getColor(R.color.color_FFFFFF)).textSize(Kits.DisplayUtils.spToPx(12)).commit()
                            .addTextStyle(config.batchCount+"次批改包").textColor(Kits.ResourceUtils.getColor(R.color.color_FFF153)).textSize(Kits.DisplayUtils.spToPx(15)).commit()
                            .addTextStyle("和").textColor(Kits.ResourceUtils.getColor(R.color.color_FFFFFF)).textSize(Kits.DisplayUtils.spToPx(12)).commit()
                            .addTextStyle(config.vipDays+"天会员").textColor(Kits.ResourceUtils.getColor(R.color.color_FFF153)).textSize(Kits.DisplayUtils.spToPx(15)).commit()
                            .addTextStyle("奖励选择后不可更改，请认真选择")
                            .textColor(Kits.ResourceUtils.getColor(R.color.color_FFFFFF)).textSize(Kits.DisplayUtils.spToPx(12)).commit()
                            .show(tipsView);
                }
            }
        }
        if(config.listener!=null){
            dialogListener = config.listener;
        }

    }

    private void bindListeners(){
        nameBgView.setOnClickListener(this);
        gradeBgView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        studentPop.setOnStudentSelectedListener(new StudentPop.OnClickListener() {
            @Override
            public void onStudentSelected(StudentDetailEntity student) {

                // Concatenation turns the number into a string; this replaces any default chosen
                // in fillData.
                selectedStudentNo = student.getNo() + "";
                nameView.setText(student.getName());
            }
        });
        gradePop.setOnGradeSelectedListener(new GradePop.OnClickListener() {
            @Override
            public void onGradeSelected(GradesDetailEntity grade) {

                selectedGradeId = grade.getGrade_id()+"";
                gradeView.setText(grade.getGrade_name());
            }
        });
    }


    @Override
    public void onClick(View view) {
        // The background views receive the taps and also serve as anchors for the popups.
        if(view.getId() == R.id.tv_name_bg){
            studentPop.show(nameBgView);
        }else if(view.getId() == R.id.tv_grade_bg){
            gradePop.show(gradeBgView);
        }else if(view.getId() == R.id.tv_confirm){
            // Confirm is refused with a toast while the grade text is empty or only whitespace;
            // nothing checks the student, so selectedStudentNo may be null here.
            if("".equals(gradeView.getText().toString().trim())){
                ToastUtils.t("请选择会员年级");
                return;
            }
            // The dialog is dismissed after confirming whether or not a listener exists.
            if(dialogListener!=null){
                dialogListener.onConfirm(selectedStudentNo, selectedGradeId);
            }
            dismiss();
        }else if(view.getId() == R.id.tv_cancel){
            if(dialogListener!=null){
                dialogListener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Fields are package-private with Java defaults: 0, null and false.
     */
    private class InviteDialogConfig {
        int vipDays;
        int batchCount;
        List<StudentDetailEntity> students;
        List<GradesDetailEntity> grades;
        boolean cancelable;
        boolean canceledOnTouchOutside;
        OnDialogClickListener listener;
    }
    public interface OnDialogClickListener{
        void onConfirm(String studentNo, String gradeId);
        void onCancel();
    }

}
